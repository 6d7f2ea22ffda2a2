/*
 * Binds one layout's content container, divider, text view and time text to typed, non-null
 * fields. Both inflate methods end in bind, which looks up each child in a fixed order. The first
 * missing view stops the search and throws with that view's resource name. A returned binding
 * therefore has every field set.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.R;
import androidx.viewbinding.ViewBinding;

public final class LayoutLockerSliderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timeText;

  /**
   * Parameter order differs from the field declarations and follows bind's lookups; textView and
   * timeText share a type, so swapping them would compile.
   */
  public LayoutLockerSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView textView,
      @NonNull View dividerView, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.textView = textView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockerSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockerSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does it only when asked, which requires a non-null parent.
    View root = inflater.inflate(2131492966, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockerSliderBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // This ID and the time ID below come from library R classes (androidx.preference and
      // androidx.work), so the layout's views must carry those IDs for the lookups to succeed.
      id = R.id.content;
      ConstraintLayout contentLayout = rootView.findViewById(R.id.content);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296418;
      TextView textView = rootView.findViewById(2131296418);
      if (textView == null) {
        break missingId;
      }

      id = 2131296577;
      View dividerView = rootView.findViewById(2131296577);
      if (dividerView == null) {
        break missingId;
      }

      id = androidx.work.R.id.time;
      TextView timeText = rootView.findViewById(androidx.work.R.id.time);
      if (timeText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutLockerSliderBinding((ConstraintLayout) rootView, contentLayout, textView,
          dividerView, timeText);
    }
    // id still names the lookup that broke out; for example, a missing divider reports the
    // divider's ID rather than the content ID checked before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
