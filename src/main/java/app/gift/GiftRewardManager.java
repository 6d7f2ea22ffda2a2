package app.gift;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.ads.util.WallpaperItem;
import app.wallpaper.repository.RemoteCatalogRepository;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.dordevex.video.live.wallpaper.w_gift.WallpaperDailyGift;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The daily gifts of the feed (sorted by id) and the user's progress through them. Gifts are
 * received one at a time in list order: the first at once, each next one a day of server time
 * after the previous one was received, or earlier through the rewarded ad. itemList holds the
 * received gifts (null after a network error), currentItem the gift to receive next, or the last
 * gift once all are received.
 */
public class GiftRewardManager extends RemoteCatalogRepository<WallpaperDailyGift> {
    public static final String KEY_RECEIVED = "daily_gift_received";
    public static final String KEY_LAST_TIME = "daily_gift_last_time";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    public static final long UNLOCK_INTERVAL = 86400000L;

    public static volatile GiftRewardManager instance;

    public final MutableLiveData<List<WallpaperItem>> itemList = new MutableLiveData<>();
    public final MutableLiveData<WallpaperItem> currentItem = new MutableLiveData<>();
    public volatile boolean initialized;

    public GiftRewardManager(Context context) {
        super(context, "https://m1.wallpaper-feed.example/V2/NewWallPaper/getDailyGifts",
                WallpaperDailyGift.class, Comparator.comparingInt(WallpaperDailyGift::getId));
        // Not from the cache, which holds no server time: the gift state rests on the feed's clock.
        loading = true;
        fetch();
    }

    /**
     * The instance is volatile, so a thread that sees it as non-null also sees it fully built.
     */
    public static GiftRewardManager getInstance() {
        if (instance == null) {
            synchronized (GiftRewardManager.class) {
                if (instance == null) {
                    instance = new GiftRewardManager(Utils.getApp());
                }
            }
        }
        return instance;
    }

    @Override
    protected void onItems(List<WallpaperDailyGift> gifts, long serverTime) {
        // A reply without a server_time (0 or less) leaves the clock as it was.
        if (serverTime > 0) {
            ServerClock.instance.source.sync(serverTime);
        }
        // Set only once a reply arrives; until then getNextRefreshTime returns -2.
        initialized = true;
        publish();
    }

    /**
     * -2 nothing to offer (not loaded, no gifts), -1 every gift received, 0 the next gift can be
     * received now, above 0 the server time at which it can.
     */
    public long getNextRefreshTime() {
        // Read once into a local, so every check below works on the same list.
        List<WallpaperDailyGift> gifts = items;
        if (!initialized || gifts == null || gifts.isEmpty()) {
            return -2;
        }
        Set<String> received = received();
        if (nextGift(gifts, received) == null) {
            return -1;
        }
        // While no gift has been received, the first one can be received at once with no wait.
        if (received.isEmpty()) {
            return 0;
        }
        // If the last gift was received at server time 1000000, the next unlocks at 87400000.
        long unlockTime = SPStaticUtils.getLong(KEY_LAST_TIME) + UNLOCK_INTERVAL;
        return ServerClock.instance.source.getCurrentTime() >= unlockTime ? 0 : unlockTime;
    }

    public boolean isAvailable() {
        return getNextRefreshTime() == 0;
    }

    /**
     * Receives the next gift (now, or early after the rewarded ad); false when there is none.
     */
    public boolean claimGift() {
        // Only -2 and -1 refuse. A result above 0 (still locked) claims anyway, which is how the
        // rewarded ad receives a gift early.
        if (getNextRefreshTime() < 0) {
            return false;
        }
        Set<String> received = received();
        // Not null here, because a result of 0 or more means a next gift existed.
        received.add(nextGift(items, received).getUniqid());
        SPStaticUtils.put(KEY_RECEIVED, received);
        // The wait for the next gift counts from this moment in server time, even when the gift
        // was received early.
        SPStaticUtils.put(KEY_LAST_TIME, ServerClock.instance.source.getCurrentTime());
        publish();
        return true;
    }

    public Set<String> received() {
        // Returns a copy, so callers can add to it without touching the stored set.
        return new HashSet<>(SPStaticUtils.getStringSet(KEY_RECEIVED, new HashSet<>()));
    }

    /**
     * Returns the first gift in list order not yet received, or null when all are received or the
     * list is empty.
     */
    public static WallpaperDailyGift nextGift(List<WallpaperDailyGift> gifts, Set<String> received) {
        for (WallpaperDailyGift gift : gifts) {
            if (!received.contains(gift.getUniqid())) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Posts (so a caller's own reads of the old values stay valid) the current gift, then the list.
     */
    public void publish() {
        List<WallpaperDailyGift> gifts = items;
        if (gifts == null) {
            // With no feed, after a network error, both values are posted as null.
            currentItem.postValue(null);
            itemList.postValue(null);
            return;
        }
        Set<String> received = received();
        List<WallpaperItem> receivedGifts = new ArrayList<>();
        for (WallpaperDailyGift gift : gifts) {
            if (received.contains(gift.getUniqid())) {
                receivedGifts.add(gift);
            }
        }
        WallpaperDailyGift next = nextGift(gifts, received);
        // Once all gifts are received the last one stays current; an empty feed posts null.
        currentItem.postValue(next != null || gifts.isEmpty() ? next : gifts.get(gifts.size() - 1));
        itemList.postValue(receivedGifts);
    }
}
