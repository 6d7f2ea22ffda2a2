/*
 * Holds typed references to the views of the dialog_wallpaper_setting_chooser layout: three
 * images, three matching text views and one check box. inflate builds the view tree and passes the
 * root to bind. bind finds the images first, then the texts, then the check box, and throws a
 * NullPointerException naming the first id it cannot find. If all seven are found, it casts the
 * root to ConstraintLayout and stores everything in final fields. getRoot returns that root.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;

public final class DialogWallpaperSettingChooserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The image and text fields pair up by position: firstImage and firstText come from image_1 and
   * text_1, and the same holds for the second and third pairs.
   */
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatCheckBox selectCheckBox;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final AppCompatTextView thirdText;

  /**
   * The arguments group the three images, then the three texts, then the check box, which differs
   * from the interleaved field order.
   */
  public DialogWallpaperSettingChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText,
      @NonNull AppCompatTextView thirdText, @NonNull AppCompatCheckBox selectCheckBox) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.firstText = firstText;
    this.selectCheckBox = selectCheckBox;
    this.secondImage = secondImage;
    this.secondText = secondText;
    this.thirdImage = thirdImage;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperSettingChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWallpaperSettingChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout parameters, and the
    // addView call below does any attaching.
    View root = inflater.inflate(R.layout.dialog_wallpaper_setting_chooser, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperSettingChooserBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_1;
      ImageView firstImage = (ImageView) rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView secondImage = (ImageView) rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView thirdImage = (ImageView) rootView.findViewById(id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.text_1;
      // The texts must be AppCompatTextView; a plain TextView under text_1 would throw
      // ClassCastException here.
      AppCompatTextView firstText = (AppCompatTextView) rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.text_2;
      AppCompatTextView secondText = (AppCompatTextView) rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.text_3;
      AppCompatTextView thirdText = (AppCompatTextView) rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.select_checkbox;
      AppCompatCheckBox selectCheckBox = (AppCompatCheckBox) rootView.findViewById(id);
      if (selectCheckBox == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven children have been found.
      return new DialogWallpaperSettingChooserBinding((ConstraintLayout) rootView, firstImage,
          secondImage, thirdImage, firstText, secondText, thirdText, selectCheckBox);
    }
    // id holds the lookup that failed; for example, if image_1 through text_2 are found but text_3
    // is not, the message names text_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
