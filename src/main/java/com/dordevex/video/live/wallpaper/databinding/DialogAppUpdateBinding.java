/*
 * Provides typed fields for the app update dialog layout: title, message and button texts, an
 * image and an inner container. Either inflate overload inflates the layout and passes the root to
 * bind. Bind looks up the five children by id in order and builds the binding once all are found;
 * otherwise it throws a NullPointerException naming the first missing one. Its lookups match
 * DialogAppRecommendBinding's, minus the icon image.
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

public final class DialogAppUpdateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView buttonText;

    public DialogAppUpdateBinding(@NonNull final ConstraintLayout rootView,
                                  @NonNull final TextView titleText, @NonNull final ImageView imageView,
                                  @NonNull final ConstraintLayout container, @NonNull final TextView messageText,
                                  @NonNull final TextView buttonText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageView = imageView;
        this.container = container;
        this.messageText = messageText;
        this.buttonText = buttonText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept detached during inflation; attachment happens only through the flag, which then
        // needs a non-null parent.
        final View root = inflater.inflate(2131492930, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppUpdateBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            id = 2131296432;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131296434;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296435;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = 2131296436;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            // The button id is checked last, so it is reported only when every earlier view was
            // found.
            id = 2131296441;
            TextView buttonText = rootView.findViewById(id);
            if (buttonText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new DialogAppUpdateBinding((ConstraintLayout) rootView, titleText, imageView, container,
                    messageText, buttonText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
