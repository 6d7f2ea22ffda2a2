/*
 * Gives typed access to the delete confirmation dialog layout: an image, an inner container,
 * title, message and button texts, and a plain divider view. Bind looks up these six children by
 * id in a fixed order and returns a binding when all are present. Otherwise it throws a
 * NullPointerException with the resource name of the first missing id, and both inflate overloads
 * end there. Five of its lookups use the same ids as DialogAppExitBinding, with the divider
 * checked last.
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

public final class DialogDeleteConfirmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView buttonText;

    /**
     * Held as a plain View, so widget-specific methods need a cast.
     */
    @NonNull
    public final View dividerView;

    public DialogDeleteConfirmBinding(@NonNull final ConstraintLayout rootView,
                                      @NonNull final ImageView imageView,
                                      @NonNull final ConstraintLayout container, @NonNull final TextView titleText,
                                      @NonNull final TextView messageText, @NonNull final TextView buttonText,
                                      @NonNull final View dividerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.container = container;
        this.titleText = titleText;
        this.messageText = messageText;
        this.buttonText = buttonText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself rather than the parent,
        // which is what bind expects.
        final View root = inflater.inflate(2131492933, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteConfirmBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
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
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131296438;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = 2131296442;
            TextView buttonText = rootView.findViewById(id);
            if (buttonText == null) {
                break missingId;
            }

            // If only the divider is missing, all five earlier lookups succeed and the exception
            // names the divider's id.
            id = 2131296591;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            return new DialogDeleteConfirmBinding((ConstraintLayout) rootView, imageView, container,
                    titleText, messageText, buttonText, dividerView);
        }
        // Reached only after a break; the successful path returns from inside the labelled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
