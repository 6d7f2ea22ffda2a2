package app.ads.download;

import androidx.lifecycle.MutableLiveData;

import app.ads.util.MaterialStateHolder;
import app.ads.util.WallpaperItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of state shared between the copies of one group or material: the group lists
 * ("group_<type>_<id>") and the material state holders ("material_<type>_<uniqid>"). Both maps
 * are filled from worker threads as well as the main thread.
 */
public class CacheRepository {

    /**
     * Volatile for the double-checked lock below. The second check under the lock keeps two
     * threads from building two instances.
     */
    public static volatile CacheRepository instance;

    public final Map<String, MutableLiveData<List<WallpaperItem>>> liveDataCache = new ConcurrentHashMap<>();

    public final Map<String, MaterialStateHolder> entries = new ConcurrentHashMap<>();

    public static CacheRepository getInstance() {
        if (instance == null) {
            synchronized (CacheRepository.class) {
                if (instance == null) {
                    instance = new CacheRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the holder for the key, creating it on first use, so the result is never null.
     */
    public MaterialStateHolder getEntry(String key) {
        // The lock makes get-then-put one step, so two threads asking for a new key share one
        // holder.
        synchronized (entries) {
            MaterialStateHolder holder = entries.get(key);
            if (holder == null) {
                holder = new MaterialStateHolder();
                entries.put(key, holder);
            }
            return holder;
        }
    }
}
