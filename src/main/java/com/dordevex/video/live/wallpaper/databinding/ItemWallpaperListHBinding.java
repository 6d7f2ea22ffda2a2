/*
 * Holds the CardView root and the thumbnail ImageView of item_wallpaper_list_h. It has the same
 * shape as ItemWallpaperListBinding, but it inflates a different layout resource. inflate builds
 * the layout and hands its root to bind, which finds image_preview or throws.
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

public final class ItemWallpaperListHBinding implements ViewBinding {
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final ImageView thumbnailImage;

  public ItemWallpaperListHBinding(@NonNull CardView rootCard,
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
  public static ItemWallpaperListHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static ItemWallpaperListHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from ItemWallpaperListBinding. The attach handling and the
    // lookups are the same.
    View root = inflater.inflate(R.layout.item_wallpaper_list_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperListHBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches rootView and its descendants, so the image may be nested at any
      // depth in the card.
      id = R.id.image_preview;
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new ItemWallpaperListHBinding((CardView) rootView, thumbnailImage);
    }
    // When the image is absent, the exception text carries image_preview's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
