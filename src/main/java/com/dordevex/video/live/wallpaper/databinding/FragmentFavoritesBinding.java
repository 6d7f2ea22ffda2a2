/*
 * Holds typed references to the views of the fragment_favorites layout: an empty-state image and
 * group, an XTabLayout and a ViewPager. inflate builds the view tree and passes the root to bind.
 * bind resolves the four children by id in order and throws a NullPointerException naming the
 * first one missing. Otherwise it casts the root to ConstraintLayout and stores it with the
 * children in final fields. getRoot returns that root.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.a.c.XTabLayout;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor takes emptyImage before emptyGroup, which is the reverse of the field
   * declaration order.
   */
  public FragmentFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyImage, @NonNull Group emptyGroup, @NonNull XTabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.emptyGroup = emptyGroup;
    this.emptyImage = emptyImage;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only informs layout parameters; attaching happens through
    // addView when requested.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_image;
      ImageView emptyImage = (ImageView) rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_group;
      Group emptyGroup = (Group) rootView.findViewById(id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The view under tab_layout must be an XTabLayout, not some other tab widget, or this cast
      // throws ClassCastException.
      XTabLayout tabLayout = (XTabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentFavoritesBinding((ConstraintLayout) rootView, emptyImage, emptyGroup,
          tabLayout, viewPager);
    }
    // Only a break leads here, so id is the failed lookup; for example, if view_pager is missing,
    // the message names view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
