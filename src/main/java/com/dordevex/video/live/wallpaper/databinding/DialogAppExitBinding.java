/*
 * Gives typed access to the app exit dialog layout: an image, an inner container and three text
 * views. Either inflate overload inflates the layout and hands the root to bind. Bind resolves the
 * five children by id in order and throws a NullPointerException naming the first one not found. A
 * returned binding therefore has all six fields non-null, with the root taken from the view passed
 * to bind.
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

public final class DialogAppExitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public DialogAppExitBinding(@NonNull final ConstraintLayout rootView,
                                @NonNull final ImageView imageView,
                                @NonNull final ConstraintLayout container,
                                @NonNull final TextView firstText, @NonNull final TextView secondText,
                                @NonNull final TextView thirdText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppExitBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent; the dialog root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppExitBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView with a NullPointerException, so
        // callers that attach must supply the container.
        final View root = inflater.inflate(2131492928, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppExitBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            // If the image is missing, id still holds this value at the break and nothing further
            // is looked up.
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
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131296438;
            TextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131296442;
            TextView thirdText = rootView.findViewById(id);
            if (thirdText == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new DialogAppExitBinding((ConstraintLayout) rootView, imageView, container, firstText,
                    secondText, thirdText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
