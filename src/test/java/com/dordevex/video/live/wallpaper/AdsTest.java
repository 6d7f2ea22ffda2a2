/*
 * Robolectric tests that drive the app's screens and check the ad layer: interstitials on list
 * taps, native ads on the detail's back and in the list, app-open ads on return to the foreground,
 * and rewarded ads for locked gifts. Each test builds its screens with Robolectric and reads what
 * they started off the activity shadows. The tests set shared static state directly.
 * MobileAds.failLoads makes ad loads fail, and the @After method always turns it back off.
 * AppOpenManager's static fields and NativeAdManager.lastShowTime move the time gates, and asJs
 * rewrites remote config switches by reflection. The helpers at the bottom open the main screen's
 * 4K list, tap cells, build detail intents and assert the next started screen.
 */
package com.dordevex.video.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dordevex.video.live.wallpaper.a.BlankActivity;
import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;
import com.dordevex.video.live.wallpaper.a.d.b.AdNativeActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.w4k.WallPaper4kListFragment;
import com.dordevex.video.live.wallpaper.w4k.Wallpaper4kDetailVActivity;
import com.dordevex.video.live.wallpaper.w_gift.GiftFragment;
import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.download.AdHolder;
import app.ads.download.AppOpenManager;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.util.WallpaperItem;
import app.wallpaper.NativeAdManager;

/** J29-J32: the ad layer on the ad-SDK stand-in, driven from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Set once per test in setUp; detailIntent uses it as the intent's context.
	 */
	private SuperWallPaperApplication app;
	/**
	 * Set by openMain4kList and the gift test; assertStarted(Class) reads from it, so one of them
	 * must run first.
	 */
	private Main2Activity main;

	@Before
	public void setUp() {
		// The cast holds only while Robolectric runs with SuperWallPaperApplication as the
		// application class.
		app = (SuperWallPaperApplication) RuntimeEnvironment.getApplication();
		Host.settle(100);
	}

	@After
	public void loadsSucceed() {
		// Runs even when a test fails midway, so a test that left loads failing cannot break the
		// next one.
		MobileAds.failLoads = false;
	}

	/** J29: a 4K list tap shows the interstitial over the click blocker; its close opens the detail. */
	@Test
	public void listTapInterstitialContinuesToDetail() {
		WallPaper4kListFragment list = openMain4kList();
		tapCell(list, 0);
		// The tap first shows only the click blocker; no second screen starts until the main
		// looper runs its queued work.
		assertStarted(BlankActivity.class);
		assertNull(shadowOf(main).getNextStartedActivity());
		// Draining the queued main-thread tasks lets the interstitial's close callback start the
		// detail.
		ShadowLooper.idleMainLooper();
		assertStarted(Wallpaper4kDetailVActivity.class);
		// The primary slot reports loaded again after its ad was shown.
		assertTrue(InterstitialAdManager.getInstance().primaryHolder.loaded);
		// A separate BlankActivity is built so that its own timeout can be checked apart from the
		// tap flow.
		BlankActivity blank = Robolectric.buildActivity(BlankActivity.class).setup().get();
		assertFalse(blank.isFinishing());
		// noClickSeconds is in seconds, so it is multiplied by 1000 to get the milliseconds passed
		// to Host.advance.
		Host.advance(InterstitialAdManager.noClickSeconds * 1000L);
		assertTrue(blank.isFinishing());
	}

	/** J30: the detail's back shows the full-screen native ad; its return (request 34) closes the page. */
	@Test
	public void detailBackShowsNativeAdThenClosesThroughRequest34() {
		Wallpaper4kDetailVActivity detail = openDetail();
		// The top bar's left icon is the detail's back control.
		detail.binding.topBar.leftIcon.performClick();
		// A dialog shows first; the ad screen only starts after the 1000 ms advance below.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Host.advance(1000);
		ShadowActivity.IntentForResult ad = shadowOf(detail).getNextStartedActivityForResult();
		// The detail matches this request code to know that its ad screen returned.
		assertEquals(34, ad.requestCode);
		// The detail stays open until the ad's result comes back.
		assertFalse(detail.isFinishing());
		AdNativeActivity page = Robolectric.buildActivity(AdNativeActivity.class, ad.intent).setup().get();
		// The headline proves the native ad was bound into the page's ad view.
		assertEquals("Test ad", ((TextView) page.nativeAdView.getHeadlineView()).getText().toString());
		page.closeView.performClick();
		assertTrue(page.isFinishing());
		// A cancelled result with null data is enough to make the detail finish.
		shadowOf(detail).receiveResult(ad.intent, Activity.RESULT_CANCELED, null);
		assertTrue(detail.isFinishing());
	}

	/** J30: a long list gets a native ad cell after nine wallpapers; refreshes pending when the list goes do nothing. */
	@Test
	public void listShowsNativeAdCellAfterNineWallpapers() {
		WallPaper4kListFragment list = openMain4kList();
		List<WallpaperItem> items = new ArrayList<>();
		// Repeats the current list until it holds at least ten items; with four items it grows 4,
		// 8, 12, then stops. openMain4kList has already waited for a non-empty adapter.
		while (items.size() < 10) {
			items.addAll(list.adapter.differ.getCurrentList());
		}
		// Exactly ten wallpapers go in.
		list.updateList(items.subList(0, 10));
		WallPaperListAdapter adapter = list.adapter;
		// Ten wallpapers plus one ad cell give eleven items.
		assertTrue(Host.waitFor(() -> adapter.getItemCount() == 11, 5000));
		// Wallpapers 1 to 9 take positions 0 to 8, so the ad cell (view type 1) sits at 9 and the
		// tenth wallpaper moves to 10.
		assertEquals(1, adapter.getItemViewType(9));
		// Scrolling to the end makes the ad cell at position 9 get laid out and bound.
		list.binding.wallpaperList.scrollToPosition(10);
		assertTrue(Host.waitFor(() -> {
			// Each poll moves the clock 100 ms, giving the ad load time to finish and fill the
			// cell's container with a TemplateView.
			Host.advance(100);
			RecyclerView.ViewHolder cell = list.binding.wallpaperList.findViewHolderForAdapterPosition(9);
			return cell instanceof WallPaperListAdapter.NativeAdViewHolder
					&& ((WallPaperListAdapter.NativeAdViewHolder) cell).binding.adContainer.getChildAt(0) instanceof TemplateView;
		}, 10000));

		// The list goes 500 ms after a scroll stop and an auto refresh, and an ad answers after that.
		RecyclerView grid = list.binding.wallpaperList;
		// Dragging and then settling starts the delayed work that the release below must outlive.
		adapter.scrollListener.onScrollStateChanged(grid, RecyclerView.SCROLL_STATE_DRAGGING);
		adapter.scrollListener.onScrollStateChanged(grid, RecyclerView.SCROLL_STATE_IDLE);
		adapter.setAutoRefresh(false);
		adapter.setAutoRefresh(true);
		// The adapter is detached and released while that work is still pending.
		grid.setAdapter(null);
		// A position change arriving after the detach is one of the late callbacks under test.
		adapter.nativeAdPool.listener.onAdPositionChanged(9);
		adapter.release();
		// 600 ms passes the 500 ms delay, so the pending refreshes run against the released
		// adapter; the test only needs them to throw nothing.
		Host.advance(600);
	}

	/** J31: back in the foreground, a screen with a refresh key shows the app-open ad. */
	@Test
	public void appOpenAdShowsOnReturnToForeground() {
		// The detail screen acts as the foreground screen that goes away and comes back.
		ActivityController<Wallpaper4kDetailVActivity> detail = Robolectric.buildActivity(Wallpaper4kDetailVActivity.class, detailIntent()).setup();
		Host.settle(100);
		// The ad loaded at start is kept to compare against after the show.
		AppOpenAd loaded = SuperWallPaperApplication.appOpenManager.appOpenAd;
		assertNotNull(loaded);
		// Stopping and restarting the screen takes the app through background and back to
		// foreground.
		detail.pause().stop();
		detail.restart().resume();
		Host.settle(100);
		// A non-zero lastShowTime means an app-open ad was shown.
		assertTrue(AppOpenManager.lastShowTime > 0);
		// A different ad object means the shown ad was replaced by a new load.
		assertNotEquals(loaded, SuperWallPaperApplication.appOpenManager.appOpenAd);
		// By the end of the settle the ad is no longer marked as showing.
		assertFalse(AppOpenManager.isShowingAd);
	}

	/** J32: a locked gift is claimed early through the rewarded ad; with no ad loaded it stays locked. */
	@Test
	public void lockedGiftClaimedThroughRewardedAd() {
		// Loads fail from the start, so no rewarded ad is ready when the gift locks.
		MobileAds.failLoads = true;
		main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		GiftFragment gift = Host.find(main.getSupportFragmentManager(), GiftFragment.class);
		// A remaining time of 0 means the gift is available to claim.
		assertTrue(Host.waitFor(() -> gift.viewModel.getRemainingTime() == 0, 10000));
		// The first tap claims the free gift, which opens the gift screen and starts a new
		// countdown.
		gift.binding.infoLayout.performClick();
		assertStarted(WallpaperDailyGiftActivity.class);
		assertTrue(gift.viewModel.getRemainingTime() > 0);
		// A tap while the gift is locked and no rewarded ad is loaded starts nothing.
		gift.binding.infoLayout.performClick();
		Host.settle(100);
		assertNull(shadowOf(main).getNextStartedActivity());
		MobileAds.failLoads = false;
		// With loads working, this tap leaves a rewarded ad loaded.
		gift.binding.infoLayout.performClick();
		Host.settle(100);
		assertNotNull(gift.rewardAdManager.rewardedAd);
		// The next tap shows the rewarded ad, and its reward claims the gift early.
		gift.binding.infoLayout.performClick();
		Host.settle(100);
		assertStarted(WallpaperDailyGiftActivity.class);
		// Two received gifts: the free one and the one earned through the ad.
		assertEquals(2, gift.viewModel.repository.received().size());
	}

	/** Click gate: with the switch off, or between two ad clicks, a tap opens the detail at once. */
	@Test
	public void listTapWithoutAdWhenSwitchOffOrIntervalNotReached() throws Exception {
		WallPaper4kListFragment list = openMain4kList();
		// A click_as of 0 turns the list-tap ad off.
		asJs("click_as", 0);
		tapCell(list, 0);
		assertStarted(Wallpaper4kDetailVActivity.class);
		asJs("click_as", 100);
		// With click_as at 100 and a stored click count of 1, the ad interval is not reached.
		SPStaticUtils.put("theme_click", 1);
		tapCell(list, 0);
		assertStarted(Wallpaper4kDetailVActivity.class);
		// The stored click count still goes from 1 to 2 even though no ad showed.
		assertEquals(2, SPStaticUtils.getInt("theme_click"));
	}

	/** Load failures: the primary's failure falls back to a list slot; without any interstitial the native ad stands before the detail; a failing slot keeps a waiting show. */
	@Test
	public void failedInterstitialLoadsFallBack() {
		WallPaper4kListFragment list = openMain4kList();
		InterstitialAdManager manager = InterstitialAdManager.getInstance();
		// All slots are emptied so that the only ads present are the ones loaded below.
		manager.primaryHolder.setAd(null);
		for (AdHolder holder : manager.adHolders) {
			holder.setAd(null);
		}
		MobileAds.failLoads = true;
		// The primary load starts while loads fail. The posted task turns loads back on before the
		// queue drains, so the fallback load of list slot 0 succeeds.
		manager.loadPrimaryAd();
		new Handler(Looper.getMainLooper()).post(() -> MobileAds.failLoads = false);
		ShadowLooper.idleMainLooper();
		assertFalse(manager.primaryHolder.loaded);
		assertTrue(manager.adHolders.get(0).loaded);
		// Slot 0 is the only loaded holder, so getLoadedHolder returns it.
		assertEquals(manager.adHolders.get(0), manager.getLoadedHolder());
		tapCell(list, 0);
		// The tap shows slot 0's ad over the click blocker.
		assertStarted(BlankActivity.class);
		// With loads failing, the reload after this show fails, which leaves no holder loaded.
		MobileAds.failLoads = true;
		ShadowLooper.idleMainLooper();
		assertStarted(Wallpaper4kDetailVActivity.class);
		assertNull(manager.getLoadedHolder());
		// Resetting the stored click count lets the click gate try an ad on the next tap.
		SPStaticUtils.put("theme_click", 0);
		tapCell(list, 0);
		// With no interstitial loaded, the native ad screen starts after 1000 ms and the detail
		// waits for it.
		Host.advance(1000);
		Intent nativeAd = shadowOf(main).getNextStartedActivity();
		assertEquals(AdNativeActivity.class.getName(), nativeAd.getComponent().getClassName());
		assertNull(shadowOf(main).getNextStartedActivity());
		// The ad screen's result is what finally opens the detail.
		shadowOf(main).receiveResult(nativeAd, Activity.RESULT_CANCELED, null);
		assertStarted(Wallpaper4kDetailVActivity.class);

		// A list slot that fails while a native show waits leaves the show be: the ad screen opens.
		NativeAdManager ads = NativeAdManager.getInstance();
		// A lastShowTime of 0 puts the native interval in the past, so a show is allowed.
		ads.lastShowTime = 0;
		assertTrue(ads.showAdInActivity(main, "fallback"));
		// Slot 0 is marked not ready and its reload is made to fail while the show above is still
		// waiting.
		ads.adItems.get(0).setReady(false);
		MobileAds.failLoads = true;
		ads.loadAdListItem(0);
		MobileAds.failLoads = false;
		Host.advance(1000);
		assertStarted(AdNativeActivity.class);
	}

	/** Back gate: inside the native interval the interstitial closes the page; switched off, back closes at once. */
	@Test
	public void detailBackFallsBackToInterstitialOrClosesAtOnce() throws Exception {
		Wallpaper4kDetailVActivity detail = openDetail();
		// A native show just now puts the detail inside the native interval, so back takes the
		// interstitial path instead.
		NativeAdManager.getInstance().lastShowTime = System.currentTimeMillis();
		detail.binding.topBar.leftIcon.performClick();
		assertStarted(detail, BlankActivity.class);
		assertFalse(detail.isFinishing());
		// Draining the queue closes the interstitial, after which the detail finishes.
		ShadowLooper.idleMainLooper();
		assertTrue(detail.isFinishing());
		// A back_as of 0 turns the back ad off for detail screens opened afterwards.
		asJs("back_as", 0);
		Wallpaper4kDetailVActivity other = openDetail();
		other.binding.topBar.leftIcon.performClick();
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	/** App-open gate: no second ad inside launch_interval_sec or while one shows, none with launch_as off. */
	@Test
	public void appOpenAdGatedByIntervalAndSwitch() throws Exception {
		ActivityController<Wallpaper4kDetailVActivity> detail = Robolectric.buildActivity(Wallpaper4kDetailVActivity.class, detailIntent()).setup();
		Host.settle(100);
		// A show one second back lies inside launch_interval_sec, so the return below must leave
		// lastShowTime unchanged.
		long shown = System.currentTimeMillis() - 1000;
		AppOpenManager.lastShowTime = shown;
		detail.pause().stop().restart().resume();
		Host.settle(100);
		assertEquals(shown, AppOpenManager.lastShowTime);
		// The interval is cleared, but an ad is marked as already on screen.
		AppOpenManager.lastShowTime = 0;
		AppOpenManager.isShowingAd = true;
		AppOpenAd onScreen = SuperWallPaperApplication.appOpenManager.appOpenAd;
		SuperWallPaperApplication.showAppOpenAd();
		assertTrue("an ad on screen is left be", AppOpenManager.isShowingAd);
		assertSame(onScreen, SuperWallPaperApplication.appOpenManager.appOpenAd);
		AppOpenManager.isShowingAd = false;
		// With the interval cleared and nothing showing, only the launch_as switch can keep
		// lastShowTime at 0.
		asJs("launch_as", false);
		detail.pause().stop().restart().resume();
		Host.settle(100);
		assertEquals(0, AppOpenManager.lastShowTime);
	}

	/**
	 * Sets main as a side effect, which assertStarted(Class) relies on.
	 */
	private WallPaper4kListFragment openMain4kList() {
		main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		// A one-element array lets the lambda store the fragment it finds, since a lambda can only
		// capture effectively final locals.
		WallPaper4kListFragment[] list = new WallPaper4kListFragment[1];
		// Waits until the fragment exists and its adapter has at least one item.
		assertTrue(Host.waitFor(() -> (list[0] = Host.find(main.getSupportFragmentManager(), WallPaper4kListFragment.class)) != null
				&& list[0].adapter.getItemCount() > 0, 10000));
		return list[0];
	}

	private void tapCell(WallPaper4kListFragment list, int position) {
		// Clicks the item view, the same path a user tap takes.
		Host.cell(list.binding.wallpaperList, position).itemView.performClick();
	}

	private Intent detailIntent() {
		// group_id 0 and group_index 0 select the first group and its first item.
		return new Intent(app, Wallpaper4kDetailVActivity.class).putExtra("group_id", 0).putExtra("group_index", 0);
	}

	private Wallpaper4kDetailVActivity openDetail() {
		// setup() runs the activity through create, start and resume.
		Wallpaper4kDetailVActivity detail = Robolectric.buildActivity(Wallpaper4kDetailVActivity.class, detailIntent()).setup().get();
		Host.settle(100);
		return detail;
	}

	private void assertStarted(Class<?> screen) {
		assertStarted(main, screen);
	}

	private static void assertStarted(Activity from, Class<?> screen) {
		// getNextStartedActivity takes the intent off the queue, so repeated calls check the
		// started screens in order.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}

	/** Sets one key of the remote config's as_js (the stand-in holds the defaults XML's values). */
	@SuppressWarnings("unchecked")
	private static void asJs(String key, Object value) throws Exception {
		// Reads the current as_js JSON string, changes one key and writes the whole string back.
		FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
		JSONObject asJs = JSON.parseObject(config.getString("as_js"));
		asJs.put(key, value);
		// getDeclaredField finds the field whatever its access, and setAccessible lets the test
		// write it. Later getString("as_js") calls then return the changed JSON.
		Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
		values.setAccessible(true);
		((Map<String, String>) values.get(config)).put("as_js", asJs.toJSONString());
	}
}
