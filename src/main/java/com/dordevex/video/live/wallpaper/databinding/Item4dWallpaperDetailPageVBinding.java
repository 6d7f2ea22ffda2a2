/*
 * Holds typed references to item_4d_wallpaper_detail_page_v: its ConstraintLayout root, a
 * WallPaperTextureView and a preview ImageView. inflate builds the layout and hands the root to
 * bind. bind checks textureview_preview first and image_preview second, so when both are missing
 * the error names textureview_preview.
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
import com.dordevex.video.live.wallpaper.a.c.WallPaperTextureView;

public final class Item4dWallpaperDetailPageVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final WallPaperTextureView textureView;

  @NonNull
  public final ImageView previewImage;

  public Item4dWallpaperDetailPageVBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull WallPaperTextureView textureView, @NonNull ImageView previewImage) {
    this.rootLayout = rootLayout;
    this.textureView = textureView;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static Item4dWallpaperDetailPageVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static Item4dWallpaperDetailPageVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated against parent for its layout params but is not attached by the
    // inflater. That is why the root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.item_4d_wallpaper_detail_page_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item4dWallpaperDetailPageVBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Item4kWallpaperDetailPageVBinding looks up these same two ids; only the inflated layout
      // resource differs.
      id = R.id.textureview_preview;
      WallPaperTextureView textureView = rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a ConstraintLayout or a
      // ClassCastException is thrown.
      return new Item4dWallpaperDetailPageVBinding((ConstraintLayout) rootView, textureView,
          previewImage);
    }
    // When only the preview image is absent, id still holds image_preview here, and the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
