/*
 * Holds typed references to the title, icon, message and content container of the
 * dialog_wallpaper_service_require layout. inflate builds the view tree and passes its root to
 * bind. bind resolves the four children by id in a fixed order and throws a NullPointerException
 * naming the first id that is missing. When all are found, it casts the root to ConstraintLayout
 * and stores it with the children in final fields. getRoot returns that root.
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

import com.dordevex.video.live.wallpaper.R;

public final class DialogWallpaperServiceRequireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order (title, icon, content layout, message) differs from the field order, so
   * direct callers must follow the parameters.
   */
  public DialogWallpaperServiceRequireBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperServiceRequireBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it stays detached and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWallpaperServiceRequireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is used only for layout parameters,
    // and addView attaches when asked.
    View root = inflater.inflate(R.layout.dialog_wallpaper_service_require, parent, false);
    // parent has to be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperServiceRequireBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // contentLayout is a child found by id, separate from the root passed as rootView.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the top element of the layout is not a
      // ConstraintLayout.
      return new DialogWallpaperServiceRequireBinding((ConstraintLayout) rootView, titleText,
          iconImage, contentLayout, messageText);
    }
    // Reached only after a break, so id names the failed lookup; for example, if icon_image is
    // missing, the message names icon_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
