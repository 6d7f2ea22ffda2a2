/*
 * Tilts each page about a point on its bottom edge as it moves, by up to maxRotation degrees in
 * the direction of its position. transformView clamps positions below -1 to -maxRotation with a
 * bottom-right pivot, and positions above 1 to +maxRotation with a bottom-left pivot. Between
 * those, rotation scales linearly and the pivot slides along the bottom edge, meeting each clamped
 * case at its boundary.
 */
package com.dordevex.video.live.wallpaper;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.dordevex.video.live.wallpaper.a.d.b.BasePageTransformer;

public class RotateDownPageTransformer extends BasePageTransformer {

    public static boolean sFirstRun = true;

    public static float sCreateCount = 655;

    /**
     * Degrees of tilt reached at position -1 or 1 and held beyond them.
     */
    public float maxRotation = 15.0f;

    public RotateDownPageTransformer() {
        // The flag is toggled twice, so it ends up unchanged.
        sFirstRun = !sFirstRun;
        sCreateCount += 1;
        sFirstRun = !sFirstRun;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transformView(View view, float position) {
        if (position < -1) {
            view.setRotation(maxRotation * -1);
            view.setPivotX(view.getWidth());
            view.setPivotY(view.getHeight());
        } else if (position <= 1) {
            if (position < 0) {
                // Example: position -0.5 gives pivot x = width * 0.75 and rotation -7.5, so the
                // pivot moves from the bottom middle at 0 to the bottom-right corner at -1.
                view.setPivotX(view.getWidth() * (position * -0.5f + 0.5f));
                view.setPivotY(view.getHeight());
                view.setRotation(maxRotation * (position));
            } else {
                // Example: position 0.5 gives pivot x = width * 0.25 and rotation 7.5; at 1 the
                // pivot reaches the bottom-left corner.
                view.setPivotX(view.getWidth() * 0.5f * (1 - position));
                view.setPivotY(view.getHeight());
                view.setRotation(maxRotation * (position));
            }
        } else {
            view.setRotation(maxRotation * 1);
            view.setPivotX(view.getWidth() * (0));
            view.setPivotY(view.getHeight());
        }
    }

}
