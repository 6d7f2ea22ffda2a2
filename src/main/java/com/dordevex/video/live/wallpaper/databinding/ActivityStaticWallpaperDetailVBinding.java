/*
 * Binds the static wallpaper detail layout, exposing its root ConstraintLayout, an
 * OverScrollLayout and a ViewPager2. The inflate overloads inflate the layout resource and send
 * the root to bind. bind requires four children: an included bottom bar and an included top bar,
 * each passed to its own binding class, plus the scroll layout and the pager. If any is absent it
 * throws with that view's resource name, and it checks them in order.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dordevex.video.live.wallpaper.OverScrollLayout;

public final class ActivityStaticWallpaperDetailVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final OverScrollLayout overScroll;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Assigns the root, scroll layout and pager to their final fields.
   */
  public ActivityStaticWallpaperDetailVBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutDetailBottomBinding detailBottom, @NonNull OverScrollLayout overScroll,
      @NonNull LayoutTopBarBinding topBar, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.overScroll = overScroll;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStaticWallpaperDetailVBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaticWallpaperDetailVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached below only on request; a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(2131492902, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStaticWallpaperDetailVBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = 2131296564;
      View detailBottom = rootView.findViewById(id);
      if (detailBottom == null) {
        break missingId;
      }
      // The nested bind runs at this point, before the scroll layout lookup, so an error inside
      // the bottom bar is raised first.
      LayoutDetailBottomBinding binding_detailBottom = LayoutDetailBottomBinding.bind(detailBottom);

      id = 2131296566;
      // The cast means a view with this id of another type throws ClassCastException rather than
      // the missing-view message.
      OverScrollLayout overScroll = (OverScrollLayout) rootView.findViewById(id);
      if (overScroll == null) {
        break missingId;
      }

      id = 2131296784;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Wrapping the top bar happens before the pager lookup, in the same fixed order as the ids.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      id = 2131296811;
      ViewPager2 pager = (ViewPager2) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; all four lookups have succeeded by here.
      return new ActivityStaticWallpaperDetailVBinding((ConstraintLayout) rootView,
          binding_detailBottom, overScroll, binding_topBar, pager);
    }
    // id keeps the value set just before the failed lookup, and that value is what the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
