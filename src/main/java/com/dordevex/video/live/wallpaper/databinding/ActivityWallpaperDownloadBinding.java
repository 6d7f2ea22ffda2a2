/*
 * Wraps the inflated wallpaper download screen layout, with direct references to its image, clock,
 * texture view and the nested bottom and top bar bindings. Both inflate overloads end in bind, and
 * a caller holding an already inflated root can call bind directly. Bind looks up each required
 * child by id in a fixed order. It throws a NullPointerException naming the first id that is
 * absent, so a built instance never holds a null field. The two nested sections are wrapped in
 * their own binding objects rather than kept as plain views.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.a.c.WallPaperTextureView;
import com.dordevex.video.live.wallpaper.w_clock.ClockView;

public final class ActivityWallpaperDownloadBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ClockView clockView;

    @NonNull
    public final WallPaperTextureView textureView;

    @NonNull
    public final LayoutDetailBottomBinding detailBottom;

    @NonNull
    public final LayoutTopBarBinding topBar;

    public ActivityWallpaperDownloadBinding(@NonNull final ConstraintLayout rootView,
                                            @NonNull final ImageView imageView, @NonNull final ClockView clockView,
                                            @NonNull final WallPaperTextureView textureView,
                                            @NonNull final LayoutDetailBottomBinding detailBottom,
                                            @NonNull final LayoutTopBarBinding topBar) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.clockView = clockView;
        this.textureView = textureView;
        this.detailBottom = detailBottom;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaperDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWallpaperDownloadBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view afterwards lets the parent supply layout params
        // during inflation, while attachment stays under the flag. When attachToParent is true,
        // parent must be non-null or addView throws.
        final View root = inflater.inflate(2131492905, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWallpaperDownloadBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            id = 2131296360;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296404;
            ClockView clockView = rootView.findViewById(id);
            if (clockView == null) {
                break missingId;
            }

            id = 2131296501;
            WallPaperTextureView textureView = rootView.findViewById(id);
            if (textureView == null) {
                break missingId;
            }

            id = 2131296564;
            View detailBottom = rootView.findViewById(id);
            if (detailBottom == null) {
                break missingId;
            }
            // The included section becomes its own binding, so its children are reached through
            // detailBottom rather than through this class.
            LayoutDetailBottomBinding binding_detailBottom = LayoutDetailBottomBinding.bind(detailBottom);

            id = 2131296784;
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }
            LayoutTopBarBinding binding_topBar = LayoutTopBarBinding.bind(topBar);

            // The cast assumes the layout's root element is a ConstraintLayout; any other root
            // type fails here with ClassCastException.
            return new ActivityWallpaperDownloadBinding((ConstraintLayout) rootView, imageView, clockView,
                    textureView, binding_detailBottom, binding_topBar);
        }
        // Reached only through a break, with id still holding the lookup that failed. For example,
        // a layout lacking the clock stops right after the image lookup succeeds and reports the
        // clock's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
