/*
 * Holds the CardView root and the thumbnail ImageView of item_wallpaper_list. inflate builds the
 * layout and calls bind. bind finds the image by image_preview and returns an instance, or throws
 * naming that id.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;

public final class ItemWallpaperListBinding implements ViewBinding {
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final ImageView thumbnailImage;

  public ItemWallpaperListBinding(@NonNull CardView rootCard,
      @NonNull ImageView thumbnailImage) {
    this.rootCard = rootCard;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootCard;
  }

  @NonNull
  public static ItemWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, addView throws NullPointerException.
   */
  @NonNull
  public static ItemWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the card root itself because it does not attach the view. Parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_wallpaper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is called thumbnailImage but is found by the image_preview id. This line is the
      // only link between the two names.
      id = R.id.image_preview;
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // This cast requires the layout root to be a CardView, unlike the ConstraintLayout roots of
      // the other item bindings.
      return new ItemWallpaperListBinding((CardView) rootView, thumbnailImage);
    }
    // The message names image_preview, the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
