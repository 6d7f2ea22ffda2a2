/*
 * Robolectric tests for the daily gift. They cover the gift tab's list and countdown, a claimable
 * gift opening and applying its page, the error-retry state with every gift received, and the gift
 * dialog shown when the main screen launches. Before each test the reward manager, the server
 * clock's sync flag, the pending gift wallpaper and the wallpaper configs and settings are reset.
 * Received gifts and the last claim time are seeded through SPStaticUtils keys before the main
 * screen is built. The main field holds the last built Main2Activity, which the started helper
 * reads for the next launched screen.
 */
package com.dordevex.video.live.wallpaper.w_gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dordevex.video.live.wallpaper.Host;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.w4k.service.LiveWallpaper4kService;
import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import app.ads.download.WallpaperConfig;
import app.ads.interstitial.MaterialManager;
import app.gift.GiftRewardManager;
import app.gift.ServerClock;
import app.wallpaper.misc.WallpaperSettings;

/** J21, J22: the gift tab and the gift dialog on the main screen against the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openGiftTab and launchWithDialog; each call replaces it with a newly built main
	 * screen.
	 */
	private Main2Activity main;

	@Before
	public void freshGifts() {
		GiftRewardManager.instance = null;
		// Marking the clock unsynced makes the gift logic fetch server time again instead of
		// reusing the previous test's offset.
		ServerClock.instance.source.synced = false;
		// The static hand-off to the gift page is cleared so an earlier test's gift cannot be
		// read.
		WallpaperDailyGiftActivity.pendingWallpaper = null;
		WallpaperConfig.instance = null;
		WallpaperConfig.instances.clear();
		WallpaperSettings.instance = null;
	}

	/** J21: one gift received 5 s short of a day ago: the grid shows it, the countdown runs on server time, then the next is claimable. */
	@Test
	public void giftTabShowsListAndCountdownToNextUnlock() {
		SPStaticUtils.put(GiftRewardManager.KEY_RECEIVED, Set.of("gift_501"));
		// The last claim is set to now minus the unlock interval plus 5000 ms, so 5 s remain. The
		// label's last digit may be 0 to 5, allowing for time passing before it is read.
		SPStaticUtils.put(GiftRewardManager.KEY_LAST_TIME, System.currentTimeMillis() - GiftRewardManager.UNLOCK_INTERVAL + 5000);
		GiftFragment gift = openGiftTab();
		assertTrue(Host.waitFor(() -> gift.binding.labelText.getVisibility() == View.VISIBLE, 10000));
		assertEquals(1, gift.adapter.getItemCount());
		assertEquals(View.GONE, gift.binding.contentGroup.getVisibility());
		assertTrue(gift.binding.labelText.getText().toString().matches("Next gift in 00:00:0[0-5]"));
		assertFalse(gift.binding.infoLayout.isSelected());
		// Nothing is claimable yet, so no gift dialog has appeared.
		assertNull(ShadowDialog.getLatestDialog());
		// Advancing 6000 ms passes the 5 s left: the label hides, the info layout turns selected
		// and no time remains.
		Host.advance(6000);
		assertEquals(View.GONE, gift.binding.labelText.getVisibility());
		assertTrue(gift.binding.infoLayout.isSelected());
		assertEquals(0, gift.viewModel.getRemainingTime());
	}

	/** J21: the claimable gift opens the gift page, which downloads it and applies it to the home screen through the chooser. */
	@Test
	public void claimableGiftOpensGiftPageThatDownloadsAndApplies() {
		GiftFragment gift = openGiftTab();
		// With nothing received, gift_501 is claimable at once; the launch also shows the gift
		// dialog, which is dismissed before tapping.
		assertTrue(Host.waitFor(() -> gift.binding.infoLayout.isSelected(), 10000));
		ShadowDialog.getLatestDialog().dismiss();
		gift.binding.infoLayout.performClick();
		WallpaperDailyGiftActivity page = Robolectric.buildActivity(WallpaperDailyGiftActivity.class, started(main, WallpaperDailyGiftActivity.class)).setup().get();
		assertEquals("gift_501", page.wallpaper.getUniqid());
		// Opening the gift page records gift_501 as received.
		assertEquals(Set.of("gift_501"), gift.viewModel.repository.received());
		// The gift's local files are deleted so the page must download it.
		FileUtils.delete(MaterialManager.getLocalPath(page.wallpaper));
		page.binding.detailBottom.contentLayout.performClick();
		Host.settle(300);
		IntentForResult download = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(WallpaperDownloadActivity.class.getName(), download.intent.getComponent().getClassName());
		Robolectric.buildActivity(WallpaperDownloadActivity.class, download.intent).setup();
		assertTrue(Host.waitFor(() -> MaterialManager.isDownloaded(page.wallpaper), 10000));
		// After the download the bottom button reads "Apply".
		assertEquals("Apply", page.binding.detailBottom.textView.getText().toString());
		shadowOf(page).receiveResult(download.intent, Activity.RESULT_OK, null);
		assertTrue(page.chooser.dialog.isShowing());
		// Option two is secondImage; the home config (null name) then points at the gift's folder.
		page.chooser.binding.secondImage.performClick();
		WallpaperConfig home = new WallpaperConfig(app, null);
		assertEquals(MaterialManager.getLocalPath(page.wallpaper), home.wallpaperPath);
		IntentForResult system = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(153, system.requestCode);
		ComponentName service = system.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		// The gift is applied through the 4K live wallpaper service.
		assertEquals(LiveWallpaper4kService.class.getName(), service.getClassName());
	}

	/** A failing feed shows the error with the retry link and no footer (-2); the retry loads the gifts, all received: greyed and disabled (-1). */
	@Test
	public void failedLoadRetriesThenAllReceivedIsGreyedOut() {
		// All three gifts are already received, so once loaded the footer is greyed and disabled.
		SPStaticUtils.put(GiftRewardManager.KEY_RECEIVED, Set.of("gift_501", "gift_502", "gift_503"));
		Host.feed.failing = true;
		GiftFragment gift = openGiftTab();
		assertTrue(Host.waitFor(() -> gift.binding.titleText.getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.VISIBLE, gift.binding.contentGroup.getVisibility());
		// While the error shows, the footer group is hidden.
		assertEquals(View.GONE, gift.binding.footerGroup.getVisibility());
		Host.feed.failing = false;
		gift.binding.titleText.performClick();
		assertTrue(Host.waitFor(() -> gift.adapter.getItemCount() == 3, 10000));
		assertEquals(View.GONE, gift.binding.contentGroup.getVisibility());
		assertEquals(View.VISIBLE, gift.binding.footerGroup.getVisibility());
		assertEquals("Received", gift.binding.countText.getText().toString());
		assertFalse(gift.binding.infoLayout.isEnabled());
		// A colour filter on the thumbnail greys it out, and the disabled info layout cannot be
		// tapped.
		assertNotNull(gift.binding.thumbImage.getColorFilter());
	}

	/** J22: the close image only closes; on the next launch the first title tap reveals the card and shows page 4, the second opens the gift. */
	@Test
	public void giftDialogRevealsGiftPageThenOpensGift() {
		// The first launch's dialog is closed by its icon image, with no page change and no screen
		// started.
		Dialog dialog = launchWithDialog();
		dialog.findViewById(R.id.icon_image).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, main.binding.pager.getCurrentItem());
		assertNull(shadowOf(main).getNextStartedActivity());

		// A second launch builds a new main screen, which shows the dialog again.
		Dialog again = launchWithDialog();
		again.findViewById(R.id.title_text).performClick();
		// The first title tap moves the pager to GIFT_PAGE and reveals the card, but leaves the
		// dialog open.
		assertEquals(Main2Activity.GIFT_PAGE, main.binding.pager.getCurrentItem());
		assertEquals(View.VISIBLE, again.findViewById(R.id.card_view).getVisibility());
		assertTrue(again.isShowing());
		// The second tap closes the dialog and starts the gift page, with gift_501 handed over
		// through pendingWallpaper.
		again.findViewById(R.id.title_text).performClick();
		assertFalse(again.isShowing());
		started(main, WallpaperDailyGiftActivity.class);
		assertEquals("gift_501", WallpaperDailyGiftActivity.pendingWallpaper.getUniqid());
	}

	/**
	 * Builds a new main screen, moves to the gift page and returns its fragment, asserting it is
	 * resumed; throws an AssertionError if none is attached.
	 */
	private GiftFragment openGiftTab() {
		main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		main.binding.pager.setCurrentItem(Main2Activity.GIFT_PAGE, false);
		Host.settle(100);
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof GiftFragment) {
				assertTrue(fragment.isResumed());
				return (GiftFragment) fragment;
			}
		}
		throw new AssertionError("no gift tab");
	}

	private Dialog launchWithDialog() {
		// The previous latest dialog is kept so the wait accepts only a new dialog from this
		// launch that is showing.
		Dialog before = ShadowDialog.getLatestDialog();
		main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000));
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Fails unless the next started intent is for the given screen, then returns that intent.
	 */
	private static Intent started(Activity activity, Class<?> screen) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
