/*
 * Holds typed references to item_main_home_4k_new_group: a ConstraintLayout root, a title text, a
 * "more" text and a RecyclerView. inflate builds the layout and passes its root to bind. bind
 * checks tv_title, tv_more and rv_group in that order and stops at the first one missing, so the
 * error always names the earliest absent id.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;

public final class ItemMainHome4kNewGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView moreText;

  /**
   * The RecyclerView found by rv_group. The binding only holds it, and any adapter or layout
   * manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView itemList;

  public ItemMainHome4kNewGroupBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull TextView moreText, @NonNull RecyclerView itemList) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.moreText = moreText;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMainHome4kNewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemMainHome4kNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so it returns the layout root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.item_main_home_4k_new_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHome4kNewGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // If tv_title was found but this lookup fails, id is tv_more when the break runs, and the
      // message reports tv_more.
      id = R.id.tv_more;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      // Runs only when all three children were found. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ItemMainHome4kNewGroupBinding((ConstraintLayout) rootView, titleText, moreText,
          itemList);
    }
    // The resource name comes from the id recorded just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
