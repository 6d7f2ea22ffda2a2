/*
 * Binds the app recommendation dialog layout, exposing its title, message and button texts, two
 * images and an inner container as fields. Bind resolves the six children by id in a fixed order
 * and turns the first absent one into a NullPointerException carrying its resource name. Both
 * inflate overloads go through it. Several of these ids also appear in the other dialog bindings
 * here, so dialog layouts can share child ids while each binding checks only the ones it holds.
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

public final class DialogAppRecommendBinding implements ViewBinding {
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
    public final ImageView iconImage;

    @NonNull
    public final TextView buttonText;

    /**
     * Performs no checks; only bind confirms that each view exists.
     */
    public DialogAppRecommendBinding(@NonNull final ConstraintLayout rootView,
                                     @NonNull final TextView titleText, @NonNull final ImageView imageView,
                                     @NonNull final ConstraintLayout container,
                                     @NonNull final TextView messageText, @NonNull final ImageView iconImage,
                                     @NonNull final TextView buttonText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageView = imageView;
        this.container = container;
        this.messageText = messageText;
        this.iconImage = iconImage;
        this.buttonText = buttonText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent, not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppRecommendBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only affects inflation. The root joins it through addView only if
        // attachToParent is true.
        final View root = inflater.inflate(2131492929, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppRecommendBinding bind(@NonNull View rootView) {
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

            id = 2131296439;
            // The second ImageView is looked up after the message text. Reordering the lookups
            // would change which id the error reports when several views are missing.
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131296441;
            TextView buttonText = rootView.findViewById(id);
            if (buttonText == null) {
                break missingId;
            }

            return new DialogAppRecommendBinding((ConstraintLayout) rootView, titleText, imageView,
                    container, messageText, iconImage, buttonText);
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
