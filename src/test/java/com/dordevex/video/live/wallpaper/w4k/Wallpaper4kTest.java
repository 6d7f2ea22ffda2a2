/*
 * Robolectric tests for the 4K wallpapers. They check the home tabs (one grid per group), retry
 * after a failed load, the groups tab opening the "more" screen for one group, and the 4K detail's
 * playback, control toggles, sharing and pull-back on the first page. The setup nulls the remote
 * catalogue, the favourite marks and the interstitial manager, then sets up the interstitial ids
 * again for the new manager. Helpers open a detail and wait until its pager reaches the intent's
 * group_index, find a loaded list fragment by group, collect item ids, and simulate a vertical
 * pull on a view.
 */
package com.dordevex.video.live.wallpaper.w4k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.dordevex.video.live.wallpaper.Host;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.a.BlankActivity;
import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MaterialManager;
import app.ads.util.WallpaperItem;
import app.wallpaper.repo.FavoriteMarkRepository;
import app.wallpaper.repo.RemoteWallpaperRepository;

/** J10-J12: the 4K home tabs, the "more" screen and the 4K detail against the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Wallpaper4kTest {
	/**
	 * The Robolectric application, cast to SuperWallPaperApplication in the setup.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshCatalogueAndInterstitial() {
		RemoteWallpaperRepository.instance = null;
		FavoriteMarkRepository.instance = null;
		InterstitialAdManager.instance = null;
		((SuperWallPaperApplication) app).initInterstitialIds();
		ShadowLooper.idleMainLooper();
	}

	/** J10: one tab per group, each a grid of its wallpapers; a tap passes the interstitial to that wallpaper's detail. */
	@Test
	public void homeTabsPerGroupOpenTappedWallpaper() {
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		MainHome4kFragment home = Host.find(main.getSupportFragmentManager(), MainHome4kFragment.class);
		// Two tabs, one per group in the catalogue.
		assertTrue(Host.waitFor(() -> home.binding.tabLayout.getTabCount() == 2, 10000));
		// Tab 1 is made current so its list fragment is created and can load before list(home, 1)
		// looks for it.
		home.binding.viewPager.setCurrentItem(1, false);
		List<String> tabs = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			// Each tab's custom view carries its group name as its tag; joined with the ids this
			// gives "Warm [k4_101]" and "Colors [k4_102, k4_103]".
			tabs.add(home.binding.tabLayout.getTabAt(i).customView.getTag() + " " + uniqids(list(home, i).adapter.differ.getCurrentList()));
		}
		assertEquals("[Warm [k4_101], Colors [k4_102, k4_103]]", tabs.toString());
		// Cell 1 of the Colors group is k4_103.
		Host.cell(list(home, 1).binding.wallpaperList, 1).itemView.performClick();
		// The tap first starts a BlankActivity; idling the main looper lets the detail's start
		// follow it.
		assertEquals(BlankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		ShadowLooper.idleMainLooper();
		Wallpaper4kDetailVActivity detail = openDetail(shadowOf(main).getNextStartedActivity());
		assertEquals("k4_103", detail.currentMaterial.getUniqid());
	}

	/** J10: after a failed load the title link retries; the groups then fill the tabs. */
	@Test
	public void titleTapRetriesAfterFailedLoad() {
		Host.feed.failing = true;
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		MainHome4kFragment home = Host.find(main.getSupportFragmentManager(), MainHome4kFragment.class);
		assertTrue(Host.waitFor(() -> home.binding.titleText.getVisibility() == View.VISIBLE, 10000));
		// This tab shows R.string.net_error, a different string from the 4D and clock tabs'
		// network_error_tip.
		assertEquals(app.getString(R.string.net_error), home.binding.subtitleText.getText().toString());
		Host.feed.failing = false;
		home.binding.titleText.performClick();
		// The title hides as soon as it is tapped, before the retried load returns.
		assertEquals(View.GONE, home.binding.titleText.getVisibility());
		assertTrue(Host.waitFor(() -> home.binding.tabLayout.getTabCount() == 2, 10000));
		// The error group stays hidden once the tabs are filled, and group 1 holds two items.
		assertEquals(View.GONE, home.binding.contentGroup.getVisibility());
		assertEquals(2, list(home, 1).adapter.getItemCount());
	}

	/** J11: on the main screen's 4K groups tab a group title or its "More" label opens the "more" screen listing that group only. */
	@Test
	public void groupTitleOpensMoreScreenWithThatGroup() {
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		// Page 5 of the main pager is the 4K groups tab, MainHome4kFragmentNew.
		main.binding.pager.setCurrentItem(5, false);
		MainHome4kFragmentNew rows = Host.find(main.getSupportFragmentManager(), MainHome4kFragmentNew.class);
		assertTrue(Host.waitFor(() -> rows.adapter.getItemCount() == 2, 10000));
		// Row 1 is the Colors group; both its title and its More label are tapped below.
		MainHome4kWallpaperAdapterNew.MyViewHolder colors = (MainHome4kWallpaperAdapterNew.MyViewHolder) Host.cell(rows.binding.recyclerView, 1);
		colors.binding.titleText.performClick();
		Intent byTitle = shadowOf(main).getNextStartedActivity();
		colors.binding.moreText.performClick();
		Intent byMore = shadowOf(main).getNextStartedActivity();
		// The defaults -1 and -2 differ, so the check fails if either intent lacks group_index.
		assertEquals(byTitle.getIntExtra("group_index", -1), byMore.getIntExtra("group_index", -2));
		ActivityController<WallpaperMoreActivity> screen = Robolectric.buildActivity(WallpaperMoreActivity.class, byMore).setup();
		WallpaperMoreActivity more = screen.get();
		// The "more" screen titles itself with the group name and lists only that group's two
		// items.
		assertEquals("Colors", more.binding.titleView.getText().toString());
		WallPaper4kListFragment grid = Host.find(more.getSupportFragmentManager(), WallPaper4kListFragment.class);
		assertTrue(Host.waitFor(() -> grid.adapter.getItemCount() == 2, 10000));
		assertEquals("[k4_102, k4_103]", uniqids(grid.adapter.differ.getCurrentList()).toString());
		// recreate simulates a configuration change. The fragment manager restores the list
		// fragment, so the activity must not add a second one.
		screen.recreate();
		assertEquals("a turned screen keeps one list", 1,
				screen.get().getSupportFragmentManager().getFragments().stream().filter(WallPaper4kListFragment.class::isInstance).count());
	}

	/** J12: a downloaded wallpaper plays in the page; preview and a page tap toggle the controls; share sends the app link; the first page's pull snaps back. */
	@Test
	public void detailPreviewTogglesControlsAndShares() {
		// The groups are loaded first so the test can reach a material and write its file before
		// opening the detail.
		LiveData<List<RemoteWallPaper4kGroup>> groups = RemoteWallpaperRepository.getInstance(app).getGroups();
		assertTrue(Host.waitFor(() -> groups.getValue() != null, 10000));
		// Group 1's material 1 is k4_103. Copying k3.png to its local path makes it count as
		// downloaded, so the page plays it.
		String path = MaterialManager.getLocalPath(groups.getValue().get(1).getMaterial().get(1));
		FileIOUtils.writeFileFromBytesByStream(path, FileIOUtils.readFile2BytesByStream(new File(Host.feed.dataDir, "media/k3.png")));
		// group_index 1 is also the pager position openDetail waits for.
		Intent intent = new Intent(app, Wallpaper4kDetailVActivity.class).putExtra("group_id", 1).putExtra("group_index", 1);
		Wallpaper4kDetailVActivity detail = openDetail(intent);
		WallPaper4kDetailVAdapter.WallPaper4kDetailVAdapterViewHolder page = (WallPaper4kDetailVAdapter.WallPaper4kDetailVAdapterViewHolder) Host.cell((RecyclerView) detail.binding.pager.getChildAt(0), 1);
		assertEquals(View.VISIBLE, page.binding.textureView.getVisibility());
		// secondImage switches to preview: the control group hides and secondGroup shows. A tap on
		// the page switches them back.
		detail.binding.detailBottom.secondImage.performClick();
		assertEquals(View.GONE, detail.binding.group.getVisibility());
		assertEquals(View.VISIBLE, detail.binding.secondGroup.getVisibility());
		page.itemView.performClick();
		assertEquals(View.VISIBLE, detail.binding.group.getVisibility());
		assertEquals(View.GONE, detail.binding.secondGroup.getVisibility());
		// thirdImage shares a text whose end is "id=" followed by the app's package name.
		detail.binding.detailBottom.thirdImage.performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
		assertTrue(page.binding.textureView.isResumed);
		// Rebinding the same holder to material 0, which has no local file, must pause the texture
		// view.
		page.bind(groups.getValue().get(1).getMaterial().get(0));
		assertFalse("a page rebound to a wallpaper not downloaded stops playing", page.binding.textureView.isResumed);
		// The copied file is removed so later tests do not find k4_103 downloaded.
		FileUtils.delete(path);

		// Pulled down past the first page: a cancel snaps back; a release says it is the first.
		detail.binding.pager.setCurrentItem(0, false);
		Host.settle(100);
		pull(detail.binding.overScroll, MotionEvent.ACTION_CANCEL);
		assertEquals(0f, detail.binding.overScroll.getTranslationY(), 0f);
		pull(detail.binding.overScroll, MotionEvent.ACTION_UP);
		assertEquals(app.getString(R.string.toast_reach_first), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Presses at y 100 and moves to y 600, a 500 px downward drag. It asserts the view has moved
	 * down, then ends the gesture with the given action, either ACTION_CANCEL or ACTION_UP.
	 */
	private static void pull(View layout, int end) {
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 600, 0));
		assertTrue(layout.getTranslationY() > 0);
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, end, 100, 600, 0));
	}

	/**
	 * setup() runs the whole launch lifecycle. The wait needs both a material and the pager on
	 * group_index; the settle then lets page binding finish.
	 */
	private static Wallpaper4kDetailVActivity openDetail(Intent intent) {
		Wallpaper4kDetailVActivity detail = Robolectric.buildActivity(Wallpaper4kDetailVActivity.class, intent).setup().get();
		assertTrue(Host.waitFor(() -> detail.currentMaterial != null && detail.binding.pager.getCurrentItem() == intent.getIntExtra("group_index", -1), 10000));
		Host.settle(100);
		return detail;
	}

	/**
	 * Only a fragment whose groupId matches and whose adapter already has items is accepted, so
	 * this also waits for the group's load. If several match, the last one listed wins.
	 */
	private static WallPaper4kListFragment list(MainHome4kFragment home, int group) {
		WallPaper4kListFragment[] found = new WallPaper4kListFragment[1];
		assertTrue(Host.waitFor(() -> {
			for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
				if (fragment instanceof WallPaper4kListFragment && ((WallPaper4kListFragment) fragment).groupId == group
						&& ((WallPaper4kListFragment) fragment).adapter.getItemCount() > 0) {
					found[0] = (WallPaper4kListFragment) fragment;
				}
			}
			return found[0] != null;
		}, 10000));
		return found[0];
	}

	/**
	 * Maps items to their uniqid strings in list order, for comparison as text.
	 */
	private static List<String> uniqids(List<WallpaperItem> items) {
		List<String> ids = new ArrayList<>();
		items.forEach(item -> ids.add(item.getUniqid()));
		return ids;
	}
}
