/*
 * Holds typed references to the lock screen layout's clock, texture view and slider, so calling
 * code reaches them as fields instead of searching by id. Both inflate overloads end in bind. Bind
 * resolves the three children in order and throws a NullPointerException naming the first missing
 * id, so a returned instance has every field set.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.a.c.LockerSliderView;
import com.dordevex.video.live.wallpaper.a.c.WallPaperTextureView;
import com.dordevex.video.live.wallpaper.w_clock.ClockView;

public final class ActivityWallpaperLockBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ClockView clockView;

    @NonNull
    public final WallPaperTextureView textureView;

    @NonNull
    public final LockerSliderView sliderView;

    public ActivityWallpaperLockBinding(@NonNull final ConstraintLayout rootView,
                                        @NonNull final ClockView clockView,
                                        @NonNull final WallPaperTextureView textureView,
                                        @NonNull final LockerSliderView sliderView) {
        this.rootView = rootView;
        this.clockView = clockView;
        this.textureView = textureView;
        this.sliderView = sliderView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaperLockBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment; the root gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWallpaperLockBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. Attachment happens below only when
        // requested, and then parent must not be null.
        final View root = inflater.inflate(2131492906, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWallpaperLockBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the view that was not found.
        int id;
        missingId: {
            // Lookups run clock, then texture, then slider. Whichever fails first decides the id
            // named in the exception, and later children are not searched.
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

            id = 2131296714;
            LockerSliderView sliderView = rootView.findViewById(id);
            if (sliderView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout, otherwise
            // ClassCastException is thrown.
            return new ActivityWallpaperLockBinding((ConstraintLayout) rootView, clockView, textureView,
                    sliderView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
