/*
 * Robolectric tests for the clock wallpapers. They cover the clock tab and the detail's download,
 * preview and apply; error and retry; and the live wallpaper engine drawing from a saved folder.
 * GraphicsMode NATIVE makes Bitmap and Canvas really render pixels, which assertFace needs to
 * compare frame colours with the folder's images. The setup nulls the clock repository, the
 * configs and the settings, and a teardown clears the feed's failing flag so a test that stops
 * midway does not leave it on. Helpers open the clock tab, take the next started-for-result screen
 * of a wanted class, and render a ClockView into a bitmap.
 */
package com.dordevex.video.live.wallpaper.w_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.dordevex.video.live.wallpaper.Host;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.file.Files;

import app.ads.download.WallpaperConfig;
import app.ads.download.WallpaperLauncher;
import app.ads.interstitial.MaterialManager;
import app.ads.util.WallpaperItem;
import app.clock.remote.ClockWallpaperRepositoryHolder;
import app.wallpaper.misc.WallpaperSettings;

/** J19, J20: the clock tab against the feed stand-in, the clock detail, and ClockWalpaperService. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockTest {
	/**
	 * The Robolectric application, used for strings, files and configs.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Also called directly inside the engine test, to drop cached objects after a config is saved.
	 */
	@Before
	public void freshSingletons() {
		ClockWallpaperRepositoryHolder.instance = null;
		WallpaperConfig.instance = null;
		WallpaperConfig.instances.clear();
		WallpaperSettings.instance = null;
	}

	/**
	 * Runs after each test even when it fails, so a later test starts with a working feed.
	 */
	@After
	public void feedUp() {
		Host.feed.failing = false;
	}

	/** J19: tab -> detail -> download and unzip -> configured clock face -> home+lock saves type 5, lock on, chooser for ClockWalpaperService; a malformed config closes the detail. */
	@Test
	public void clockTabDownloadPreviewAndApply() {
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		ClockFragment tab = clockTab(main);
		assertTrue(Host.waitFor(() -> tab.adapter.getItemCount() == 3, 10000));
		// The adapter's list is cast to WallpaperItem to get the first clock's local folder, which
		// is deleted so the detail must download it.
		String folder = MaterialManager.getLocalPath((WallpaperItem) tab.adapter.differ.getCurrentList().get(0));
		FileUtils.delete(folder);
		Host.cell(tab.binding.recyclerView, 0).itemView.performClick();
		Host.settle(100);
		// Earlier starts, such as an intermediate screen, are skipped until the clock detail's
		// intent appears. If none matches, open becomes null and the loop throws.
		Intent open;
		do {
			open = shadowOf(main).getNextStartedActivity();
		} while (!ClockWapaperDetailActivity.class.getName().equals(open.getComponent().getClassName()));
		ActivityController<ClockWapaperDetailActivity> screens = Robolectric.buildActivity(ClockWapaperDetailActivity.class, open).setup();
		ClockWapaperDetailActivity detail = screens.get();
		assertEquals("ck_401", detail.material.getUniqid());
		// Before the download, only the preview image is shown.
		assertEquals(View.VISIBLE, detail.binding.previewImage.getVisibility());

		detail.binding.detailBottom.contentLayout.performClick();
		Host.settle(100);
		// Screens started ahead of the download screen are skipped by started().
		IntentForResult download = started(detail, WallpaperDownloadActivity.class);
		WallpaperDownloadActivity screen = Robolectric.buildActivity(WallpaperDownloadActivity.class, download.intent).setup().get();
		assertTrue(Host.waitFor(() -> MaterialManager.isDownloaded(detail.material), 10000));
		// Once downloaded, the detail shows the live clock view built from the unzipped folder.
		assertEquals(View.VISIBLE, detail.binding.clockView.getVisibility());
		assertFace(draw(detail.binding.clockView), detail.binding.clockView, folder);
		// Results are not routed between built activities, so RESULT_OK is handed to the detail
		// directly, which then shows the chooser.
		screen.binding.detailBottom.contentLayout.performClick();
		shadowOf(detail).receiveResult(download.intent, Activity.RESULT_OK, null);
		assertTrue(detail.chooser.dialog.isShowing());

		WallpaperSettings settings = WallpaperSettings.getInstance(app);
		// Lock is turned off first, so the check below shows that option 0 turns it back on.
		settings.setLiveLockEnabled(false);
		detail.chooser.binding.firstImage.performClick();
		Host.settle(100);
		assertTrue(settings.liveLockEnabled.getValue());
		// null names the home config and "lock_config" the lock config; option 0 saves both as
		// type 5 with the folder path.
		for (String saved : new String[]{null, "lock_config"}) {
			WallpaperConfig config = new WallpaperConfig(app, saved);
			assertEquals(5, config.type);
			assertEquals(folder, config.wallpaperPath);
		}
		// With no class given, started returns the next for-result start whatever its screen.
		IntentForResult chooser = started(detail, null);
		assertEquals(153, chooser.requestCode);
		ComponentName service = chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(ClockWalpaperService.class.getName(), service.getClassName());
		// The first detail is destroyed before a second one is built from the same intent.
		screens.pause().stop().destroy();

		// Overwrites the folder's config.json with text that is not valid JSON.
		FileIOUtils.writeFileFromString(new File(folder, "config.json"), "{not json");
		ClockWapaperDetailActivity.pendingMaterial = detail.material;
		ClockWapaperDetailActivity broken = Robolectric.buildActivity(ClockWapaperDetailActivity.class, open).setup().get();
		// Either outcome passes: the detail is finishing, or it waits on an ad before finishing.
		assertTrue("a malformed config closes the detail", broken.isFinishing() || broken.waitingForAd);
	}

	/** J19: a feed error shows the network error with the retry title; its tap loads the list. */
	@Test
	public void networkErrorRetryLoadsList() {
		Host.feed.failing = true;
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		ClockFragment tab = clockTab(main);
		assertTrue(Host.waitFor(() -> tab.binding.titleText.getVisibility() == View.VISIBLE, 10000));
		assertEquals(app.getString(R.string.network_error_tip), tab.binding.subtitleText.getText().toString());
		Host.feed.failing = false;
		tab.binding.titleText.performClick();
		assertTrue(Host.waitFor(() -> tab.adapter.getItemCount() == 3, 10000));
		assertEquals(View.GONE, tab.binding.contentGroup.getVisibility());
	}

	/** J20: the engine draws the saved folder's clock face once a second and stops ticking once destroyed. */
	@Test
	public void serviceEngineDrawsSavedFolderEverySecondUntilDestroyed() throws Exception {
		// The folder is made by unzipping the feed's c2.zip bytes directly, without the download
		// screen.
		File zip = new File(app.getFilesDir(), "c2.zip");
		Files.write(zip.toPath(), Host.feed.zips.get("c2.zip"));
		File folder = new File(app.getFilesDir(), "clock/c2");
		ZipUtils.unzipFile(zip, folder);
		WallpaperConfig config = WallpaperConfig.getInstance();
		config.type = 5;
		config.wallpaperPath = folder.getPath();
		// The config is saved as the primary option. freshSingletons then drops cached objects, so
		// the service reads what was saved.
		assertTrue(WallpaperSettings.getInstance(app).setPrimaryOption(config));
		freshSingletons();

		// The cast shows WallpaperLauncher's live wallpaper class is ClockWalpaperService for the
		// saved type 5.
		ClockWalpaperService service = (ClockWalpaperService) Robolectric.buildService(WallpaperLauncher.getLiveWallpaperClass()).create().get();
		// The fake holder draws into frame[0] and counts each posted frame in posted[0];
		// one-element arrays let the anonymous class change them.
		Bitmap[] frame = new Bitmap[1];
		int[] posted = new int[1];
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(frame[0]);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				posted[0]++;
			}
		};
		// The engine is subclassed only so getSurfaceHolder returns the fake holder, since there
		// is no real surface.
		ClockWalpaperService.ClockWallpaperEngine engine = service.new ClockWallpaperEngine() {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
		engine.onCreate(holder);
		assertNotNull(engine.clockView);
		// The frame is sized from the clock view, which exists only after onCreate.
		frame[0] = Bitmap.createBitmap(engine.clockView.screenWidth, engine.clockView.screenHeight, Bitmap.Config.ARGB_8888);
		// At least two posts means the face was drawn more than once, not only at creation.
		assertTrue(Host.waitFor(() -> posted[0] >= 2, 5000));
		assertFace(frame[0], engine.clockView, folder.getPath());
		ClockView face = engine.clockView;
		// "#12" is a short colour string. Saving the option again makes the engine build a new
		// ClockView, which assertNotSame checks.
		FileIOUtils.writeFileFromString(new File(folder, "config.json"), "{\"data_text_color\":\"#12\"}");
		assertTrue(WallpaperSettings.getInstance(app).setPrimaryOption(config));
		Host.settle(100);
		assertNotSame("a bad colour still builds the face", face, engine.clockView);
		// After destroy and a short settle the count is fixed; 1500 ms, longer than one tick, must
		// add no frames.
		engine.onDestroy();
		Host.settle(100);
		int frames = posted[0];
		Host.settle(1500);
		assertEquals(frames, posted[0]);
	}

	/**
	 * Page 3 of the main pager is the clock tab; an AssertionError is thrown if no ClockFragment
	 * is attached.
	 */
	private static ClockFragment clockTab(Main2Activity main) {
		main.binding.pager.setCurrentItem(3, false);
		Host.settle(100);
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof ClockFragment) {
				return (ClockFragment) fragment;
			}
		}
		throw new AssertionError("no clock tab");
	}

	/** The next screen started for a result from the activity (skipping ad screens), of the given class if any. */
	private static IntentForResult started(Activity from, Class<?> screen) {
		IntentForResult next;
		do {
			next = shadowOf(from).getNextStartedActivityForResult();
			assertNotNull(next);
		} while (screen != null && !screen.getName().equals(next.intent.getComponent().getClassName()));
		return next;
	}

	/**
	 * Renders the view offscreen at its screen size so pixels can be compared.
	 */
	private static Bitmap draw(ClockView view) {
		Bitmap bitmap = Bitmap.createBitmap(view.screenWidth, view.screenHeight, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The frame shows the folder's background (01.png) at the corner and its centre dot (06.png) at the clock's centre. */
	private static void assertFace(Bitmap frame, ClockView view, String folder) {
		assertEquals(BitmapFactory.decodeFile(folder + "/01.png").getPixel(0, 0), frame.getPixel(0, 0));
		assertEquals(BitmapFactory.decodeFile(folder + "/06.png").getPixel(2, 2), frame.getPixel(view.screenWidth / 2, view.screenHeight / 7 * 2));
	}
}
