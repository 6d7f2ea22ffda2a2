/*
 * Provides a base activity that builds its view binding by reflection, logs page analytics and
 * puts an ad in front of closing. finish shows a native or interstitial ad for the page's back
 * placement when the ad config allows it. The real close goes through finishActivity once the ad
 * completes, fails to show, or returns with request code 34. onStart, onActivityResult and
 * onResume share static flags on SuperWallPaperApplication to decide whether coming back to the
 * page shows an app-open ad.
 */
package com.dordevex.video.live.wallpaper.a.c;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.task.action.runner.base.ActionBase;
import app.wallpaper.NativeAdManager;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.WallpaperDownloader;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MaterialManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
	
	public Handler handler = new Handler(Looper.getMainLooper());
	public T binding;
	public String pageName;
	/**
	 * True while a native back ad may be showing; onActivityResult then closes the page for
	 * request code 34.
	 */
	public boolean waitingForAd;
	public boolean needsRefresh;
	public boolean resumed;
	
	public abstract void initView();
	
	public abstract void initData();
	
	public void logBackEvent(String action) {
		// Logs an event named from pageName plus _back, such as HomeActivity_back for a page named
		// HomeActivity, with the action as its only parameter.
		HashMap map = new HashMap();
		map.put("action", action);
		Analytics.logEventWithParams(new StringBuilder().append(pageName).append("_back").toString(), map);
	}
	
	@CallSuper
	public void finishActivity() {
		// Closes with no ad logic. The ad callbacks call this, so an override must keep the super
		// call.
		super.finish();
	}
	
	@Override
	@CallSuper
	public void finish() {
		waitingForAd = false;
		try {
			String backPlacement = getBackPlacement();
			// With the base getBackPlacement, which subclasses override, or a disabled back_as
			// percentage, the page closes at once.
			if (!TextUtils.isEmpty(backPlacement)) {
				if (AdConfig.isPercentEnabled("as_js", "back_as")) {
					// When native comes first, a failed native show falls back to the
					// interstitial, and the page closes if neither shows; the other branch tries
					// them in the opposite order. A shown native ad leaves waitingForAd true and
					// the page open.
					if (AdConfig.isNativeFirst("back_st")) {
						waitingForAd = true;
						boolean showing = NativeAdManager.getInstance().showAdInActivity(this, backPlacement);
						if (!showing) {
							waitingForAd = false;
							showing = InterstitialAdManager.getInstance().showAd(this, new ActionBase() {
								@Override
								public void onComplete() {
									finishActivity();
								}
							}, backPlacement);
						}
						if (!showing) {
							finishActivity();
						}
					} else {
						waitingForAd = false;
						boolean showing = InterstitialAdManager.getInstance().showAd(this, new ActionBase() {
							@Override
							public void onComplete() {
								finishActivity();
							}
						}, backPlacement);
						if (!showing) {
							waitingForAd = true;
							showing = NativeAdManager.getInstance().showAdInActivity(this, backPlacement);
						}
						if (!showing) {
							waitingForAd = false;
							finishActivity();
						}
					}
				} else {
					finishActivity();
				}
			} else {
				finishActivity();
			}
		} catch (Exception e) {
			// Any exception from the ad calls still closes the page.
			finishActivity();
		}
	}
	
	public String getRefreshKey() {
		return "";
	}
	
	public String getBackPlacement() {
		return "";
	}
	
	public String getPageName() {
		return getClass().getSimpleName();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SuperWallPaperApplication.appOpenEnabled = true;
		// Results arrive just before onResume, so clearing needsRefresh here cancels any app-open
		// ad that onStart scheduled for this return.
		needsRefresh = false;
		if (waitingForAd) {
			if (requestCode == 34) {
				finishActivity();
			}
			// Cleared for any request code, so only the first result after a native ad can close
			// the page.
			waitingForAd = false;
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		pageName = getPageName();
		// The concrete class must extend BaseActivity directly with a concrete binding type, such
		// as BaseActivity<FooBinding>; otherwise the ParameterizedType cast throws.
		Class bindingClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		try {
			// Calls the binding's static inflate(LayoutInflater). On a reflection failure binding
			// stays null and no content view is set, yet initView and initData still run.
			Method method = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class);
			binding = (T) method.invoke(null, getLayoutInflater());
			setContentView(binding.getRoot());
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
		
		initView();
		initData();
		
		Analytics.logEvent(new StringBuilder().append("create_").append(pageName).toString());
	}
	
	@Override
	public void onDestroy() {
		if (this instanceof WallpaperDownloader.MessageListener) {
			MaterialManager.getInstance().listeners.remove(((WallpaperDownloader.MessageListener) this));
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		try {
			super.onPause();
		} catch (Exception ignored) {
		}
		resumed = false;
	}
	
	@Override
	public void onResume() {
		try {
			super.onResume();
		} catch (Exception ignored) {
		}
		resumed = true;
		if (needsRefresh) {
			needsRefresh = false;
			// The app-open ad is shown only for pages that return a non-empty refresh key.
			if (!TextUtils.isEmpty(getRefreshKey())) {
				try {
					SuperWallPaperApplication.showAppOpenAd();
				} catch (Exception ignored) {
				}
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// An app-open ad is scheduled only when appOpenEnabled is false and activityResumed is
		// true; both flags are then reset for the next start.
		if (!SuperWallPaperApplication.appOpenEnabled && SuperWallPaperApplication.activityResumed) {
			needsRefresh = true;
		} else {
			needsRefresh = false;
		}
		SuperWallPaperApplication.activityResumed = false;
		SuperWallPaperApplication.appOpenEnabled = false;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
