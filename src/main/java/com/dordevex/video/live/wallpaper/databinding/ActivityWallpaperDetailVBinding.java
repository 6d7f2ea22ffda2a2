/*
 * Binds the wallpaper detail layout: a root ConstraintLayout with ten children, among them two
 * ConstraintLayout Groups, an OverScrollLayout, a ViewPager2, an ImageView, a LinearLayout, two
 * plain Views and two included bars. The inflate overloads inflate the layout resource and pass
 * the root to bind. bind checks the ids in ascending order and builds nested bindings for the
 * bottom and top bars as it reaches them. It throws on the first missing view, naming its
 * resource. Fields are final, so the binding keeps one fixed set of references for the life of the
 * inflated tree.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dordevex.video.live.wallpaper.OverScrollLayout;

public final class ActivityWallpaperDetailVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View placeholder;

  @NonNull
  public final LayoutDetailBottomBinding detailBottom;

  @NonNull
  public final OverScrollLayout overScroll;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final View footer;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Takes eleven references in lookup order and assigns each to the field of the same name.
   */
  public ActivityWallpaperDetailVBinding(@NonNull ConstraintLayout rootView,
      @NonNull View placeholder, @NonNull LayoutDetailBottomBinding detailBottom,
      @NonNull OverScrollLayout overScroll, @NonNull Group group, @NonNull ImageView image,
      @NonNull LinearLayout linearLayout, @NonNull Group secondGroup,
      @NonNull LayoutTopBarBinding topBar, @NonNull View footer, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.detailBottom = detailBottom;
    this.overScroll = overScroll;
    this.group = group;
    this.image = image;
    this.linearLayout = linearLayout;
    this.secondGroup = secondGroup;
    this.topBar = topBar;
    this.footer = footer;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperDetailVBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved, and the caller must attach
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDetailVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the explicit addView, so the root is added at most once; a null
    // parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(2131492904, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDetailVBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = 2131296365;
      // Kept as a plain View, so the type of the view with this id is not checked.
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = 2131296564;
      View detailBottom = rootView.findViewById(id);
      if (detailBottom == null) {
        break missingId;
      }
      // The bottom bar binding is built here, between two direct lookups, so its own failures come
      // before the scroll layout check.
      LayoutDetailBottomBinding binding_detailBottom = LayoutDetailBottomBinding.bind(detailBottom);

      id = 2131296566;
      OverScrollLayout overScroll = (OverScrollLayout) rootView.findViewById(id);
      if (overScroll == null) {
        break missingId;
      }

      id = 2131296581;
      // Group is a ConstraintLayout helper, so the cast requires this id to be declared as a Group
      // in the layout.
      Group group = (Group) rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = 2131296648;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = 2131296649;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131296650;
      // A second Group, distinct from the one above; each is looked up by its own id.
      Group secondGroup = (Group) rootView.findViewById(id);
      if (secondGroup == null) {
        break missingId;
      }

      id = 2131296784;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Top bar wrapping happens before the footer and pager lookups.
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      id = 2131296786;
      View footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = 2131296811;
      // The final lookup; if this succeeds, all ten children are present.
      ViewPager2 pager = (ViewPager2) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ActivityWallpaperDetailVBinding((ConstraintLayout) rootView, placeholder,
          binding_detailBottom, overScroll, group, image, linearLayout, secondGroup, binding_topBar,
          footer, pager);
    }
    // id names only the first missing view, because the block exits as soon as one lookup returns
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
