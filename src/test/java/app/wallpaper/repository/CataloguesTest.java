/*
 * Exercises the catalogue repositories, the clock and gift view models and the gift manager
 * against the test host's feed, reading their LiveData through await and checking sort order
 * through keys. Each test starts with the repository and gift singletons nulled and the server
 * clock unsynced, so it makes its own requests. Host.feed counts requests per path and can be
 * switched to failing or malformed answers; caching is checked by comparing those counts before
 * and after a reload.
 */
package app.wallpaper.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import app.ads.util.WallpaperGroup;
import app.clock.remote.ClockWallpaperRepositoryHolder;
import app.gift.GiftRewardManager;
import app.gift.ServerClock;
import app.wallpaper.live.repo.RemoteWallLiveGroupRepository;
import app.wallpaper.repo.RemoteWallpaperRepository;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dordevex.video.live.wallpaper.Host;
import com.dordevex.video.live.wallpaper.a.c.LaunchActivity;
import com.dordevex.video.live.wallpaper.a.d.b.RemoteLiveWallPaperMaterial;
import com.dordevex.video.live.wallpaper.w4d.RemoteWallPaper4dMaterial;
import com.dordevex.video.live.wallpaper.w4k.RemoteWallPaper4kMaterial;
import com.dordevex.video.live.wallpaper.w_clock.ClockViewModel;
import com.dordevex.video.live.wallpaper.w_clock.RemoteClockWallPaperMaterial;
import com.dordevex.video.live.wallpaper.w_gift.GiftViewModel;
import com.dordevex.video.live.wallpaper.w_gift.WallpaperDailyGift;
import com.dordevex.video.live.wallpaper.w_live.RemoteWallPaperLiveMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

/** J5-J9: the catalogues through the app's repositories from the feed stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CataloguesTest {
	/**
	 * Path prefix of every feed endpoint; the endpoint name is appended to it for requestCount.
	 */
	private static final String PATH = "/V2/NewWallPaper/";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshRepositories() {
		RemoteWallpaperRepository.instance = null;
		RemoteWallpaper4dRepository.instance = null;
		RemoteWallLiveGroupRepository.instance = null;
		ClockWallpaperRepositoryHolder.instance = null;
		GiftRewardManager.instance = null;
		// The server clock is shared; marking it unsynced lets a test see whether a new sync
		// happened.
		ServerClock.instance.source.synced = false;
	}

	/** J1, J5, J6, J7: the splash's refreshes fill the 4K, 4D and live groups, sorted by index. */
	@Test
	public void launchFillsGroupCataloguesSortedByIndex() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Starting the launch activity runs the splash's refreshes, which create the three
		// repository instances read below.
		Robolectric.buildActivity(LaunchActivity.class, launch).setup();
		// Group indexes come back ascending: 4K 1, 2; 4D 1, 3; live 4, 5.
		assertEquals(List.of(1, 2), keys(await(RemoteWallpaperRepository.instance.getGroups()), WallpaperGroup::getGroupIndex));
		assertEquals(List.of(1, 3), keys(await(RemoteWallpaper4dRepository.instance.getGroups()), WallpaperGroup::getGroupIndex));
		assertEquals(List.of(4, 5), keys(await(RemoteWallLiveGroupRepository.instance.getGroups()), WallpaperGroup::getGroupIndex));
	}

	/** J8: the clock tab's view model gets the clock list sorted by sort_num. */
	@Test
	public void clockListSortedBySortNum() {
		ClockViewModel clock = new ClockViewModel(app);
		assertEquals(List.of(1, 2, 3), keys(await(clock.repository.dataSource.wallpaperList), RemoteClockWallPaperMaterial::getSort_num));
	}

	/** J9: the daily gifts sorted by id, none received, the first offered now, the server's time taken, again on a start within the cache's day. */
	@Test
	public void dailyGiftsSortedByIdFirstOfferedNow() {
		GiftViewModel gifts = new GiftViewModel(app);
		// None received yet: the list is empty rather than null, so await can return it.
		assertEquals(List.of(), await(gifts.repository.itemList));
		assertEquals(List.of(501, 502, 503), keys(gifts.repository.items, WallpaperDailyGift::getId));
		assertEquals(501, ((WallpaperDailyGift) gifts.repository.currentItem.getValue()).getId());
		// The first gift is available now, so no time remains.
		assertEquals(0, gifts.getRemainingTime());
		assertTrue(ServerClock.instance.source.synced);
		// Dropping the manager and unsyncing the clock, then starting again, must sync the clock
		// once more.
		GiftRewardManager.instance = null;
		ServerClock.instance.source.synced = false;
		GiftRewardManager again = GiftRewardManager.getInstance();
		assertTrue(Host.waitFor(() -> again.initialized, 10000));
		assertTrue(ServerClock.instance.source.synced);
	}

	/** J9: after a claim the next gift unlocks a day later in server time; -1 once all are received. */
	@Test
	public void serverTimeDrivesGiftState() {
		GiftRewardManager gifts = GiftRewardManager.getInstance();
		await(gifts.itemList);
		// A claim moves the next unlock past the current server time.
		assertTrue(gifts.claimGift());
		long unlock = gifts.getNextRefreshTime();
		assertTrue(unlock > ServerClock.instance.source.getCurrentTime());
		// One millisecond before the unlock the gift stays locked, and exactly at it the gift
		// opens, so the bound is inclusive.
		ServerClock.instance.source.sync(unlock - 1);
		assertFalse(gifts.isAvailable());
		ServerClock.instance.source.sync(unlock);
		assertTrue(gifts.isAvailable());
		// Two more claims take the other gifts: with all three received the refresh time is -1 and
		// a fourth claim is refused.
		assertTrue(gifts.claimGift() && gifts.claimGift());
		assertEquals(-1, gifts.getNextRefreshTime());
		assertFalse(gifts.claimGift());
		assertEquals(3, await(gifts.itemList).size());
	}

	/** J5, J6: within 24 h the groups come from the cache without a request; an older cache is fetched again. */
	@Test
	public void groupsServedFromCacheWithinADay() {
		assertCached("getGroupWallPapers", () -> {
			// Each load nulls the singleton first, so a cache hit has to come from stored data,
			// not from the previous instance.
			RemoteWallpaperRepository.instance = null;
			return RemoteWallpaperRepository.getInstance(app).getGroups();
		});
		assertCached("get4dGroupWallPapers", () -> {
			RemoteWallpaper4dRepository.instance = null;
			return RemoteWallpaper4dRepository.getInstance(app).getGroups();
		});
	}

	/** J5, J8, J9: a failing or malformed feed is tried three times, then the groups are empty, the clock list null, no gift. */
	@Test
	public void failingFeedRetriedThreeTimesThenEmpty() {
		// With the feed failing, one getGroups costs exactly three requests to that endpoint
		// before the groups settle empty.
		Host.feed.failing = true;
		int before = Host.feed.requestCount(PATH + "getGroupWallPapers");
		LiveData<? extends List<?>> groups = RemoteWallpaperRepository.getInstance(app).getGroups();
		ClockViewModel clock = new ClockViewModel(app);
		GiftRewardManager gifts = GiftRewardManager.getInstance();
		assertEquals(List.of(), await(groups));
		assertEquals(before + 3, Host.feed.requestCount(PATH + "getGroupWallPapers"));
		// The clock list stays null, which await can't wait for, so this waits for loading to end
		// and the manager to initialize instead.
		assertTrue(Host.waitFor(() -> gifts.initialized && !clock.repository.dataSource.loading, 10000));
		assertNull(clock.repository.dataSource.wallpaperList.getValue());
		// -2 is the result with no gift at all, apart from -1 once all are received.
		assertEquals(-2, gifts.getNextRefreshTime());
		Host.feed.failing = false;
		// A malformed answer is retried like a failure: three more requests, six in all, and again
		// empty groups.
		Host.feed.malformed = true;
		RemoteWallpaperRepository.instance = null;
		assertEquals(List.of(), await(RemoteWallpaperRepository.getInstance(app).getGroups()));
		assertEquals(before + 6, Host.feed.requestCount(PATH + "getGroupWallPapers"));
	}

	/** J5-J7: the catalogues' materials are equal and hash alike by uniqid, whatever their id; a missing uniqid compares without throwing. */
	@Test
	public void materialsEqualByUniqid() throws Exception {
		// Two materials of each type share a uniqid with different ids, so the set keeps one; a
		// null uniqid must compare unequal without throwing.
		for (Class<?> type : List.of(RemoteWallPaper4kMaterial.class, RemoteWallPaper4dMaterial.class, RemoteWallPaperLiveMaterial.class, RemoteLiveWallPaperMaterial.class)) {
			Object first = material(type, 1, "same");
			Object second = material(type, 2, "same");
			assertEquals(type.getSimpleName(), 1, new HashSet<>(List.of(first, second)).size());
			assertFalse(material(type, 3, null).equals(first));
		}
	}

	/**
	 * Builds a material by reflection through its public no-argument constructor and public id and
	 * uniqid fields, so one loop covers all four types.
	 */
	private static Object material(Class<?> type, int id, String uniqid) throws Exception {
		Object material = type.getDeclaredConstructor().newInstance();
		type.getField("id").setInt(material, id);
		type.getField("uniqid").set(material, uniqid);
		return material;
	}

	/**
	 * Warms the cache, then a second load must return the same two groups with no new request;
	 * backdating the endpoint's saved fetch time makes the third load request once more.
	 */
	private void assertCached(String name, Supplier<LiveData<? extends List<?>>> load) {
		await(load.get());
		int fetched = Host.feed.requestCount(PATH + name);
		assertEquals(2, await(load.get()).size());
		assertEquals(fetched, Host.feed.requestCount(PATH + name));
		// Backdates the time stored under the endpoint's full address plus _time by 90,000,000 ms,
		// which is 25 h.
		SPStaticUtils.put("https://m1.wallpaper-feed.example" + PATH + name + "_time", System.currentTimeMillis() - 90000000L);
		assertEquals(2, await(load.get()).size());
		assertEquals(fetched + 1, Host.feed.requestCount(PATH + name));
	}

	private static <T> T await(LiveData<T> data) {
		// Fails the test if the value stays null for 10000 ms, so it only suits LiveData that is
		// expected to fill.
		assertTrue(Host.waitFor(() -> data.getValue() != null, 10000));
		return data.getValue();
	}

	private static <T> List<Integer> keys(List<T> list, ToIntFunction<? super T> key) {
		// Keeps the list order, so comparing with an ascending List.of checks the sort.
		return list.stream().map(key::applyAsInt).collect(Collectors.toList());
	}
}
