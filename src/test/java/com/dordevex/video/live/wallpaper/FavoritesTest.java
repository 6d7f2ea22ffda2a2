/*
 * Tests favourites end to end. Toggling on a detail screen adds or removes a row in Room's
 * FavoriteWallpapers table and flips the favorite flag CacheRepository holds for "material_" plus
 * the key. FavoritesActivity, opened from the settings tab, lists favourites in three tabs. Keys
 * take the form "<materialType>_<uniqid>", the same form rows() builds from the table. Before each
 * test the database and repository singletons are cleared and every cached favorite flag is reset,
 * so nothing carries over between tests.
 */
package com.dordevex.video.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevex.video.live.wallpaper.a.BlankActivity;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.a.c.FavoritesActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.a.d.b.SettingFragment;
import com.dordevex.video.live.wallpaper.database.LiveWallpaperDatabase;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperDetailVBinding;
import com.dordevex.video.live.wallpaper.databinding.FragmentWallpaperListBinding;
import com.dordevex.video.live.wallpaper.w4d.Wallpaper4dDetailVActivity;
import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallpaper4dDetailVActivity;
import com.dordevex.video.live.wallpaper.w4k.RemoteWallPaper4kMaterial;
import com.dordevex.video.live.wallpaper.w4k.Wallpaper4kDetailVActivity;
import com.dordevex.video.live.wallpaper.w4k.favorite.FavoriteWallpaper4kDetailVActivity;
import com.dordevex.video.live.wallpaper.w_live.WallpaperLiveDetailVActivity;
import com.dordevex.video.live.wallpaper.w_live.favorite.FavoriteWallpaperLiveDetailVActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.download.CacheRepository;
import app.ads.interstitial.MaterialGroupState;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperStorage;
import app.ads.util.FavoriteRepository;
import app.ads.util.MaterialStateHolder;
import app.wallpaper.core.lib.main.repo.favorite.FavoriteStore;
import app.wallpaper.repo.FavoriteMarkRepository;
import app.wallpaper.repo.RemoteWallpaperRepository;

/** J23: favourite toggle on the detail screens, FavoritesActivity's three tabs and their detail screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesTest {
	private Application application;
	/**
	 * Kept by openFavourites so a test can drive the screen's lifecycle later.
	 */
	private ActivityController<FavoritesActivity> favouritesScreen;

	@Before
	public void freshDatabase() {
		application = RuntimeEnvironment.getApplication();
		// Clearing these singletons keeps objects from an earlier test out of this one.
		LiveWallpaperDatabase.instance = null;
		FavoriteRepository.instance = null;
		FavoriteMarkRepository.instance = null;
		lib.wallpaper.app.core.common.repository.FavoriteWallpaper4dRepository.instance = null;
		FavoriteStore.instance = null;
		app.wallpaper.favorite.task.FavoriteWallpaperLoader.instance = null;
		app.livewallpaper.favorite.task.FavoriteWallpaperLoader.instance = null;
		// Cached state entries outlive the singletons cleared above, so their flags are reset
		// here.
		CacheRepository.getInstance().entries.values().forEach(state -> state.favorite = false);
	}

	/** Each detail screen's favourite button stores the favourite in Room and the shared state, and clears both. */
	@Test
	public void detailScreensToggleFavourite() {
		// Group 1, index 1 is the material keyed "1_k4_103".
		BaseActivity<ActivityWallpaperDetailVBinding> detail4k = toggle(Wallpaper4kDetailVActivity.class,
				new Intent().putExtra("group_id", 1).putExtra("group_index", 1), "1_k4_103", true);
		assertEquals(57, ((RemoteWallPaper4kMaterial) ((Wallpaper4kDetailVActivity) detail4k).currentMaterial).getLike());
		toggle(detail4k, "1_k4_103", false);
		BaseActivity<ActivityWallpaperDetailVBinding> detail4d = toggle(Wallpaper4dDetailVActivity.class,
				new Intent().putExtra("group_index", 1), "5_d4_202", true);
		toggle(detail4d, "5_d4_202", false);
		BaseActivity<ActivityWallpaperDetailVBinding> detailLive = toggle(WallpaperLiveDetailVActivity.class,
				new Intent().putExtra("group_index", 1), "2_lv_302", true);
		toggle(detailLive, "2_lv_302", false);
	}

	/** The settings row opens FavoritesActivity; each tab lists its two favourites and a tap opens the favourite detail; leaving reports the last tab's time. */
	@Test
	public void favouritesActivityListsEachTabAndOpensDetail() {
		// Two keys for each of the types 1, 5 and 2, so each tab should list exactly two.
		String[] keys = {"1_k4_101", "1_k4_103", "5_d4_201", "5_d4_203", "2_lv_301", "2_lv_302"};
		for (String key : keys) {
			FavoriteRepository.getInstance(application).addFavorite(favourite(key));
		}
		// All six rows must be stored before the list screen opens.
		assertTrue(Host.waitFor(() -> rows().size() == 6, 5000));
		FavoritesActivity favourites = openFavourites();
		List<Class<? extends Activity>> details = Arrays.asList(FavoriteWallpaper4kDetailVActivity.class, FavoriteWallpaper4dDetailVActivity.class,
				FavoriteWallpaperLiveDetailVActivity.class);
		for (int tab = 0; tab < 3; tab++) {
			RecyclerView list = showTab(favourites, tab);
			// A child count of 2 means both rows are laid out and can be tapped.
			assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, 5000));
			// The second row is tapped, so the detail should open at index 1.
			list.getChildAt(1).performClick();
			Host.settle(300);
			Intent next = shadowOf(favourites).getNextStartedActivity();
			// A tap can first start the click blocker of an interstitial; it is skipped to reach
			// the detail.
			if (next.getComponent().getClassName().equals(BlankActivity.class.getName())) {
				next = shadowOf(favourites).getNextStartedActivity();
			}
			assertEquals(details.get(tab).getName(), next.getComponent().getClassName());
			BaseActivity<?> detail = (BaseActivity<?>) Robolectric.buildActivity(details.get(tab), next).setup().get();
			ActivityWallpaperDetailVBinding binding = (ActivityWallpaperDetailVBinding) detail.binding;
			assertTrue(Host.waitFor(() -> binding.pager.getAdapter().getItemCount() == 2, 5000));
			assertEquals(1, binding.pager.getCurrentItem());
		}
		WallpaperGroup<?> group = RemoteWallpaperRepository.getInstance(application).getGroups().getValue().get(0);
		// A MaterialGroupState built on the group exposes the group's own material list.
		assertEquals(group.getMaterial(), new MaterialGroupState(group).getWallpaperList().getValue());

		// Leaving reports the time on the last tab; time in the background is not counted.
		favouritesScreen.pause().stop();
		// The pause event names the current tab and a time bucket, here "0to5s".
		assertTrue(events().contains("home_fm_pause_" + favourites.currentTab + " {time=0to5s}"));
		// Restart must reset the switch time to now, so time spent in the background is not
		// counted; 60000 ms allows for slack.
		favourites.lastSwitchTime = 0;
		favouritesScreen.restart();
		assertTrue(System.currentTimeMillis() - favourites.lastSwitchTime < 60000);
		// 50 minutes is 3,000,000 ms, which falls in the "45to60min" bucket.
		assertEquals("45to60min", WallpaperStorage.formatDuration(50 * 60000L));
	}

	/** A favourite stored after the marks' first load still marks the 4K catalogue's item. */
	@Test
	public void laterFavouriteMarksCatalogue() {
		FavoriteMarkRepository marks = FavoriteMarkRepository.getInstance(application);
		// Waits for the marks' first load, so the favourite below really arrives later.
		assertTrue(Host.waitFor(() -> marks.favorites != null && marks.materials.size() > 0, 5000));
		FavoriteRepository.getInstance(application).addFavorite(favourite("1_k4_102"));
		assertTrue(Host.waitFor(() -> CacheRepository.getInstance().getEntry("material_1_k4_102").favorite, 5000));
	}

	/** Unmarking the only favourite on its detail screen empties the open favourites list. */
	@Test
	public void removingLastFavouriteEmptiesList() {
		// Group 0, index 0 is the material keyed "1_k4_101".
		BaseActivity<ActivityWallpaperDetailVBinding> detail = toggle(Wallpaper4kDetailVActivity.class,
				new Intent().putExtra("group_id", 0).putExtra("group_index", 0), "1_k4_101", true);
		RecyclerView list = showTab(openFavourites(), 0);
		assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
		toggle(detail, "1_k4_101", false);
		// The open list drops the item without being reopened.
		assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 0, 5000));
	}

	private BaseActivity<ActivityWallpaperDetailVBinding> toggle(Class<? extends BaseActivity<ActivityWallpaperDetailVBinding>> type,
			Intent intent, String key, boolean on) {
		BaseActivity<ActivityWallpaperDetailVBinding> detail = Robolectric.buildActivity(type, intent).setup().get();
		// The pager must hold items before the favourite button can act on one.
		assertTrue(Host.waitFor(() -> detail.binding.pager.getAdapter().getItemCount() > 0, 5000));
		Host.settle(200);
		return toggle(detail, key, on);
	}

	private BaseActivity<ActivityWallpaperDetailVBinding> toggle(BaseActivity<ActivityWallpaperDetailVBinding> detail, String key, boolean on) {
		// The bottom bar's first image is the favourite button.
		View button = detail.binding.detailBottom.firstImage;
		button.performClick();
		// The key serves as the failure message; waits until the row's presence matches the wanted
		// state.
		assertTrue(key, Host.waitFor(() -> rows().contains(key) == on, 5000));
		MaterialStateHolder state = CacheRepository.getInstance().getEntry("material_" + key);
		assertEquals(on, state.favorite);
		assertEquals(on, button.isSelected());
		// Settling lets follow-up work finish before the next toggle or screen.
		Host.settle(600);
		return detail;
	}

	private FavoritesActivity openFavourites() {
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		// Index 6 is the settings tab, the last of the seven.
		main.binding.pager.setCurrentItem(6, false);
		Host.settle(300);
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof SettingFragment) {
				((SettingFragment) fragment).binding.rowLayout1.performClick();
			}
		}
		Intent next = shadowOf(main).getNextStartedActivity();
		favouritesScreen = Robolectric.buildActivity(FavoritesActivity.class, next).setup();
		return favouritesScreen.get();
	}

	@SuppressWarnings("unchecked")
	private RecyclerView showTab(FavoritesActivity favourites, int tab) {
		favourites.binding.pager.setCurrentItem(tab, false);
		Host.settle(300);
		// The fragment from getItem is only used for its class; the fragment actually shown is
		// found by that class.
		Fragment fragment = favourites.pagerAdapter.getItem(tab);
		for (Fragment shown : favourites.getSupportFragmentManager().getFragments()) {
			if (shown.getClass() == fragment.getClass()) {
				return ((BaseFragment<FragmentWallpaperListBinding>) shown).binding.wallpaperList;
			}
		}
		// Reached when no shown fragment has the tab's class.
		throw new AssertionError("tab " + tab + " not shown");
	}

	private static FavoriteWallpapers favourite(String key) {
		FavoriteWallpapers favourite = new FavoriteWallpapers();
		// The first character is the type and the rest after the underscore is the uniqid, so
		// "5_d4_201" gives type 5 and "d4_201"; only single-digit types fit.
		favourite.setMaterialType(Integer.parseInt(key.substring(0, 1)));
		favourite.setUniqid(key.substring(2));
		return favourite;
	}

	private static List<String> events() {
		List<String> events = new ArrayList<>();
		// Analytics events are read from the log entries under the "Analytics" tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			events.add(item.msg);
		}
		return events;
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		// Reads the table directly through the open helper; try-with-resources closes the cursor.
		try (Cursor cursor = LiveWallpaperDatabase.getDatabase(application).getOpenHelper().getReadableDatabase()
				.query("SELECT materialType, uniqid FROM FavoriteWallpapers")) {
			while (cursor.moveToNext()) {
				// Builds each row in the same key form the tests use, for example "1_k4_103".
				rows.add(cursor.getInt(0) + "_" + cursor.getString(1));
			}
		}
		return rows;
	}
}
