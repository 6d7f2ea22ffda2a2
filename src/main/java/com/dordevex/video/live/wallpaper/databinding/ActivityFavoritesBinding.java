/*
 * Binds the favorites layout: a root ConstraintLayout holding an XTabLayout, a ViewPager and an
 * included top bar wrapped in its own binding. The inflate overloads inflate the layout resource
 * and defer to bind, which checks the three children in order and throws naming the first absent
 * id. The tab layout and pager are exposed side by side, so callers can pair them.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dordevex.video.live.wallpaper.a.c.XTabLayout;

public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LayoutTopBarBinding topBar;

  /**
   * Takes already-checked references and keeps them unchanged in final fields.
   */
  public ActivityFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull XTabLayout tabLayout, @NonNull ViewPager pager, @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the explicit addView below, so the inflater only uses parent for
    // layout params; a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(2131492896, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = 2131296575;
      // The cast means a view with this id but another type fails with ClassCastException rather
      // than the missing-view message.
      XTabLayout tabLayout = (XTabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131296576;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = 2131296784;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // The found top bar view is wrapped by LayoutTopBarBinding.bind before this binding is
      // built, so the nested lookups run first.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      return new ActivityFavoritesBinding((ConstraintLayout) rootView, tabLayout, pager,
          binding_topBar);
    }
    // id still holds the id that failed, for example the pager id if only the tab layout was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
