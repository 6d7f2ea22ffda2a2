/*
 * Binds a tab layout whose root is a LinearLayout to its indicator view and label text. Both
 * inflate methods pass the inflated root to bind. bind looks up the indicator first and then the
 * label, and throws with the first missing one's resource name. A returned binding therefore
 * always has both fields set.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TabHomegroupLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View indicatorView;

  @NonNull
  public final TextView labelText;

  public TabHomegroupLayoutBinding(@NonNull LinearLayout rootView, @NonNull View indicatorView,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHomegroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHomegroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView here, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(2131493032, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHomegroupLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = 2131296744;
      // Typed only as View, so any view class carrying this ID is accepted as the indicator.
      View indicatorView = rootView.findViewById(2131296744);
      if (indicatorView == null) {
        break missingId;
      }

      id = 2131296745;
      TextView labelText = rootView.findViewById(2131296745);
      if (labelText == null) {
        break missingId;
      }

      // Unlike the other tab bindings, this one casts the root to LinearLayout, so a
      // ConstraintLayout root would throw ClassCastException.
      return new TabHomegroupLayoutBinding((LinearLayout) rootView, indicatorView, labelText);
    }
    // id still holds the failed lookup; with the indicator present and the label absent, the
    // label's ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
