package app.wallpaper.repository;

import android.content.Context;

import app.ads.download.RsaEncryptor;
import app.wallpaper.misc.HttpClient;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.a.d.b.RemoteResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One catalogue of the wallpaper feed, loaded the way RemoteWallpaperRepository loads the 4K
 * groups: a POST whose form field {@code data} is the RSA-encrypted request JSON, a
 * RemoteResponse envelope around the list, the list sorted, the reply cached for 24 h under its
 * url (time under url + "_time"), and up to three tries before giving up with {@code null}.
 */
public abstract class RemoteCatalogRepository<T> {
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAto4URLiN/OkTVcD1XNF8\nZ7Guj0TP6ZhsWb3qr9ycv6ZG4ZUI/781SmzKqJLYlb2xAXJj+6wqkiqwLWE/VYlI\n+42G3o466iZt2KCfu/ce+OAeJYbAcFUzkZFGnH+VorZ63YMWx6SHIpJHKYsFdCcg\nwcbPlXkOL37/f9VrzcD1DJAMPAFn7kMRWbWKqCzQskJzi3KyJmcnydbuP8bvXs4/\nYSKqTg0kH12aWZbeNVTGhNli7raOONeN4LTYcgaihER1Rkp0a1gb86bfoco2c3IA\njPp8D9NMeR8t7IRoy70Fhn9H2oJZ3o6RSMCiaSNokK+XYyxTUbdZfxwdy8l9P2CB\n1QIDAQAB";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    public static final long CACHE_MAX_AGE = 86400000L;

    public final Context context;
    public final String url;
    public final Type responseType;
    public final Comparator<T> order;
    /**
     * Set before any cache read or fetch and cleared only in deliver. refreshIfStale skips while
     * it is true, so two fetch rounds do not overlap.
     */
    public volatile boolean loading;
    public List<T> items;
    /**
     * The try that brings retryCount to maxRetries is the last one: with 3, the third failure
     * delivers null.
     */
    public int maxRetries = 3;
    /**
     * Counts the tries of the current round. It is reset to 0 on a parsed reply and after the last
     * failure.
     */
    public int retryCount = 0;

    protected RemoteCatalogRepository(Context context, String url, Class<T> itemClass, Comparator<T> order) {
        this.context = context;
        this.url = url;
        // Builds RemoteResponse<List<itemClass>> at runtime, because Gson cannot see the erased T.
        this.responseType = TypeToken.getParameterized(RemoteResponse.class,
                TypeToken.getParameterized(List.class, itemClass).getType()).getType();
        this.order = order;
    }

    /**
     * Called with the sorted list (empty when the feed has no entries) and the reply's server
     * time, or with 0 as the server time when the list came from the cache; with null after the
     * last failed try.
     */
    protected abstract void onItems(List<T> items, long serverTime);

    /** The first load: from the cache when it is less than a day old, else from the feed. */
    public void load() {
        loading = true;
        // Both the cached reply under url and its time under url + "_time" are checked; the reply
        // must exist and be under a day old.
        if (SPStaticUtils.contains(url) && System.currentTimeMillis() - SPStaticUtils.getLong(url + "_time") < CACHE_MAX_AGE) {
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<T>>() {
                @Override
                public List<T> doInBackground() throws Throwable {
                    RemoteResponse<List<T>> cached = new Gson().fromJson(SPStaticUtils.getString(url), responseType);
                    List<T> list = cached != null ? cached.getData() : null;
                    // An empty or unreadable cache is treated as a failure, so onFail falls
                    // through to the feed.
                    if (list == null || list.isEmpty()) throw new Exception("data empty");
                    Collections.sort(list, order);
                    return list;
                }

                @Override
                public void onFail(Throwable t) {
                    LogUtils.log(LogUtils.E, RemoteCatalogRepository.this.getClass().getSimpleName(), t.getMessage());
                    fetch();
                }

                @Override
                public void onSuccess(List<T> result) {
                    // Server time 0 marks a list that came from the cache.
                    deliver(result, 0);
                }
            });
        } else {
            fetch();
        }
    }

    /** Loads again from the feed when the list is empty or older than a day. */
    public void refreshIfStale() {
        // items is null before the first delivery, so a call then fetches unless a load is already
        // running.
        if (!loading && (items == null || items.isEmpty()
                || System.currentTimeMillis() - SPStaticUtils.getLong(url + "_time") > CACHE_MAX_AGE)) {
            loading = true;
            fetch();
        }
    }

    public void fetch() {
        // Counted before the request, so retryCount includes the try now in flight.
        retryCount++;
        JSONObject payload = new JSONObject();
        try {
            payload.put("statue", 2);
            payload.put("package", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encrypted = null;
        try {
            encrypted = RsaEncryptor.rsaEncrypt(payload.toString(), PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.request(url, Collections.singletonMap("data", encrypted), new HttpClient.HttpCallback() {
            @Override
            public void onFailure(Request request, Exception error) {
                LogUtils.log(LogUtils.E, RemoteCatalogRepository.this.getClass().getSimpleName(), retryCount + " ---  error:" + error.getMessage());
                // After the last try the count is reset, so a later fetch starts a fresh round of
                // three.
                if (retryCount >= maxRetries) {
                    retryCount = 0;
                    deliver(null, 0);
                } else {
                    fetch();
                }
            }

            @Override
            public void onResponse(String response) {
                RemoteResponse<List<T>> parsed;
                try {
                    parsed = new Gson().fromJson(response, responseType);
                } catch (JsonParseException e) {
                    // An unparsable reply counts as a failed try and goes through the same retry
                    // path, with a null request.
                    onFailure(null, e);
                    return;
                }
                List<T> list = parsed != null ? parsed.getData() : null;
                // An empty list is delivered but not cached. The previous cache survives, and
                // refreshIfStale will fetch again because items is empty.
                if (list == null || list.isEmpty()) {
                    list = new ArrayList<>();
                } else {
                    Collections.sort(list, order);
                    // Both keys are written together because load needs both the reply and its
                    // time.
                    SPStaticUtils.put(url + "_time", System.currentTimeMillis());
                    SPStaticUtils.put(url, response);
                }
                retryCount = 0;
                deliver(list, parsed != null ? parsed.getServer_time() : 0);
            }
        });
    }

    public void deliver(List<T> list, long serverTime) {
        items = list;
        // Cleared before onItems, so the callback itself can call refreshIfStale.
        loading = false;
        onItems(list, serverTime);
    }
}
