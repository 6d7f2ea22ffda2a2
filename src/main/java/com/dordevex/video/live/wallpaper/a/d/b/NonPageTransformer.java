package com.dordevex.video.live.wallpaper.a.d.b;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The default delegate of BasePageTransformer: it leaves the page as it is, so only the
 * subclass's own transformView moves it.
 */
public class NonPageTransformer implements ViewPager2.PageTransformer {
    /**
     * Holds no state, so one instance serves every pager.
     */
    public static final NonPageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Nothing to add before the subclass's transform.
    }
}
