/*
 * Binds the daily gift wallpaper layout: a root ConstraintLayout with an ImageView, a
 * WallPaperTextureView, a TextView, and nested bindings for the included bottom and top bar views.
 * The inflate overloads inflate the layout resource and hand the root to bind. bind looks up the
 * five children in a fixed order and wraps the two included views in their own binding classes.
 * Any missing child stops the process with a NullPointerException naming its resource. The image
 * and texture view are exposed together, so callers can switch between them.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.a.c.WallPaperTextureView;

public final class ActivityWallpaperDailyGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final WallPaperTextureView textureView;

  @NonNull
  public final LayoutDetailBottomBinding detailBottom;

  @NonNull
  public final TextView text;

  @NonNull
  public final LayoutTopBarBinding topBar;

  /**
   * Stores each reference unchanged; bind has already checked that none is null.
   */
  public ActivityWallpaperDailyGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull WallPaperTextureView textureView,
      @NonNull LayoutDetailBottomBinding detailBottom, @NonNull TextView text,
      @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.image = image;
    this.textureView = textureView;
    this.detailBottom = detailBottom;
    this.text = text;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperDailyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller attaches getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDailyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and attaching is done by the check below, at
    // most once.
    View root = inflater.inflate(2131492903, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDailyGiftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = 2131296360;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = 2131296501;
      // A view with this id but a different class fails the cast with ClassCastException before
      // the null check is reached.
      WallPaperTextureView textureView = (WallPaperTextureView) rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      id = 2131296564;
      View detailBottom = rootView.findViewById(id);
      if (detailBottom == null) {
        break missingId;
      }
      // The bottom bar's nested bind completes before the text lookup, so problems inside it are
      // reported first.
      LayoutDetailBottomBinding binding_detailBottom = LayoutDetailBottomBinding.bind(detailBottom);

      id = 2131296767;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = 2131296784;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // The top bar is wrapped last, just before construction, matching the order of the ids.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // The root view must be a ConstraintLayout for this cast.
      return new ActivityWallpaperDailyGiftBinding((ConstraintLayout) rootView, image, textureView,
          binding_detailBottom, text, binding_topBar);
    }
    // id is whichever lookup broke out first; any later views are left unchecked on that call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
