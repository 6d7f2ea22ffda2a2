/*
 * Binds the settings layout: a root ConstraintLayout holding a FragmentContainerView, an ImageView
 * and a RelativeLayout. The inflate overloads inflate the layout resource and route through bind.
 * bind requires all three children in that order and throws naming the first absent id. The
 * fragment container is exposed so callers can place fragments into it after binding.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Receives references already checked by bind and keeps them in final fields.
   */
  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView image,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.image = image;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the view is attached only by the
    // explicit addView below.
    View root = inflater.inflate(2131492901, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = 2131296487;
      // If this id resolves to a view of another type, the cast throws ClassCastException before
      // the null check.
      FragmentContainerView fragmentContainer = (FragmentContainerView) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131296536;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = 2131296560;
      // The content layout is the last required child; finding it completes the checks.
      RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The inflated root must itself be a ConstraintLayout for this cast to succeed.
      return new ActivitySettingBinding((ConstraintLayout) rootView, fragmentContainer, image,
          contentLayout);
    }
    // id holds the lookup that failed, so the message names one view even if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
