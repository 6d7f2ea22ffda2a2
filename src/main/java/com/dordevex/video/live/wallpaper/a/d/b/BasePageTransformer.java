/*
 * Abstract ViewPager2 page transformer. Each transformPage call first runs the delegate transform,
 * then the subclass's transformView, with the same page and position. The static counter starts at
 * 517 from the static block and rises by 2 after each step, so each call adds 4 when delegate is
 * null and 6 otherwise.
 */
package com.dordevex.video.live.wallpaper.a.d.b;

import android.annotation.TargetApi;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.ads.download.GlFilterStub;

public abstract class BasePageTransformer extends GlFilterStub implements ViewPager2.PageTransformer {
    public static float counter;
    /**
     * 如果设置了delegate，会先把操作交给delegate，然后执行变换
     */
    public ViewPager2.PageTransformer delegate = NonPageTransformer.INSTANCE;

    static {
        Log.d("UnusedCode", "m_Hqfxx_exec0=true");
        Log.d("UnusedCode", "m_on_mvkcc_L1=1272");
        Log.d("UnusedCode", "m_kcoZkqoDbk2=true");
        Log.d("UnusedCode", "m_xcpybwob503=m_xcpybwob503");
        Log.d("UnusedCode",
                new StringBuilder().append("m_Hqfxx_execon_mvkcc_LkcoZkqoDbkxcpybwob70=")
                .append("m_Hqfxx_execon_mvkcc_LkcoZkqoDbkxcpybwob70").toString());
        counter = 517.0F;
    }

    @TargetApi(11)
    @Override
    public void transformPage(View page, float position) {
        // Adds 1, then assigns that plus 1, for a net gain of 2; for example, 517 becomes 519.
        counter = (counter += 1.0F) + 1.0F;
        // A null delegate skips straight to transformView.
        if(delegate != null) {
            delegate.transformPage(page, position);
            counter = (counter += 1.0F) + 1.0F;
        }

        transformView(page, position);
        counter = (counter += 1.0F) + 1.0F;
    }

    /**
     * 具体子类在这里定义自己的变换规则
     */
    public abstract void transformView(View page, float position);


}
