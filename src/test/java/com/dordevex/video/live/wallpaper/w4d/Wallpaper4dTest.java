/*
 * Robolectric tests that drive the 4D wallpaper flow from the main screen's 4D tab to an applied
 * live wallpaper. They also cover the favourite 4D detail's lock-only apply and the tab's
 * error-and-retry state. Before each test the setup nulls the static singletons and the config
 * cache, so catalogue, favourite, database, ad and settings state does not carry over from an
 * earlier test. Activity results are fed back by hand through the shadow's receiveResult, because
 * separately built activities do not return results to one another. The helpers find the 4D grid
 * fragment, skip a BlankActivity started ahead of the real screen, tap a chooser option, and check
 * a saved config's type and folder.
 */
package com.dordevex.video.live.wallpaper.w4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.dordevex.video.live.wallpaper.Host;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.a.BlankActivity;
import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.database.LiveWallpaperDatabase;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;
import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallpaper4dDetailVActivity;
import com.dordevex.video.live.wallpaper.w4d.service.LiveWallpaper4dService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.download.WallpaperConfig;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MaterialManager;
import app.ads.util.FavoriteRepository;
import app.ads.util.WallpaperItem;
import app.texture.tile.SlideshowRenderer;
import app.wallpaper.core.base.common.misc.util.SlideshowAdapter;
import app.wallpaper.misc.WallpaperSettingChooserDialog;
import app.wallpaper.misc.WallpaperSettings;
import app.wallpaper.repo.FavoriteMarkRepository;
import app.wallpaper.repository.RemoteWallpaper4dRepository;

/** J14: the main screen's 4D tab, the 4D detail (download, layered preview, apply) and the favourite 4D detail's apply. */
@RunWith(RobolectricTestRunner.class)
public class Wallpaper4dTest {
	/**
	 * The Robolectric application; the setup casts it to SuperWallPaperApplication, so the test
	 * manifest must use that class.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before every test; each null makes the next getInstance call build a new object against
	 * the current test's state.
	 */
	@Before
	public void freshCatalogueAndConfigs() {
		RemoteWallpaper4dRepository.instance = null;
		lib.wallpaper.app.core.common.repository.FavoriteWallpaper4dRepository.instance = null;
		FavoriteMarkRepository.instance = null;
		LiveWallpaperDatabase.instance = null;
		FavoriteRepository.instance = null;
		InterstitialAdManager.instance = null;
		WallpaperConfig.instance = null;
		// Both the default instance and the instances collection are emptied, otherwise a config
		// cached by an earlier test could still be held here.
		WallpaperConfig.instances.clear();
		WallpaperSettings.instance = null;
		Host.WallpaperManagerShadow.active = null;
		((SuperWallPaperApplication) app).initInterstitialIds();
		ShadowLooper.idleMainLooper();
	}

	/** J14: the 4D tab lists every group's items; a tap opens the detail, which downloads and unzips the layers, previews the folder (type 4) and applies it through LiveWallpaper4dService. */
	@Test
	public void tabToDetailDownloadsPreviewsAndApplies() {
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		// Page 1 of the main pager is the 4D tab; false skips the smooth-scroll animation so the
		// page is current at once.
		main.binding.pager.setCurrentItem(1, false);
		WallPaper4dListFragment grid = grid(main);
		// Three items in all groups together, which the id check below lists as d4_201 to d4_203.
		assertTrue(Host.waitFor(() -> grid.adapter.getItemCount() == 3, 10000));
		List<String> ids = new ArrayList<>();
		grid.adapter.differ.getCurrentList().forEach(item -> ids.add(item.getUniqid()));
		assertEquals("[d4_201, d4_202, d4_203]", ids.toString());
		// Index 1 is d4_202. Its local folder is deleted so the detail must go through the
		// download path instead of finding files already there.
		WallpaperItem item = grid.adapter.differ.getCurrentList().get(1);
		String folder = MaterialManager.getLocalPath(item);
		FileUtils.delete(folder);
		Host.cell(grid.binding.wallpaperList, 1).itemView.performClick();
		// The tap may first start a BlankActivity; nextStarted steps past it to the detail's
		// intent.
		Intent next = nextStarted(main);
		ActivityController<Wallpaper4dDetailVActivity> controller = Robolectric.buildActivity(Wallpaper4dDetailVActivity.class, next).setup();
		Wallpaper4dDetailVActivity detail = controller.get();
		// The detail opens on the tapped position, so its pager must reach page 1 before the
		// material is checked.
		assertTrue(Host.waitFor(() -> detail.currentMaterial != null && detail.binding.pager.getCurrentItem() == 1, 10000));
		assertEquals("d4_202", detail.currentMaterial.getUniqid());

		// With the folder gone, the bottom button starts the download screen for a result;
		// settling lets the posted start happen.
		detail.binding.detailBottom.contentLayout.performClick();
		Host.settle(300);
		IntentForResult download = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(115, download.requestCode);
		// The detail is paused and stopped while the download screen is in front, and it is
		// restarted only after the result is delivered.
		controller.pause().stop();
		WallpaperDownloadActivity screen = Robolectric.buildActivity(WallpaperDownloadActivity.class, download.intent).setup().get();
		assertTrue(Host.waitFor(() -> MaterialManager.isDownloaded(item), 10000));
		// Nine entries in the unzipped layer folder.
		assertEquals(9, new File(folder).list().length);
		Host.settle(300);
		screen.binding.detailBottom.contentLayout.performClick();
		// Results are not routed between built activities, so the download screen's RESULT_OK is
		// handed to the detail directly.
		shadowOf(detail).receiveResult(download.intent, Activity.RESULT_OK, null);
		// Restarting and resuming lets the detail rebuild its page from the now-downloaded folder.
		controller.restart().resume();
		Host.settle(300);
		// A ViewPager2's first child is its internal RecyclerView; cell 1 holds the d4_202 page.
		RecyclerView pages = (RecyclerView) detail.binding.pager.getChildAt(0);
		WallPaper4dDetailVAdapter.WallPaper4dDetailVAdapterViewHolder page = (WallPaper4dDetailVAdapter.WallPaper4dDetailVAdapterViewHolder) Host.cell(pages, 1);
		assertEquals(View.VISIBLE, page.binding.textureView.getVisibility());
		// Type 4 is the layered preview, whose renderer is the SlideshowRenderer inside the
		// SlideshowAdapter read next.
		assertEquals(4, page.binding.textureView.wallpaperType);
		SlideshowRenderer layers = ((SlideshowAdapter) page.binding.textureView.currentRender).renderer;
		assertEquals(folder + File.separator + "1.jpg", layers.imagePaths.get(0));
		assertEquals(30, layers.config.getRange());

		// Option 0 is firstImage; both the home config (null name) and "lock_config" are then
		// checked, so this option saves both.
		apply(detail.chooserDialog, 0);
		assertConfig(new WallpaperConfig(app, null), folder);
		assertConfig(new WallpaperConfig(app, "lock_config"), folder);
		// After the save the chooser is started with request code 153, naming
		// LiveWallpaper4dService as the live wallpaper component.
		IntentForResult chooser = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(153, chooser.requestCode);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
		ComponentName service = chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(LiveWallpaper4dService.class.getName(), service.getClassName());
	}

	/** The favourite 4D detail's lock-only apply saves the lock config as type 4 (the chooser's 3D box hidden) and reports success. */
	@Test
	public void favouriteDetailAppliesLockAsType4() {
		// Material type 5 with id d4_201 is stored as a favourite; group_index 0 opens the
		// favourite detail on it.
		FavoriteWallpapers favourite = new FavoriteWallpapers();
		favourite.setMaterialType(5);
		favourite.setUniqid("d4_201");
		FavoriteRepository.getInstance(app).addFavorite(favourite);
		Intent intent = new Intent(app, FavoriteWallpaper4dDetailVActivity.class).putExtra("group_index", 0);
		FavoriteWallpaper4dDetailVActivity detail = Robolectric.buildActivity(FavoriteWallpaper4dDetailVActivity.class, intent).setup().get();
		assertTrue(Host.waitFor(() -> detail.currentMaterial != null, 10000));
		String folder = MaterialManager.getLocalPath(detail.currentMaterial);
		// The folder is created at the material's local path, so the bottom tap below goes
		// straight to the chooser (apply asserts the dialog is showing) rather than to a download.
		assertTrue(FileUtils.createOrExistsDir(folder));
		detail.binding.detailBottom.contentLayout.performClick();
		// Option 2 is thirdImage, the lock-only choice; only the lock config is checked
		// afterwards.
		apply(detail.chooserDialog, 2);
		assertConfig(new WallpaperConfig(app, "lock_config"), folder);
		// A successful apply sends the user back to Main2Activity with EXTRA_APPLY_SUCCESS set to
		// true.
		Intent next = nextStarted(detail);
		assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra(Main2Activity.EXTRA_APPLY_SUCCESS, false));
		// The folder is removed so later tests do not find d4_201 already present.
		FileUtils.delete(folder);
	}

	/** A failed catalogue leaves the 4D tab on its network-error state; the title retries and the grid fills. */
	@Test
	public void failedLoadShowsErrorAndTitleRetries() {
		// The feed fails every catalogue request until the flag is cleared below.
		Host.feed.failing = true;
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		main.binding.pager.setCurrentItem(1, false);
		WallPaper4dListFragment grid = grid(main);
		assertTrue(Host.waitFor(() -> grid.binding.titleText.getVisibility() == View.VISIBLE, 10000));
		assertEquals(app.getString(R.string.network_error_tip), grid.binding.subtitleText.getText().toString());
		Host.feed.failing = false;
		// The title is the retry link; the subtitle changes to the loading text straight away,
		// before the retried load returns.
		grid.binding.titleText.performClick();
		assertEquals(app.getString(R.string.loading), grid.binding.subtitleText.getText().toString());
		assertTrue(Host.waitFor(() -> grid.adapter.getItemCount() == 3, 10000));
		// Once the grid has items, the title and icon of the error state are hidden.
		assertEquals(View.GONE, grid.binding.titleText.getVisibility());
		assertEquals(View.GONE, grid.binding.iconImage.getVisibility());
	}

	/**
	 * Asserts the chooser is showing with its selectCheckBox hidden, then taps option 0, 1 or 2
	 * (first, second or third image); any other index throws ArrayIndexOutOfBoundsException.
	 */
	private static void apply(WallpaperSettingChooserDialog chooser, int option) {
		assertTrue(chooser.dialog.isShowing());
		assertEquals(View.GONE, chooser.binding.selectCheckBox.getVisibility());
		View[] options = {chooser.binding.firstImage, chooser.binding.secondImage, chooser.binding.thirdImage};
		options[option].performClick();
		Host.settle(300);
	}

	/**
	 * A saved config must have type 4 and point at the wallpaper's unzipped folder.
	 */
	private static void assertConfig(WallpaperConfig config, String folder) {
		assertEquals(4, config.type);
		assertEquals(folder, config.wallpaperPath);
	}

	/**
	 * Takes the next started intent. If it is a BlankActivity, idling the main looper lets the
	 * following start be posted, and that intent is taken instead; only one such screen is
	 * skipped.
	 */
	private static Intent nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next.getComponent().getClassName().equals(BlankActivity.class.getName())) {
			ShadowLooper.idleMainLooper();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	private static WallPaper4dListFragment grid(Main2Activity main) {
		// A one-element array lets the polling lambda store its result, since captured locals must
		// be effectively final. If several 4D grid fragments exist, the last one listed wins.
		WallPaper4dListFragment[] found = new WallPaper4dListFragment[1];
		assertTrue(Host.waitFor(() -> {
			for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
				if (fragment instanceof WallPaper4dListFragment) {
					found[0] = (WallPaper4dListFragment) fragment;
				}
			}
			return found[0] != null;
		}, 10000));
		return found[0];
	}
}
