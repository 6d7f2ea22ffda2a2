/*
 * Binds a top bar layout's left icon, right icon and title text to typed, non-null fields. The
 * inflate methods inflate the layout and hand the root to bind. bind looks up each child in order
 * and returns a binding only when all three exist. Otherwise it throws with the first missing ID's
 * resource name.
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
import androidx.work.R;

public final class LayoutTopBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Both icons are ImageView, so callers must keep the left-then-right order; the compiler cannot
   * catch a swap.
   */
  public LayoutTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(2131492967, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = 2131296553;
      ImageView leftIcon = rootView.findViewById(2131296553);
      if (leftIcon == null) {
        break missingId;
      }

      // The right icon and title IDs come from the imported androidx.work.R, while the left icon
      // is looked up by a plain number.
      id = R.id.right_icon;
      ImageView rightIcon = rootView.findViewById(R.id.right_icon);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(R.id.title);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout; other root types throw ClassCastException
      // after all children were found.
      return new LayoutTopBarBinding((ConstraintLayout) rootView, leftIcon, rightIcon, titleText);
    }
    // id holds the lookup that failed, so a missing title reports the title's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
