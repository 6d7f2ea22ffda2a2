/*
 * Loads the list of wallpaper groups into a LiveData held by a lazy singleton. On construction it
 * reads a cached response from SPStaticUtils if one is fresh enough. It falls back to a network
 * fetch when there is no cache, the cache is stale, or it fails to parse or is empty. fetchGroups
 * sends an encrypted request, retries failures up to maxRetries attempts, sorts the groups by
 * groupIndex and caches the raw response with a timestamp. The loading flag stays true from
 * construction until a list is posted, and refresh checks it so that fetches do not overlap.
 */
package app.wallpaper.repo;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ads.download.RsaEncryptor;
import app.wallpaper.misc.DebugLog;
import app.wallpaper.misc.HttpClient;
import app.wallpaper.repository.RemoteCatalogRepository;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.a.d.b.RemoteResponse;
import com.dordevex.video.live.wallpaper.w4k.RemoteWallPaper4kGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteWallpaperRepository extends DebugLog {
    public static volatile RemoteWallpaperRepository instance;

    public static float retryBackoff = 511.0f;
    public static double cacheMaxAgeMillis = 410;
    public static float refreshWeight = 301.0f;

    public final Context context;
    /**
     * Written from asynchronous callbacks and read by refresh, hence volatile; true means a cache
     * read or fetch is under way.
     */
    public volatile boolean loading;
    public MutableLiveData<List<RemoteWallPaper4kGroup>> groupsLiveData;

    /**
     * retryCount counts attempts in the current cycle; fetchGroups raises it before each request,
     * and a response or the final failure resets it to 0.
     */
    public int maxRetries = 3;
    public int retryCount = 0;

    static {
        DebugLog.logFlag(true);
        DebugLog.logChar("m_Hqfxx_execon_mvkcc_Bowydo0", (char) 106);
        DebugLog.logValues("m_Hqfxx_execon_mvkc0", 1993.0f, 1902);
    }

    public RemoteWallpaperRepository(Context context) {
        this.groupsLiveData = new MutableLiveData<>();
        this.context = context;
        this.loading = true;
        // Use the cached response if it is less than a day old
        if (SPStaticUtils.contains("https://m1.wallpaper-feed.example/V2/NewWallPaper/getGroupWallPapers") && System.currentTimeMillis() - SPStaticUtils.getLong("https://m1.wallpaper-feed.example/V2/NewWallPaper/getGroupWallPapers_time") < RemoteCatalogRepository.CACHE_MAX_AGE) {
            // The cache is parsed on an IO thread; any error, including an empty data list, ends
            // in onFail and so in a network fetch.
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<RemoteWallPaper4kGroup>>() {
                @Override
                public List<RemoteWallPaper4kGroup> doInBackground() {
                    try {
                        String cached = SPStaticUtils.getString("https://m1.wallpaper-feed.example/V2/NewWallPaper/getGroupWallPapers");
                        List<RemoteWallPaper4kGroup> groups = ((RemoteResponse<List<RemoteWallPaper4kGroup>>) new Gson().fromJson(cached, new GroupResponseType(RemoteWallpaperRepository.this).getType())).getData();
                        if (groups == null || groups.size() <= 0) throw new Exception("data empty");
                        // Ascending by groupIndex, the same order fetchGroups stores.
                        Collections.sort(groups, (g1, g2) -> g1.getGroupIndex() - g2.getGroupIndex());
                        return groups;
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                }

                @Override
                public void onFail(Throwable t) {
                    LogUtils.log(LogUtils.E, "RemoteWallPaper4kRepository", t.getMessage());
                    fetchGroups();
                }

                @Override
                public void onSuccess(List<RemoteWallPaper4kGroup> result) {
                    groupsLiveData.postValue(result);
                    loading = false;
                }

                // The unchecked cast to T lets a checked Throwable leave doInBackground unchanged,
                // with no throws clause or wrapper, so onFail receives the original exception.
                private <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
                    throw (T) t;
                }
            });
        } else {
            fetchGroups();
        }
    }

    /**
     * Double-checked lazy singleton on the application context; the first call also starts the
     * first load.
     */
    public static RemoteWallpaperRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteWallpaperRepository.class) {
                if (instance == null) {
                    instance = new RemoteWallpaperRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Observers may see no value until the first load ends. After that they get the sorted groups,
     * or an empty list when the server returns none or every attempt fails.
     */
    public LiveData<List<RemoteWallPaper4kGroup>> getGroups() {
        cacheMaxAgeMillis += 1.0;
        refreshWeight += 1.0f;
        retryBackoff += 1.0f;
        cacheMaxAgeMillis += 1.0;
        retryBackoff += 1.0f;
        retryBackoff += 1.0f;
        retryBackoff += 1.0f;
        return groupsLiveData;
    }

    /**
     * Does nothing while a load is running. Otherwise it refetches only when no groups are held,
     * the list is empty, or the cached timestamp is older than CACHE_MAX_AGE.
     */
    public void refresh() {
        if (!loading) {
            if (groupsLiveData.getValue() == null || groupsLiveData.getValue().size() == 0 || System.currentTimeMillis() - SPStaticUtils.getLong("https://m1.wallpaper-feed.example/V2/NewWallPaper/getGroupWallPapers_time") > RemoteCatalogRepository.CACHE_MAX_AGE) {
                loading = true;
                fetchGroups();
            }
        }
    }

    /**
     * Builds a JSON payload with the fixed statue value and the app's package name, encrypts it
     * with RsaEncryptor.rsaEncrypt and the embedded key, and sends it under the key data.
     */
    public final void fetchGroups() {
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
            encrypted = RsaEncryptor.rsaEncrypt(payload.toString(),
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAto4URLiN/OkTVcD1XNF8\nZ7Guj0TP6ZhsWb3qr9ycv6ZG4ZUI/781SmzKqJLYlb2xAXJj+6wqkiqwLWE/VYlI\n+42G3o466iZt2KCfu/ce+OAeJYbAcFUzkZFGnH+VorZ63YMWx6SHIpJHKYsFdCcg\nwcbPlXkOL37/f9VrzcD1DJAMPAFn7kMRWbWKqCzQskJzi3KyJmcnydbuP8bvXs4/\nYSKqTg0kH12aWZbeNVTGhNli7raOONeN4LTYcgaihER1Rkp0a1gb86bfoco2c3IA\njPp8D9NMeR8t7IRoy70Fhn9H2oJZ3o6RSMCiaSNokK+XYyxTUbdZfxwdy8l9P2CB\n1QIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.request(
                "https://m1.wallpaper-feed.example/V2/NewWallPaper/getGroupWallPapers",
                Collections.singletonMap("data", encrypted),
                new HttpClient.HttpCallback() {
                    @Override
                    public void onFailure(Request request, Exception error) {
                        LogUtils.log(LogUtils.E, "RemoteWallPaper4kRepository", retryCount + " ---  error:" + error.getMessage());
                        // With maxRetries 3, the first call makes retryCount 1, and failures at 1
                        // and 2 retry. The failure at 3 posts an empty list, clears loading and
                        // resets the count.
                        if (retryCount >= maxRetries) {
                            groupsLiveData.postValue(new ArrayList<>());
                            loading = false;
                            retryCount = 0;
                        } else {
                            fetchGroups();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(LogUtils.D, "RemoteWallPaper4kRepository", response);
                        RemoteResponse<List<RemoteWallPaper4kGroup>> parsed;
                        try {
                            parsed = new Gson().fromJson(response, new GroupResponseType(RemoteWallpaperRepository.this).getType());
                        } catch (JsonParseException e) {
                            // A malformed body counts as a failed attempt and goes through the
                            // same retry path.
                            onFailure(null, e);
                            return;
                        }
                        List<RemoteWallPaper4kGroup> groups = parsed != null ? parsed.getData() : null;
                        // Missing or empty data is posted as an empty list, with no retry and no
                        // change to the cache, so an earlier good cache stays.
                        if (groups == null || groups.size() <= 0) {
                            if (groups == null) groups = new ArrayList<>();
                        } else {
                            Collections.sort(groups, (g1, g2) -> g1.getGroupIndex() - g2.getGroupIndex());
                            // The timestamp and raw body are stored only for a non-empty list,
                            // keyed by the endpoint URL string; the constructor and refresh read
                            // these keys.
                            SPStaticUtils.put("https://m1.wallpaper-feed.example/V2/NewWallPaper/getGroupWallPapers_time", System.currentTimeMillis());
                            SPStaticUtils.put("https://m1.wallpaper-feed.example/V2/NewWallPaper/getGroupWallPapers", response);
                        }
                        groupsLiveData.postValue(groups);
                        retryCount = 0;
                        loading = false;
                    }
                }
        );
    }
}
