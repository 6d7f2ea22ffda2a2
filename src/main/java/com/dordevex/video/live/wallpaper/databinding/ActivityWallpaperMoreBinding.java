/*
 * Binds a wallpaper screen layout made of nested frame and constraint containers, two plain views,
 * an image and a title text, and exposes each as a typed field. An instance comes from bind,
 * called directly or from either inflate overload. Bind looks up eight children in a fixed order
 * and throws a NullPointerException with the resource name of the first one missing. The root
 * itself is not looked up: it is the view passed in, cast to ConstraintLayout.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.work.R;

public final class ActivityWallpaperMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Kept as a plain View, so the binding makes no claim about its concrete widget type.
     */
    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ConstraintLayout bottomContainer;

    public ActivityWallpaperMoreBinding(@NonNull final ConstraintLayout rootView,
                                        @NonNull final FrameLayout frameLayout,
                                        @NonNull final ConstraintLayout container,
                                        @NonNull final View firstView, @NonNull final View secondView,
                                        @NonNull final FrameLayout frameContainer,
                                        @NonNull final ImageView imageView, @NonNull final TextView titleView,
                                        @NonNull final ConstraintLayout bottomContainer) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.titleView = titleView;
        this.bottomContainer = bottomContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaperMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWallpaperMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView below attaches it only when attachToParent is true, which
        // requires a non-null parent.
        final View root = inflater.inflate(2131492907, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWallpaperMoreBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            id = 2131296353;
            // findViewById searches the whole subtree under rootView, so these children may sit at
            // any depth. The result is cast to the local's declared type, so a view of another
            // class under this id throws ClassCastException.
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131296354;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = 2131296355;
            View firstView = rootView.findViewById(id);
            if (firstView == null) {
                break missingId;
            }

            id = 2131296472;
            View secondView = rootView.findViewById(id);
            if (secondView == null) {
                break missingId;
            }

            id = 2131296488;
            FrameLayout frameContainer = rootView.findViewById(id);
            if (frameContainer == null) {
                break missingId;
            }

            id = 2131296553;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // This id is a constant from the imported R class rather than a literal, but the
            // lookup and failure path are the same as for the others.
            id = R.id.title;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131296784;
            ConstraintLayout bottomContainer = rootView.findViewById(id);
            if (bottomContainer == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Several parameters share a
            // type, so a swap would still compile.
            return new ActivityWallpaperMoreBinding((ConstraintLayout) rootView, frameLayout, container,
                    firstView, secondView, frameContainer, imageView, titleView, bottomContainer);
        }
        // id holds the last value assigned before the break, so the message names exactly the
        // failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
