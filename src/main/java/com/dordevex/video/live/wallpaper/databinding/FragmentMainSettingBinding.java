/*
 * Holds typed references to the views of the fragment_main_setting layout: a ScrollView root, six
 * row containers, an icon and a title for each row, and one switch. Callers get an instance from
 * inflate, which builds the layout and hands its root to bind, or call bind directly on a root
 * they already hold. bind looks up every child by id in a fixed order and either returns a filled
 * instance or throws, naming the first id it could not find. So every field of a returned binding
 * is non-null, and the instance keeps no other state and never swaps its references after
 * construction.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot without knowing
 * the concrete view types.
 */
public final class FragmentMainSettingBinding implements ViewBinding {
  /**
   * The layout root itself. bind casts the passed view to ScrollView instead of finding it by id,
   * so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ScrollView rootScrollView;

  /**
   * Row containers one to six. The number in each name pairs a container with the icon and title
   * of the same number, as bind assigns them.
   */
  @NonNull
  public final ConstraintLayout rowLayout1;

  @NonNull
  public final ConstraintLayout rowLayout2;

  @NonNull
  public final ConstraintLayout rowLayout3;

  @NonNull
  public final ConstraintLayout rowLayout4;

  @NonNull
  public final ConstraintLayout rowLayout5;

  @NonNull
  public final ConstraintLayout rowLayout6;

  @NonNull
  public final ImageView rowIcon1;

  @NonNull
  public final TextView rowTitle1;

  @NonNull
  public final ImageView rowIcon2;

  @NonNull
  public final TextView rowTitle2;

  @NonNull
  public final ImageView rowIcon3;

  @NonNull
  public final TextView rowTitle3;

  @NonNull
  public final ImageView rowIcon4;

  @NonNull
  public final TextView rowTitle4;

  @NonNull
  public final ImageView rowIcon5;

  @NonNull
  public final TextView rowTitle5;

  @NonNull
  public final ImageView rowIcon6;

  @NonNull
  public final TextView rowTitle6;

  /**
   * The only switch in the layout, found by the row_switch id. Unlike the numbered fields, it
   * carries no row index.
   */
  @NonNull
  public final SwitchCompat rowSwitch;

  /**
   * Stores the given views as they are, with no lookup or null check, so a caller who builds it
   * directly must supply views that honour the NonNull annotations.
   */
  public FragmentMainSettingBinding(@NonNull ScrollView rootScrollView,
      @NonNull ConstraintLayout rowLayout1, @NonNull ConstraintLayout rowLayout2,
      @NonNull ConstraintLayout rowLayout3, @NonNull ConstraintLayout rowLayout4,
      @NonNull ConstraintLayout rowLayout5, @NonNull ConstraintLayout rowLayout6,
      @NonNull ImageView rowIcon1, @NonNull TextView rowTitle1, @NonNull ImageView rowIcon2,
      @NonNull TextView rowTitle2, @NonNull ImageView rowIcon3, @NonNull TextView rowTitle3,
      @NonNull ImageView rowIcon4, @NonNull TextView rowTitle4, @NonNull ImageView rowIcon5,
      @NonNull TextView rowTitle5, @NonNull ImageView rowIcon6, @NonNull TextView rowTitle6,
      @NonNull SwitchCompat rowSwitch) {
    this.rootScrollView = rootScrollView;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.rowLayout6 = rowLayout6;
    this.rowIcon1 = rowIcon1;
    this.rowTitle1 = rowTitle1;
    this.rowIcon2 = rowIcon2;
    this.rowTitle2 = rowTitle2;
    this.rowIcon3 = rowIcon3;
    this.rowTitle3 = rowTitle3;
    this.rowIcon4 = rowIcon4;
    this.rowTitle4 = rowTitle4;
    this.rowIcon5 = rowIcon5;
    this.rowTitle5 = rowTitle5;
    this.rowIcon6 = rowIcon6;
    this.rowTitle6 = rowTitle6;
    this.rowSwitch = rowSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same ScrollView that bind received, so adding this root to a parent attaches the
    // whole layout.
    return rootScrollView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root has no parent-derived layout
   * params until something adds it to a container.
   */
  @NonNull
  public static FragmentMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called directly and
   * throws NullPointerException on a null parent.
   */
  @NonNull
  public static FragmentMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent while still returning the layout root rather than parent, and bind needs that root as
    // its starting view.
    View root = inflater.inflate(R.layout.fragment_main_setting, parent, false);
    // Attaching is done by hand after inflation, so the view is added with the params the inflater
    // already set on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the missing view, and
    // the error message is built from it.
    int id;
    // Each lookup breaks out of this labelled block on a null result and skips the constructor.
    // For example, if row_icon_3 is absent, the six layouts, icons one and two and titles one and
    // two are found, then the break leaves id at row_icon_3 and the message reports that name.
    missingId: {
      id = R.id.row_layout_1;
      // findViewById searches rootView and all its descendants, so a view with this id nested
      // anywhere under the root satisfies the check, and the first match is used.
      ConstraintLayout rowLayout1 = rootView.findViewById(id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = R.id.row_layout_2;
      ConstraintLayout rowLayout2 = rootView.findViewById(id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = R.id.row_layout_3;
      ConstraintLayout rowLayout3 = rootView.findViewById(id);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = R.id.row_layout_4;
      ConstraintLayout rowLayout4 = rootView.findViewById(id);
      if (rowLayout4 == null) {
        break missingId;
      }

      id = R.id.row_layout_5;
      ConstraintLayout rowLayout5 = rootView.findViewById(id);
      if (rowLayout5 == null) {
        break missingId;
      }

      id = R.id.row_layout_6;
      ConstraintLayout rowLayout6 = rootView.findViewById(id);
      if (rowLayout6 == null) {
        break missingId;
      }

      id = R.id.row_icon_1;
      ImageView rowIcon1 = rootView.findViewById(id);
      if (rowIcon1 == null) {
        break missingId;
      }

      id = R.id.row_title_1;
      TextView rowTitle1 = rootView.findViewById(id);
      if (rowTitle1 == null) {
        break missingId;
      }

      id = R.id.row_icon_2;
      ImageView rowIcon2 = rootView.findViewById(id);
      if (rowIcon2 == null) {
        break missingId;
      }

      id = R.id.row_title_2;
      TextView rowTitle2 = rootView.findViewById(id);
      if (rowTitle2 == null) {
        break missingId;
      }

      id = R.id.row_icon_3;
      ImageView rowIcon3 = rootView.findViewById(id);
      if (rowIcon3 == null) {
        break missingId;
      }

      id = R.id.row_title_3;
      TextView rowTitle3 = rootView.findViewById(id);
      if (rowTitle3 == null) {
        break missingId;
      }

      id = R.id.row_icon_4;
      ImageView rowIcon4 = rootView.findViewById(id);
      if (rowIcon4 == null) {
        break missingId;
      }

      id = R.id.row_title_4;
      TextView rowTitle4 = rootView.findViewById(id);
      if (rowTitle4 == null) {
        break missingId;
      }

      id = R.id.row_icon_5;
      ImageView rowIcon5 = rootView.findViewById(id);
      if (rowIcon5 == null) {
        break missingId;
      }

      id = R.id.row_title_5;
      TextView rowTitle5 = rootView.findViewById(id);
      if (rowTitle5 == null) {
        break missingId;
      }

      id = R.id.row_icon_6;
      ImageView rowIcon6 = rootView.findViewById(id);
      if (rowIcon6 == null) {
        break missingId;
      }

      id = R.id.row_title_6;
      TextView rowTitle6 = rootView.findViewById(id);
      if (rowTitle6 == null) {
        break missingId;
      }

      id = R.id.row_switch;
      SwitchCompat rowSwitch = rootView.findViewById(id);
      if (rowSwitch == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views.
      return new FragmentMainSettingBinding((ScrollView) rootView, rowLayout1, rowLayout2,
          rowLayout3, rowLayout4, rowLayout5, rowLayout6, rowIcon1, rowTitle1, rowIcon2, rowTitle2,
          rowIcon3, rowTitle3, rowIcon4, rowTitle4, rowIcon5, rowTitle5, rowIcon6, rowTitle6,
          rowSwitch);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    // If the id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
