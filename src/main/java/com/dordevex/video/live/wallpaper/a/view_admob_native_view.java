/*
 * Declares a RelativeLayout for native ads whose members are empty: getAd returns null, the
 * listener setter ignores its argument, and the protected constructor passes a null Context.
 */
package com.dordevex.video.live.wallpaper.a;

import android.widget.RelativeLayout;

import app.mobile.ads.sdk.api.nativead.NativeAdItem;
import app.ads.download.ListenerMarker;

/**
 * A custom view to hold native ad views.
 */
public class view_admob_native_view extends RelativeLayout {
	
	public NativeAdItem getAd() {
		return null;
	}
	
	public void setNativeAdListener(ListenerMarker adAssetsListener) {
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	protected view_admob_native_view() {
		super(null);
	}
}
