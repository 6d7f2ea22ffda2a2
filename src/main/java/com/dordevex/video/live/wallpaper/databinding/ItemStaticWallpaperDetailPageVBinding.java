/*
 * Holds the ConstraintLayout root and the preview ImageView of
 * item_static_wallpaper_detail_page_v. inflate creates the layout and passes its root to bind.
 * bind returns an instance when image_preview is found and otherwise throws naming that id.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;

public final class ItemStaticWallpaperDetailPageVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView previewImage;

  public ItemStaticWallpaperDetailPageVBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView previewImage) {
    this.rootLayout = rootLayout;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemStaticWallpaperDetailPageVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it with no check.
   */
  @NonNull
  public static ItemStaticWallpaperDetailPageVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for its layout params. The returned root, not parent, is what
    // bind receives.
    View root = inflater.inflate(R.layout.item_static_wallpaper_detail_page_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaticWallpaperDetailPageVBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same image_preview id is used by the other detail and list item bindings, and each
      // lookup is limited to the tree under its own rootView.
      id = R.id.image_preview;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemStaticWallpaperDetailPageVBinding((ConstraintLayout) rootView, previewImage);
    }
    // Only image_preview can be missing here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
