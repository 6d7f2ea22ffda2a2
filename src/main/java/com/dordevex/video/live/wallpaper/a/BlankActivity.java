/*
 * Shows an empty screen that consumes every touch and closes itself after
 * InterstitialAdManager.noClickSeconds seconds. It closes at once when that value is zero, and
 * also when back is pressed.
 */
package com.dordevex.video.live.wallpaper.a;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.ads.interstitial.InterstitialAdManager;

import com.dordevex.video.live.wallpaper.libads.R;

public class BlankActivity extends Activity implements View.OnTouchListener {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		findViewById(R.id.blank_root).setOnTouchListener(this);
		final int closeDelaySeconds = InterstitialAdManager.noClickSeconds;
		// With a zero delay the activity finishes here. The runnable below is still posted with a
		// 0 ms delay, and it then finds the activity finishing and does nothing.
		if (closeDelaySeconds == 0 && !BlankActivity.this.isFinishing()) {
			BlankActivity.this.finish();
		}
		new Handler().postDelayed(new Runnable() {
			public void run() {
				try {
					if (!BlankActivity.this.isFinishing()) {
						BlankActivity.this.finish();
					}
				} catch (Exception ignored) {
				}
			}
		}, closeDelaySeconds * 1000);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes each touch on the root, so taps do nothing while the screen is
		// up.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		try {
			if (!BlankActivity.this.isFinishing()) {
				BlankActivity.this.finish();
			}
		} catch (Exception ignored) {
		}
	}
}
