/*
 * Binds the main screen layout: the root ConstraintLayout plus ten children, among them a
 * FrameLayout, two ConstraintLayout containers, three plain Views, two ImageViews, an XTabLayout
 * and a ViewPager. The inflate overloads inflate the layout resource and pass the root to bind.
 * bind checks the ten ids one after another. It returns a binding only if all are found, and
 * otherwise reports the first missing one by name. No nested bindings are made here, so every
 * field is a direct view reference fixed at construction.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.work.R;

import com.dordevex.video.live.wallpaper.a.c.XTabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View firstPlaceholder;

  @NonNull
  public final View secondPlaceholder;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView title;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final View footerView;

  /**
   * Stores eleven references in declaration order; bind passes them in the same order it looked
   * them up.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ConstraintLayout container, @NonNull View firstPlaceholder,
      @NonNull View secondPlaceholder, @NonNull ImageView backgroundImage,
      @NonNull XTabLayout tabLayout, @NonNull ViewPager pager, @NonNull ImageView title,
      @NonNull ConstraintLayout bottomContainer, @NonNull View footerView) {
    this.rootView = rootView;
    this.frame = frame;
    this.container = container;
    this.firstPlaceholder = firstPlaceholder;
    this.secondPlaceholder = secondPlaceholder;
    this.backgroundImage = backgroundImage;
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.title = title;
    this.bottomContainer = bottomContainer;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attachment, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means attaching happens at most once, and only
    // when requested; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(2131492899, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = 2131296353;
      FrameLayout frame = (FrameLayout) rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = 2131296354;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131296355;
      // Kept as a plain View, so any widget type with this id is accepted without a cast.
      View firstPlaceholder = rootView.findViewById(id);
      if (firstPlaceholder == null) {
        break missingId;
      }

      id = 2131296472;
      View secondPlaceholder = rootView.findViewById(id);
      if (secondPlaceholder == null) {
        break missingId;
      }

      id = 2131296539;
      ImageView backgroundImage = (ImageView) rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131296575;
      // A view with this id that is not an XTabLayout throws ClassCastException instead of the
      // missing-view error.
      XTabLayout tabLayout = (XTabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131296576;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from the R.id.title constant of the imported
      // androidx.work R class rather than from a literal.
      id = R.id.title;
      ImageView title = (ImageView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131296784;
      ConstraintLayout bottomContainer = (ConstraintLayout) rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = 2131296785;
      // The last lookup; reaching the return below means all ten children were present.
      View footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, frame, container,
          firstPlaceholder, secondPlaceholder, backgroundImage, tabLayout, pager, title,
          bottomContainer, footerView);
    }
    // id names whichever lookup broke out first; later ids are never tried, so only one missing
    // view is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
