/*
 * Holds typed references to item_4k_wallpaper_detail_page_v: a ConstraintLayout root, a
 * WallPaperTextureView and a preview ImageView. inflate creates the layout and passes its root to
 * bind. bind finds the texture view first and the image second, and throws for the first one that
 * is missing, so a returned instance never has a null field.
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

public final class Item4kWallpaperDetailPageVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final WallPaperTextureView textureView;

  @NonNull
  public final ImageView previewImage;

  public Item4kWallpaperDetailPageVBinding(@NonNull ConstraintLayout rootLayout,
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
  public static Item4kWallpaperDetailPageVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, since parent.addView is called with
   * no check.
   */
  @NonNull
  public static Item4kWallpaperDetailPageVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, sized with params
    // from parent when one is given.
    View root = inflater.inflate(R.layout.item_4k_wallpaper_detail_page_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item4kWallpaperDetailPageVBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the whole tree under rootView, so the texture view may sit at any
      // depth inside the root.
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

      // Reached only after both lookups succeed. A root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new Item4kWallpaperDetailPageVBinding((ConstraintLayout) rootView, textureView,
          previewImage);
    }
    // The id left from the failed lookup is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
