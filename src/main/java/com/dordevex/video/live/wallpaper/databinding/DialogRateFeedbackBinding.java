/*
 * Holds typed references to the views of the dialog_rate_feedback layout: three check boxes, a
 * feedback text field, five star images, two dividers and several container layouts. inflate
 * builds the view tree and passes its root to bind. bind looks up every required child by id in a
 * fixed order and stops at the first one missing, throwing a NullPointerException that names that
 * id. When every lookup succeeds, bind casts the root to RelativeLayout and hands all the views to
 * the constructor, which stores each in a final field. getRoot returns that root.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;

public final class DialogRateFeedbackBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox secondCheckBox;

  @NonNull
  public final AppCompatCheckBox thirdCheckBox;

  /**
   * Found under the id divider_2, and dividerTop under divider; both are plain Views, so they can
   * be any widget type in the layout.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final EditText feedbackInput;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final AppCompatCheckBox firstCheckBox;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * The five star fields map one to one to iv_star_1 through iv_star_5, in the same order.
   */
  @NonNull
  public final ImageView starImage1;

  @NonNull
  public final ImageView starImage2;

  @NonNull
  public final ImageView starImage3;

  @NonNull
  public final ImageView starImage4;

  @NonNull
  public final ImageView starImage5;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RelativeLayout ratingLayout;

  @NonNull
  public final RelativeLayout starsLayout;

  @NonNull
  public final RelativeLayout submitLayout;

  @NonNull
  public final TextView submitText;

  /**
   * The parameter order differs from the field order, so callers building this holder directly
   * must follow the parameter list: the check boxes come first and submitText last.
   */
  public DialogRateFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox firstCheckBox, @NonNull AppCompatCheckBox secondCheckBox,
      @NonNull AppCompatCheckBox thirdCheckBox, @NonNull RelativeLayout ratingLayout,
      @NonNull EditText feedbackInput, @NonNull RelativeLayout starsLayout,
      @NonNull ImageView starImage1, @NonNull ImageView starImage2, @NonNull ImageView starImage3,
      @NonNull ImageView starImage4, @NonNull ImageView starImage5,
      @NonNull LinearLayout buttonsLayout, @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull LinearLayout optionsLayout, @NonNull RelativeLayout submitLayout,
      @NonNull TextView submitText) {
    this.rootView = rootView;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.dividerBottom = dividerBottom;
    this.feedbackInput = feedbackInput;
    this.dividerTop = dividerTop;
    this.firstCheckBox = firstCheckBox;
    this.buttonsLayout = buttonsLayout;
    this.starImage1 = starImage1;
    this.starImage2 = starImage2;
    this.starImage3 = starImage3;
    this.starImage4 = starImage4;
    this.starImage5 = starImage5;
    this.optionsLayout = optionsLayout;
    this.ratingLayout = ratingLayout;
    this.starsLayout = starsLayout;
    this.submitLayout = submitLayout;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters; the view is
    // attached by the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_rate_feedback, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The three check boxes map to ids cb_noteasy, cb_manyads and cb_havebugs, becoming first,
      // second and third in that order.
      id = R.id.cb_noteasy;
      // A view found under cb_noteasy that is not an AppCompatCheckBox fails this cast with
      // ClassCastException, which is thrown before the null check.
      AppCompatCheckBox firstCheckBox = (AppCompatCheckBox) rootView.findViewById(id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_manyads;
      AppCompatCheckBox secondCheckBox = (AppCompatCheckBox) rootView.findViewById(id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_havebugs;
      AppCompatCheckBox thirdCheckBox = (AppCompatCheckBox) rootView.findViewById(id);
      if (thirdCheckBox == null) {
        break missingId;
      }

      // The container layouts are looked up between the individual widgets, and the failure
      // message depends only on which lookup fails first in this order, not on where the view sits
      // in the tree.
      id = R.id.rating_layout;
      RelativeLayout ratingLayout = (RelativeLayout) rootView.findViewById(id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText feedbackInput = (EditText) rootView.findViewById(id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.stars_layout;
      RelativeLayout starsLayout = (RelativeLayout) rootView.findViewById(id);
      if (starsLayout == null) {
        break missingId;
      }

      id = R.id.iv_star_1;
      ImageView starImage1 = (ImageView) rootView.findViewById(id);
      if (starImage1 == null) {
        break missingId;
      }

      id = R.id.iv_star_2;
      ImageView starImage2 = (ImageView) rootView.findViewById(id);
      if (starImage2 == null) {
        break missingId;
      }

      id = R.id.iv_star_3;
      ImageView starImage3 = (ImageView) rootView.findViewById(id);
      if (starImage3 == null) {
        break missingId;
      }

      id = R.id.iv_star_4;
      ImageView starImage4 = (ImageView) rootView.findViewById(id);
      if (starImage4 == null) {
        break missingId;
      }

      id = R.id.iv_star_5;
      ImageView starImage5 = (ImageView) rootView.findViewById(id);
      if (starImage5 == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = (LinearLayout) rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is needed because the field type is View, so any widget with this id passes as
      // long as it exists.
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = (LinearLayout) rootView.findViewById(id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      RelativeLayout submitLayout = (RelativeLayout) rootView.findViewById(id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.txt_rate;
      TextView submitText = (TextView) rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // The root is cast here only after every child has been found, so a root that is not a
      // RelativeLayout throws ClassCastException only when the layout is otherwise complete.
      return new DialogRateFeedbackBinding((RelativeLayout) rootView, firstCheckBox,
          secondCheckBox, thirdCheckBox, ratingLayout, feedbackInput, starsLayout, starImage1,
          starImage2, starImage3, starImage4, starImage5, buttonsLayout, dividerTop,
          dividerBottom, optionsLayout, submitLayout, submitText);
    }
    // Reached only through a break, so id is the failed lookup; for example, if every view up to
    // iv_star_3 is found but iv_star_4 is not, the message names iv_star_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
