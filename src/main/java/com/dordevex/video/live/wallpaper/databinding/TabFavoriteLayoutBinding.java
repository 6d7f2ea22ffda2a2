/*
 * Binds a favorite-tab layout's indicator view and label text to typed, non-null fields. Both
 * inflate methods finish in bind. bind checks the indicator first and then the label, throwing
 * with the first missing view's resource name. A returned binding always holds both views.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TabFavoriteLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View indicatorView;

  @NonNull
  public final TextView labelText;

  public TabFavoriteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indicatorView, @NonNull TextView labelText) {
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
  public static TabFavoriteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFavoriteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and addView runs only on request, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(2131493031, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFavoriteLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = 2131296529;
      // The indicator is typed only as View, so any view class with this ID satisfies the lookup.
      View indicatorView = rootView.findViewById(2131296529);
      if (indicatorView == null) {
        break missingId;
      }

      id = 2131296748;
      TextView labelText = rootView.findViewById(2131296748);
      if (labelText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new TabFavoriteLayoutBinding((ConstraintLayout) rootView, indicatorView, labelText);
    }
    // If both views are absent, only the indicator's ID is reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
