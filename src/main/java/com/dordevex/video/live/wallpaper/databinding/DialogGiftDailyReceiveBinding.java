/*
 * Holds typed references to the views of the dialog_gift_daily_receive layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each required child by id and stops at the first one missing, throwing a
 * NullPointerException that names that id; otherwise it builds the holder, whose fields are all
 * final. The layout root serves as both rootView and contentLayout, so those two fields hold the
 * same ConstraintLayout. getRoot returns that root for the caller to show or attach.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogGiftDailyReceiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments, so a change
   * made through either field shows in the other.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Group rewardGroup;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order differs from the field order (titleText is second, contentLayout fourth),
   * so callers must follow the parameter list, not the field list.
   */
  public DialogGiftDailyReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView badgeImage,
      @NonNull ImageView closeImage, @NonNull MaterialCardView cardView,
      @NonNull ImageView coinImage, @NonNull ImageView giftImage, @NonNull Group rewardGroup) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.closeImage = closeImage;
    this.coinImage = coinImage;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.giftImage = giftImage;
    this.iconImage = iconImage;
    this.rewardGroup = rewardGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftDailyReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftDailyReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent is used only to work out the root's
    // layout parameters; attaching, when asked for, happens through addView below.
    View root = inflater.inflate(R.layout.dialog_gift_daily_receive, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftDailyReceiveBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title_text;
      // If a view with this id exists but is not a TextView, the cast throws ClassCastException
      // before the null check is reached.
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // There is no lookup here: the root itself is cast, so a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.badge_image;
      ImageView badgeImage = (ImageView) rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = (MaterialCardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.coin_image;
      ImageView coinImage = (ImageView) rootView.findViewById(id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.gift_image;
      ImageView giftImage = (ImageView) rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.reward_group;
      Group rewardGroup = (Group) rootView.findViewById(id);
      if (rewardGroup == null) {
        break missingId;
      }

      // rootView is passed as the root and again as the fourth argument, contentLayout.
      return new DialogGiftDailyReceiveBinding(contentLayout, titleText, iconImage,
          contentLayout, badgeImage, closeImage, cardView, coinImage, giftImage, rewardGroup);
    }
    // Reached only through a break, so id still holds the lookup that failed; for example, if
    // title_text and icon_image are found but badge_image is not, the message names badge_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
