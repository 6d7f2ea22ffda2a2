/*
 * Binds the clock wallpaper detail layout to typed references: the root ConstraintLayout, a
 * preview ImageView, a ClockView, a TextView, and nested bindings for the included bottom and top
 * bar views. Either inflate overload inflates the layout resource and hands its root to bind, or
 * callers pass an existing tree to bind themselves. bind looks up each child by id in a fixed
 * order. It builds the binding only when every lookup succeeds, and otherwise throws on the first
 * missing view. All fields are final and set once in the constructor.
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

import com.dordevex.video.live.wallpaper.w_clock.ClockView;

public final class ActivityClockWapaperDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ClockView clockView;

  @NonNull
  public final LayoutDetailBottomBinding detailBottom;

  @NonNull
  public final TextView text;

  @NonNull
  public final LayoutTopBarBinding topBar;

  /**
   * Stores the references as given, with no checks; bind is the path that proves each one non-null
   * before calling this.
   */
  public ActivityClockWapaperDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewImage, @NonNull ClockView clockView,
      @NonNull LayoutDetailBottomBinding detailBottom, @NonNull TextView text,
      @NonNull LayoutTopBarBinding topBar) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.clockView = clockView;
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
  public static ActivityClockWapaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_* attributes have nothing to resolve against, and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockWapaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params are built for it, but attaching is always deferred to
    // the check below, so bind gets the same root either way; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(2131492895, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockWapaperDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = 2131296403;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = 2131296404;
      ClockView clock = (ClockView) rootView.findViewById(id);
      if (clock == null) {
        break missingId;
      }

      id = 2131296564;
      View detailBottom = rootView.findViewById(id);
      if (detailBottom == null) {
        break missingId;
      }
      // The nested bind runs before the text and top bar lookups, so a failure inside the bottom
      // bar layout surfaces before those are checked.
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
      LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

      // Throws ClassCastException, not the missing-view error, if the root of the tree is not a
      // ConstraintLayout.
      return new ActivityClockWapaperDetailBinding((ConstraintLayout) rootView, image, clock,
          binding_detailBottom, text, binding_topBar);
    }
    // Here id holds the last id tried, and getResourceName turns it into the "package:type/entry"
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
