/*
 * Tests the material download and the apply step. A recorder registered on MaterialManager turns
 * progress, complete and failed callbacks into strings ending with the URL's file name, and the
 * tests compare them against exact lists. setUp clears the config and settings singletons and the
 * active wallpaper, so each test starts with no saved config. Downloaded files are checked against
 * the bytes under Host.feed.dataDir. Apply checks read configs back from storage, for home with a
 * null name and for lock with "lock_config", and inspect the system chooser intent sent with
 * request 153.
 */
package com.dordevex.video.live.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.dordevex.video.live.wallpaper.a.ScreenStaticPicWallService;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.w4d.service.LiveWallpaper4dService;
import com.dordevex.video.live.wallpaper.w4k.RemoteWallPaper4kMaterial;
import com.dordevex.video.live.wallpaper.w4k.Wallpaper4kDetailVActivity;
import com.dordevex.video.live.wallpaper.w4k.service.LiveWallpaper4kService;
import com.dordevex.video.live.wallpaper.w_clock.ClockWalpaperService;
import com.dordevex.video.live.wallpaper.wallpaper_lib.service.VideoWallPaperService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.download.WallpaperConfig;
import app.ads.download.WallpaperDownloader;
import app.ads.download.WallpaperLauncher;
import app.ads.interstitial.MaterialManager;
import app.ads.util.WallpaperItem;
import app.clock.remote.ClockWallpaperRepository;
import app.wallpaper.misc.WallpaperSettings;
import app.wallpaper.repo.RemoteWallpaperRepository;
import app.wallpaper.repository.RemoteWallpaper4dRepository;

/** J24 and the apply step: material downloads from the feed stand-in, the apply chooser, saved configs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadApplyTest {
	/**
	 * Events in arrival order; a test compares the whole list, so an extra or missing callback
	 * fails it.
	 */
	private final List<String> events = new ArrayList<>();
	private final WallpaperDownloader.MessageListener recorder = new WallpaperDownloader.MessageListener() {
		public void onProgress(String url, int percent) {
			// For example, "progress 100 k1.png".
			events.add("progress " + percent + " " + name(url));
		}

		public void onComplete(String url) {
			events.add("complete " + name(url));
		}

		public void onFailed(String url) {
			events.add("failed " + name(url));
		}
	};
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Clearing these makes each test read saved configs and settings from storage instead of
		// from objects left by an earlier test.
		WallpaperConfig.instance = null;
		WallpaperConfig.instances.clear();
		WallpaperSettings.instance = null;
		Host.WallpaperManagerShadow.active = null;
		// MaterialManager is shared across tests, so the recorder is removed again in tearDown to
		// keep listeners from piling up.
		MaterialManager.getInstance().listeners.add(recorder);
	}

	@After
	public void tearDown() {
		MaterialManager.getInstance().listeners.remove(recorder);
	}

	/** J24 from the 4K detail: progress to complete, RESULT_OK for 115, and the detail then opens the chooser. */
	@Test
	public void detailDownloadCompletesAndReturnsForApply() {
		// catalogueItem deletes any local copy, so the tap below has to download.
		WallpaperItem item = catalogueItem(RemoteWallpaperRepository.getInstance(app).getGroups(), 0);
		Wallpaper4kDetailVActivity detail = openDetail4k();
		// With the material not yet downloaded, the bottom button starts the download screen for
		// result 115.
		detail.binding.detailBottom.contentLayout.performClick();
		Host.settle(300);
		IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(115, started.requestCode);
		WallpaperDownloadActivity screen = Robolectric.buildActivity(WallpaperDownloadActivity.class, started.intent).setup().get();
		assertTrue(Host.waitFor(() -> events.contains("complete k1.png"), 10000));
		// Exactly one progress event at 100, then complete.
		assertEquals(Arrays.asList("progress 100 k1.png", "complete k1.png"), events);
		// The saved file matches the feed's bytes.
		assertArrayEquals(feedBytes("media/k1.png"), FileIOUtils.readFile2BytesByStream(MaterialManager.getLocalPath(item)));
		assertEquals("Apply", screen.binding.detailBottom.textView.getText().toString());
		screen.binding.detailBottom.contentLayout.performClick();
		// Apply returns RESULT_OK and closes the download screen.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
		shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, null);
		// RESULT_OK for request 115 makes the detail open its apply chooser.
		assertTrue(detail.chooser.dialog.isShowing());
	}

	/** A partial .temp file is resumed with a Range request: its bytes stay and only the rest is fetched. */
	@Test
	public void partialDownloadResumesFromTempFile() {
		WallpaperItem item = catalogueItem(RemoteWallpaperRepository.getInstance(app).getGroups(), 1);
		String path = MaterialManager.getLocalPath(item);
		byte[] expected = feedBytes("media/k2.png");
		// The first 100 bytes are set to 'x' so the result shows where they came from; a full
		// fetch would carry the feed's own first bytes instead.
		Arrays.fill(expected, 0, 100, (byte) 'x');
		FileIOUtils.writeFileFromBytesByStream(path + ".temp", Arrays.copyOf(expected, 100));
		openDownloadScreen(item);
		assertTrue(Host.waitFor(() -> events.contains("complete k2.png"), 10000));
		// The final file is the 100 'x' bytes from the temp file followed by the feed's bytes from
		// offset 100.
		assertArrayEquals(expected, FileIOUtils.readFile2BytesByStream(path));
		// No temp file remains after completion.
		assertFalse(new File(path + ".temp").exists());
		assertFalse(MaterialManager.isDownloading(item));
	}

	/** 4D and clock zips are unzipped into the material's folder, then previewed (layers / clock face). */
	@Test
	public void zipMaterialsUnzipIntoTheirFolder() {
		WallpaperItem layers = catalogueItem(RemoteWallpaper4dRepository.getInstance(app).getGroups(), 0);
		WallpaperDownloadActivity screen = openDownloadScreen(layers);
		assertTrue(Host.waitFor(() -> events.contains("complete d1.zip"), 10000));
		String[] files = new File(MaterialManager.getLocalPath(layers)).list();
		// Sorted because File.list gives no fixed order.
		Arrays.sort(files);
		// Eight images plus config.json.
		assertEquals("[1.jpg, 2.png, 3.png, 4.png, 5.png, 6.png, 7.png, 8.png, config.json]", Arrays.toString(files));
		// The 4D preview draws on the texture view and follows the orientation sensor.
		assertEquals(View.VISIBLE, screen.binding.textureView.getVisibility());
		assertNotNull(screen.orientationSensor);

		// The raw cast lets catalogueItem take this list, whose elements are items rather than
		// groups.
		LiveData<List<WallpaperItem>> clocks = (LiveData) new ClockWallpaperRepository(app).wallpaperList;
		// With no group index, element 0 is used.
		WallpaperItem clock = catalogueItem(clocks);
		screen = openDownloadScreen(clock);
		assertTrue(Host.waitFor(() -> events.contains("complete c1.zip"), 10000));
		assertTrue(new File(MaterialManager.getLocalPath(clock), "config.json").isFile());
		// The clock preview shows the clock view and loads a background bitmap.
		assertEquals(View.VISIBLE, screen.binding.clockView.getVisibility());
		assertNotNull(screen.bgBitmap);
	}

	/** Media the feed does not serve (404) is reported as failed and the screen offers Download again. */
	@Test
	public void missingMediaIsReportedAsFailed() {
		// A material built by hand whose URL points at a path the feed does not serve.
		RemoteWallPaper4kMaterial gone = new RemoteWallPaper4kMaterial();
		gone.uniqid = "k4_gone";
		gone.big_image_url = Host.feed.baseUrl + "/media/gone.png";
		WallpaperDownloadActivity screen = openDownloadScreen(gone);
		// Waits for any event; the exact list below then proves no progress came before the
		// failure.
		assertTrue(Host.waitFor(() -> !events.isEmpty(), 10000));
		assertEquals(Arrays.asList("failed gone.png"), events);
		assertFalse(MaterialManager.isDownloading(gone));
		assertFalse(MaterialManager.isDownloaded(gone));
		assertEquals("Download", screen.binding.detailBottom.textView.getText().toString());
	}

	/** The 4K chooser: home and home+lock save type 0 and open the system chooser (153), lock turns the lock screen on; an active wallpaper goes to apply success. */
	@Test
	public void chooserOptionsSaveConfigsAndOpenSystemChooser() throws Exception {
		WallpaperItem item = catalogueItem(RemoteWallpaperRepository.getInstance(app).getGroups(), 0);
		String path = MaterialManager.getLocalPath(item);
		// The file is written directly, so the material counts as downloaded and the bottom button
		// opens the chooser instead of a download.
		FileIOUtils.writeFileFromBytesByStream(path, feedBytes("media/k1.png"));
		Wallpaper4kDetailVActivity detail = openDetail4k();
		WallpaperSettings settings = WallpaperSettings.getInstance(app);
		// Live lock starts off, so turning it on can be observed.
		settings.setLiveLockEnabled(false);

		// The second option saves only the home config, and scrollEnabled follows the unchecked
		// box as false.
		choose(detail, 2, false);
		assertConfig(new WallpaperConfig(app, null), 0, path, false);
		assertSystemChooser(detail, LiveWallpaper4kService.class);
		// A home-only choice turns on neither live lock nor 3D mode.
		assertFalse(settings.liveLockEnabled.getValue() || settings.use3dMode.getValue());

		// The first option saves both home and lock configs with the box checked.
		choose(detail, 1, true);
		assertConfig(new WallpaperConfig(app, null), 0, path, true);
		assertConfig(new WallpaperConfig(app, "lock_config"), 0, path, true);
		assertSystemChooser(detail, LiveWallpaper4kService.class);
		assertTrue(settings.liveLockEnabled.getValue());

		settings.setLiveLockEnabled(false);
		// The third option saves only the lock config and goes to apply success instead of the
		// system chooser.
		choose(detail, 3, false);
		assertConfig(new WallpaperConfig(app, "lock_config"), 0, path, false);
		assertTrue(settings.liveLockEnabled.getValue());
		assertApplySuccess(detail);

		// With the 4K service already active, a home choice goes straight to apply success.
		Host.WallpaperManagerShadow.active = new ComponentName(app, LiveWallpaper4kService.class);
		choose(detail, 2, true);
		assertApplySuccess(detail);
	}

	/** Each type (0, 1, 3, 4, 5) is saved and read back for home and lock, and selects its service for the system chooser. */
	@Test
	public void configPerTypeIsReadBackAndSelectsItsService() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WallpaperSettings settings = WallpaperSettings.getInstance(app);
		// Each pair is a config type and the service the chooser must name for it.
		Object[][] services = {{0, LiveWallpaper4kService.class}, {1, VideoWallPaperService.class},
				{3, ScreenStaticPicWallService.class}, {4, LiveWallpaper4dService.class}, {5, ClockWalpaperService.class}};
		for (Object[] service : services) {
			int type = (Integer) service[0];
			WallpaperConfig home = WallpaperConfig.getInstance();
			home.type = type;
			home.wallpaperPath = "/home/" + type;
			// Saving returns true on success.
			assertTrue(settings.setPrimaryOption(home));
			WallpaperConfig lock = WallpaperConfig.getLockInstance();
			lock.type = type;
			lock.wallpaperPath = "/lock/" + type;
			assertTrue(settings.setSecondaryOption(lock));
			// A new WallpaperConfig reads the values back from storage, home with a null name and
			// lock with "lock_config".
			assertConfig(new WallpaperConfig(app, null), type, "/home/" + type, true);
			assertConfig(new WallpaperConfig(app, "lock_config"), type, "/lock/" + type, true);
			// The service is picked from the saved type.
			WallpaperLauncher.openWallpaperChooser(activity);
			assertSystemChooser(activity, (Class<?>) service[1]);
		}
	}

	private static void choose(Wallpaper4kDetailVActivity detail, int option, boolean use3d) {
		detail.binding.detailBottom.contentLayout.performClick();
		assertTrue(detail.chooser.dialog.isShowing());
		// The checkbox value ends up as scrollEnabled in the saved config.
		detail.chooser.binding.selectCheckBox.setChecked(use3d);
		View[] options = {detail.chooser.binding.firstImage, detail.chooser.binding.secondImage, detail.chooser.binding.thirdImage};
		// Options 1 to 3 map to the first, second and third images.
		options[option - 1].performClick();
		assertFalse(detail.chooser.dialog.isShowing());
		Host.settle(300);
	}

	private static void assertApplySuccess(Activity detail) {
		// Apply success starts Main2Activity for a result with EXTRA_APPLY_SUCCESS set to true.
		Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra(Main2Activity.EXTRA_APPLY_SUCCESS, false));
	}

	private static void assertConfig(WallpaperConfig config, int type, String path, boolean scroll) {
		assertEquals(type, config.type);
		assertEquals(path, config.wallpaperPath);
		assertEquals(scroll, config.scrollEnabled);
	}

	private static void assertSystemChooser(Activity activity, Class<?> service) {
		// The system chooser is started for result 153 with the live wallpaper component in its
		// extras.
		IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(153, sent.requestCode);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, sent.intent.getAction());
		ComponentName component = sent.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(service.getName(), component.getClassName());
	}

	private Wallpaper4kDetailVActivity openDetail4k() {
		Intent intent = new Intent(app, Wallpaper4kDetailVActivity.class).putExtra("group_id", 0).putExtra("group_index", 0);
		Wallpaper4kDetailVActivity detail = Robolectric.buildActivity(Wallpaper4kDetailVActivity.class, intent).setup().get();
		// The detail loads its material asynchronously; actions before it is set would have
		// nothing to act on.
		assertTrue(Host.waitFor(() -> detail.currentMaterial != null, 10000));
		return detail;
	}

	private WallpaperDownloadActivity openDownloadScreen(WallpaperItem item) {
		// A plain activity serves as caller, because start launches the download screen for a
		// result.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		WallpaperDownloadActivity.start(caller, item);
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(WallpaperDownloadActivity.class, intent).setup().get();
	}

	/**
	 * The group varargs argument is optional; when it is empty, element 0 is used.
	 */
	private static WallpaperItem catalogueItem(LiveData<? extends List<?>> catalogue, int... group) {
		assertTrue(Host.waitFor(() -> catalogue.getValue() != null && !catalogue.getValue().isEmpty(), 10000));
		Object first = catalogue.getValue().get(group.length > 0 ? group[0] : 0);
		// Elements are either items or groups; for a group, its first material is taken.
		WallpaperItem item = first instanceof WallpaperItem ? (WallpaperItem) first
				: ((app.ads.util.WallpaperGroup<?>) first).getMaterial().get(0);
		// Both the final file and a partial .temp are deleted, so no earlier download is left
		// behind.
		FileUtils.delete(MaterialManager.getLocalPath(item));
		FileUtils.delete(MaterialManager.getLocalPath(item) + ".temp");
		return item;
	}

	private static byte[] feedBytes(String name) {
		return FileIOUtils.readFile2BytesByStream(new File(Host.feed.dataDir, name));
	}

	private static String name(String url) {
		// Keeps the part after the last slash, so ".../media/k1.png" gives "k1.png"; a string with
		// no slash is returned whole, because -1 + 1 is 0.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
