/*
 * Holds the ConstraintLayout root and one FrameLayout of item_wallpaper_list_native_ad. inflate
 * builds the layout and passes the root to bind. bind returns an instance once the FrameLayout is
 * found by its id and otherwise throws with that id's resource name.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;

public final class ItemWallpaperListNativeAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The FrameLayout found by bind. The binding only stores it, and whatever goes inside is added
   * by the caller.
   */
  @NonNull
  public final FrameLayout adContainer;

  public ItemWallpaperListNativeAdBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout adContainer) {
    this.rootLayout = rootLayout;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemWallpaperListNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemWallpaperListNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the layout root is returned and bound.
    View root = inflater.inflate(R.layout.item_wallpaper_list_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperListNativeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is written as a plain integer, and findViewById matches it exactly as it would a
      // named R.id constant.
      id = 2131296330;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only once the FrameLayout is found. The root must be a ConstraintLayout for the
      // cast to succeed.
      return new ItemWallpaperListNativeAdBinding((ConstraintLayout) rootView, adContainer);
    }
    // If this integer names no resource, getResourceName throws Resources.NotFoundException, so
    // the caller sees that exception instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
