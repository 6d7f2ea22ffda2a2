/*
 * Drives the live-wallpaper tab of Main2Activity under Robolectric. Each test builds the main
 * activity, moves its pager to page 2 and finds the WallPaperLiveListFragment there, then clicks
 * grid cells and dialog buttons. Robolectric records started activities instead of running them,
 * so the tests take each started intent themselves, build the next screen from it or hand a result
 * back, in the order the app would. The @Before step nulls the app's static singletons so each
 * test starts with fresh repositories, a fresh database and re-read interstitial ids.
 */
package com.dordevex.video.live.wallpaper.w_live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.dordevex.video.live.wallpaper.Host;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.a.BlankActivity;
import com.dordevex.video.live.wallpaper.a.c.LocalWallpaper;
import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.database.LiveWallpaperDatabase;
import com.dordevex.video.live.wallpaper.wallpaper_lib.service.VideoWallPaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

import app.ads.download.WallpaperConfig;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MaterialManager;
import app.ads.util.FavoriteRepository;
import app.wallpaper.live.repo.FavoriteWallpaperRepository;
import app.wallpaper.live.repo.RemoteWallLiveGroupRepository;
import app.wallpaper.misc.AppDataStore;
import app.wallpaper.misc.WallpaperSettings;

/** J16 and J17: the live tab against the feed stand-in, its detail screen, and the own-image import. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	/**
	 * The cast in freshRepositories needs this application to be a SuperWallPaperApplication.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Both fields are set by openLiveTab, so every test calls it before touching them.
	 */
	private Main2Activity main;
	private WallPaperLiveListFragment live;

	@Before
	public void freshRepositories() {
		// Static fields outlive a single test in the same JVM, so each singleton is nulled here
		// and is built anew the next time it is asked for.
		RemoteWallLiveGroupRepository.instance = null;
		FavoriteWallpaperRepository.instance = null;
		AppDataStore.instance = null;
		LiveWallpaperDatabase.instance = null;
		// Called right after its instance is nulled, so the database for this test is opened here,
		// before any screen reads it.
		LiveWallpaperDatabase.getDatabase(app);
		FavoriteRepository.instance = null;
		WallpaperConfig.instance = null;
		// Besides the single instance, WallpaperConfig keeps a collection of configs, and that is
		// emptied too so no config read in an earlier test is reused.
		WallpaperConfig.instances.clear();
		WallpaperSettings.instance = null;
		InterstitialAdManager.instance = null;
		((SuperWallPaperApplication) app).initInterstitialIds();
		// Runs whatever the reset and init steps posted to the main looper, so nothing from setup
		// is still queued when a test starts.
		ShadowLooper.idleMainLooper();
	}

	/** J16: grid tap (after the interstitial) -> detail -> download of data_url -> home saves type 1 and opens the chooser for VideoWallPaperService; lock turns the lock screen on. */
	@Test
	public void gridToDetailDownloadsAndAppliesVideo() {
		openLiveTab();
		// Three cells: position 0 is the add tile (see the import test) and the other two are
		// groups, so cell 2 is the second group and the intent checked below carries group_index
		// 1.
		assertTrue(Host.waitFor(() -> live.adapter.getItemCount() == 3, 10000));
		cell(2).performClick();
		// The first started activity is BlankActivity, and the detail intent is started only after
		// the main looper is idled.
		assertEquals(BlankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(1, next.getIntExtra("group_index", -1));
		WallpaperLiveDetailVActivity detail = Robolectric.buildActivity(WallpaperLiveDetailVActivity.class, next).setup().get();
		// Pager item 1 matches the group_index 1 the detail was started with.
		assertTrue(Host.waitFor(() -> detail.currentMaterial != null && detail.binding.pager.getCurrentItem() == 1, 10000));
		assertEquals("lv_302", detail.currentMaterial.getUniqid());
		String path = MaterialManager.getLocalPath(detail.currentMaterial);
		// Deleted first, so the file checked below can only come from this download and not from
		// an earlier run.
		FileUtils.delete(path);

		detail.binding.detailBottom.contentLayout.performClick();
		Host.settle(300);
		// The bottom button starts WallpaperDownloadActivity for result with request code 115, and
		// the test builds that activity from the recorded intent.
		IntentForResult download = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(115, download.requestCode);
		WallpaperDownloadActivity screen = Robolectric.buildActivity(WallpaperDownloadActivity.class, download.intent).setup().get();
		assertTrue(Host.waitFor(() -> new File(path).isFile(), 10000));
		// The downloaded file must hold exactly the bytes of media/v2.mp4 in the feed's data
		// folder.
		assertArrayEquals(FileIOUtils.readFile2BytesByStream(new File(Host.feed.dataDir, "media/v2.mp4")), FileIOUtils.readFile2BytesByStream(path));
		Host.settle(300);
		screen.binding.detailBottom.contentLayout.performClick();
		// Robolectric does not return results between activities, so RESULT_OK is delivered to the
		// detail by hand. The chooser dialog must be showing afterwards.
		shadowOf(detail).receiveResult(download.intent, Activity.RESULT_OK, null);
		assertTrue(detail.chooserDialog.dialog.isShowing());

		// secondImage is the home choice. new WallpaperConfig(app, null) reads the home config and
		// "lock_config" reads the lock one, each expected to hold type 1 and the downloaded path.
		detail.chooserDialog.binding.secondImage.performClick();
		WallpaperConfig home = new WallpaperConfig(app, null);
		assertEquals(1, home.type);
		assertEquals(path, home.wallpaperPath);
		// Home is applied by starting ACTION_CHANGE_LIVE_WALLPAPER for result with request code
		// 153, naming VideoWallPaperService as the component.
		IntentForResult chooser = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(153, chooser.requestCode);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
		ComponentName service = chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(VideoWallPaperService.class.getName(), service.getClassName());

		// Turned off first, so the check after thirdImage shows that the lock choice itself turned
		// it on.
		WallpaperSettings.getInstance(app).setLiveLockEnabled(false);
		detail.binding.detailBottom.contentLayout.performClick();
		detail.chooserDialog.binding.thirdImage.performClick();
		WallpaperConfig lock = new WallpaperConfig(app, "lock_config");
		assertEquals(1, lock.type);
		assertEquals(path, lock.wallpaperPath);
		assertTrue(WallpaperSettings.getInstance(app).liveLockEnabled.getValue());
		FileUtils.delete(path);
	}

	/** J17: the add tile opens the image picker; the picked image is copied into the app's folder, stored as a LocalWallpaper row and listed after the tile; a clip without a file leaves none; the dialog goes with the tab. */
	@Test
	public void pickedImageIsImportedAndListed() {
		openLiveTab();
		assertTrue(Host.waitFor(() -> live.adapter.getItemCount() == 3, 10000));
		// Cell 0 is the add tile. Idling lets the fragment start the document picker.
		cell(0).performClick();
		ShadowLooper.idleMainLooper();
		Intent picker = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		byte[] image = FileIOUtils.readFile2BytesByStream(new File(Host.feed.dataDir, "media/v1.png"));
		Uri picked = Uri.parse("content://com.example.documents/image/7");
		// The shadow content resolver gives these image bytes to any open of the picked Uri.
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));

		assertTrue(Host.waitFor(() -> live.adapter.getItemCount() == 4, 10000));
		// Position 1, right after the tile at 0.
		LocalWallpaper listed = (LocalWallpaper) live.adapter.differ.getCurrentList().get(1);
		// Expects a name such as .../diy_wallpaper/wallpaper_123_0.png.
		assertTrue(listed.localPath.matches(".*/diy_wallpaper/wallpaper_[0-9]+_0\\.png"));
		assertArrayEquals(image, FileIOUtils.readFile2BytesByStream(listed.localPath));
		// Reads the table directly. Exactly one row must exist, pairing the copied path with the
		// picked Uri.
		try (Cursor rows = LiveWallpaperDatabase.getDatabase(app).getOpenHelper().getReadableDatabase()
				.query("SELECT localPath, originalPath FROM LocalWallpaper")) {
			assertTrue(rows.moveToNext());
			assertEquals(listed.localPath + " " + picked, rows.getString(0) + " " + rows.getString(1));
			assertFalse(rows.moveToNext());
		}
		// Only the file is removed; the row stays. The folder count taken next therefore excludes
		// it.
		FileUtils.delete(listed.localPath);

		// A clip item without a Uri: the "no file" message and no file left behind.
		int files = new File(listed.localPath).getParentFile().list().length;
		Intent text = new Intent();
		text.setClipData(ClipData.newPlainText("", "not an image"));
		// Calls the fragment's result handler directly with a clip item that holds only text, so
		// there is no Uri to copy.
		live.onActivityResult(0, Activity.RESULT_OK, text);
		assertTrue(Host.waitFor(() -> app.getString(R.string.title_no_file).equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The folder holds as many files as before, so the failed import left no partial copy
		// behind.
		assertEquals(files, new File(listed.localPath).getParentFile().list().length);

		// The tab's view goes while an import runs: its dialog goes too.
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
		// A fresh stream is registered because the first import already read the previous one.
		live.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(picked));
		// The progress dialog is already showing when the call returns, before the looper runs.
		assertTrue(live.progressDialog.isShowing());
		// commitNow removes the fragment at once, and its dialog must be gone as soon as this
		// returns.
		main.getSupportFragmentManager().beginTransaction().remove(live).commitNow();
		assertFalse(live.progressDialog.isShowing());
	}

	/** J16: when the feed fails the tab shows the empty state; its retry link loads the groups into the grid. */
	@Test
	public void emptyStateRetryLinkReloads() {
		// Set before the tab opens, so the first load of the groups fails.
		Host.feed.failing = true;
		openLiveTab();
		assertTrue(Host.waitFor(() -> live.binding.titleText.getVisibility() == View.VISIBLE, 10000));
		assertEquals(app.getString(R.string.network_error_tip), live.binding.subtitleText.getText().toString());
		// Cleared before the retry click, so the reload can succeed.
		Host.feed.failing = false;
		live.binding.titleText.performClick();
		// The title is hidden at once on click, before the reload finishes.
		assertEquals(View.GONE, live.binding.titleText.getVisibility());
		assertTrue(Host.waitFor(() -> live.adapter.getItemCount() == 3, 10000));
		assertEquals(View.GONE, live.binding.subtitleText.getVisibility());
	}

	private void openLiveTab() {
		main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		// false switches to page 2 without a scroll animation.
		main.binding.pager.setCurrentItem(2, false);
		Host.settle(100);
		// Checks every attached fragment and keeps the last WallPaperLiveListFragment it finds.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof WallPaperLiveListFragment) {
				live = (WallPaperLiveListFragment) fragment;
			}
		}
	}

	private View cell(int position) {
		// Clicks go to the item view of the holder at that adapter position in the wallpaper list.
		return Host.cell(live.binding.wallpaperList, position).itemView;
	}
}
