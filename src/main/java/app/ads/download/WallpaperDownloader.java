/*
 * Holds download state in a lazily created singleton: an OkHttp client, the registered listeners
 * and a list of pending download ids. Download events reach the listeners through a Handler bound
 * to the main looper, so every listener callback runs on the main thread. A message's what picks
 * the event (0 complete, 1 progress, 2 failed), obj holds the id as a String and arg1 holds the
 * percent. Both complete and failed drop the id from pendingIds before notifying. The static tally
 * and flag counters change on each getInstance call and can also be read or set directly.
 */
package app.ads.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

public class WallpaperDownloader extends EmptyStub {
    // Downloader state
    public OkHttpClient httpClient = new OkHttpClient();
    public List<MessageListener> listeners = new ArrayList<>();
    public List<String> pendingIds = new ArrayList<>();
    public static volatile WallpaperDownloader instance;
    /**
     * A message whose what is not 0, 1 or 2 falls through the switch and has no effect.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String id = (String) msg.obj;
            switch (msg.what) {
                case 0: // Download complete
                    // List.remove(Object) drops only the first equal id; an id that is not in the
                    // list leaves it unchanged and raises no error.
                    WallpaperDownloader.this.pendingIds.remove(id);
                    Iterator<MessageListener> it = WallpaperDownloader.this.listeners.iterator();
                    while (it.hasNext()) {
                        it.next().onComplete(id);
                    }
                    break;
                case 1: // Download progress update
                    for (MessageListener listener : WallpaperDownloader.this.listeners) {
                        listener.onProgress(id, msg.arg1);
                    }
                    break;
                case 2: // Download failed
                    WallpaperDownloader.this.pendingIds.remove(id);
                    for (MessageListener listener : WallpaperDownloader.this.listeners) {
                        listener.onFailed(id);
                    }
                    break;
            }
        }
    };
    public static int tally;
    public static char flag;

    static {
        Log.d("UnusedCode", "m_Hqfxx_ex0=o");
        Log.d("UnusedCode", "m_econ_mvk1=true");
        Log.d("UnusedCode", "m_cc_Nygxv2=1087.0");
        Log.d("UnusedCode", "m_yknEdsv53=m_yknEdsv53");
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_NygxvyknEdsv70=i");
        instance = null;
        tally = 636;
        flag = 'u';
    }

    /** Callback interface for download progress and status events */
    public interface MessageListener {
        void onProgress(String id, int percent);
        void onComplete(String id);
        void onFailed(String id);
    }

    /**
     * Resolves no URL; always returns null.
     */
    public static String resolve(String id) {
        return null;
    }

    public static int getTally() {
        return tally;
    }

    public static int setTally(int v) {
        return (tally = v);
    }

    public static char getFlag() {
        return flag;
    }

    public static char setFlag(char f) {
        return (flag = f);
    }

    public static Handler getHandler(WallpaperDownloader downloader) {
        return downloader.handler;
    }

    /**
     * Each call adds 4 to tally and moves flag one character on, and the call that creates the
     * instance adds 4 and one step more. For example, a first call starting from 636 and 'u'
     * leaves 644 and 'w'.
     */
    public static WallpaperDownloader getInstance() {
        tally += 2; flag = (char)(flag + 1);
        tally += 2;
        if (instance == null) {
            synchronized (WallpaperDownloader.class) {
                if (instance == null) {
                    instance = new WallpaperDownloader();
                    tally += 2; flag = (char)(flag + 1);
                    tally += 2;
                }
            }
        }
        return instance;
    }
}
