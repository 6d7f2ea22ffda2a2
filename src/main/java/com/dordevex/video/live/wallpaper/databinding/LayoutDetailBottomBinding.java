/*
 * Gives typed, non-null references to the views of one layout: a text view, a progress bar, three
 * image views and an inner constraint layout. Both inflate methods end in bind, and a caller that
 * already holds the inflated view can call bind directly. bind looks up every child by ID in a
 * fixed order and stops at the first one absent, throwing with that ID's resource name. A binding
 * that is returned therefore always has every field set.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutDetailBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Parameters follow bind's lookup order, and three of them are ImageView, so passing those in
   * the wrong order compiles but wires the wrong views.
   */
  public LayoutDetailBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView, @NonNull ProgressBar progressBar,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.progressBar = progressBar;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView below does the attaching; passing
    // attachToParent true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(2131492965, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailBottomBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = 2131296345;
      TextView textView = rootView.findViewById(2131296345);
      if (textView == null) {
        break missingId;
      }

      id = 2131296448;
      ProgressBar progressBar = rootView.findViewById(2131296448);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131296473;
      ImageView firstImage = rootView.findViewById(2131296473);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131296537;
      ImageView secondImage = rootView.findViewById(2131296537);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131296540;
      ImageView thirdImage = rootView.findViewById(2131296540);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131296562;
      ConstraintLayout contentLayout = rootView.findViewById(2131296562);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException even when every child was found.
      return new LayoutDetailBottomBinding((ConstraintLayout) rootView, textView, progressBar,
          firstImage, secondImage, thirdImage, contentLayout);
    }
    // Reached only through a break, with id holding the failed lookup: if the text view exists but
    // the progress bar does not, the message names the progress bar's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
