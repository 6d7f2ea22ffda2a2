/*
 * Turns each page about its vertical axis by maxRotationY times its position, clamped at
 * ±maxRotationY beyond -1 and 1. Pivot y is set to the vertical middle for every position. Pivot x
 * ends at the right edge for negative positions and at the left edge for 0 and above, because the
 * last setPivotX call in each branch is the one that holds.
 */
package com.dordevex.video.live.wallpaper;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.dordevex.video.live.wallpaper.a.d.b.BasePageTransformer;

public class RotateYTransformer extends BasePageTransformer {

    public static float sOffsetBase = 727;

    public static int sInstanceCount = 618;

    /**
     * Degrees of Y rotation at position ±1 and beyond.
     */
    public float maxRotationY = 35f;

    public RotateYTransformer() {
        sOffsetBase = sOffsetBase + 1;
        sInstanceCount += 1;
        sOffsetBase += 1;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transformView(View view, float position) {
        view.setPivotY(view.getHeight() / 2);
        if (position < -1) {//[-Infinity,-1)
            //This page is way off-screen to the left.
            view.setRotationY(maxRotationY * -1);//set Y
            view.setPivotX(view.getWidth());
        } else if (position <= 1) { // [-1,1]
            // Example: position -0.4 gives rotationY -14 degrees, and position 1 gives 35, equal
            // to the off-right clamp.
            view.setRotationY(maxRotationY * (position));
            if (position < 0) {//[0 , -1]
                view.setPivotX(view.getWidth() * (position * -0.5f + 0.5f));
                view.setPivotX(view.getWidth());
            } else {//[1,0]
                view.setPivotX(view.getWidth() * 0.5f * (1 - position));
                view.setPivotX(0);
            }
        } else { // (1,+Infinity]
            //This page is way off-screen to the right.
            view.setRotationY(maxRotationY * 1);
            view.setPivotX(0);
        }
    }

}
