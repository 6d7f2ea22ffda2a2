package app.ads.interstitial;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.ads.download.FileDownloadCallback;
import app.ads.download.WallpaperDownloader;
import app.ads.util.WallpaperItem;
import app.ads.util.WallpaperStorage;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

/**
 * Process-wide entry point for material downloads. A single proxy registered with
 * WallpaperDownloader fans download events out to the listeners added here.
 */
public class MaterialManager extends FullScreenCallback {

    static {
        Log.d("UnusedCode", "m_Hqfxx_exe0=1196.0");
        Log.d("UnusedCode", "m_con_mvkcc1=1200");
        Log.d("UnusedCode", "m__GkvvZkzo2=true");
        Log.d("UnusedCode", "m_bWkxkqob53=w");
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_GkvvZkzobWkxkqob70=3978");
    }
    
    /**
     * Download progress listener proxy
     * When download status changes, all listeners will be notified
     */
    public final DownloadListenerProxy listenerProxy = new DownloadListenerProxy();

    /**
     * List of download listeners (thread-safe CopyOnWriteArrayList)
     */
    public List<WallpaperDownloader.MessageListener> listeners;

    /**
     * Singleton instance (volatile ensures visibility across threads)
     */
    public volatile static MaterialManager instance;

    /**
     * Initializes the listeners list and registers the proxy with WallpaperDownloader
     */
    public MaterialManager() {
        this.listeners = new CopyOnWriteArrayList<>();
        
        // Register the proxy listener with the WallpaperDownloader
        WallpaperDownloader downloader = WallpaperDownloader.getInstance();
        // The contains check stops this instance's proxy from being registered twice. Each
        // instance has its own proxy object.
        if (!downloader.listeners.contains(listenerProxy)) {
            downloader.listeners.add(listenerProxy);
        }
    }


    /**
     * Get the singleton instance of MaterialManager
     * Uses double-checked locking for thread safety
     * 
     * @return MaterialManager instance
     */
    public static MaterialManager getInstance() {
        if (instance == null) {
            synchronized (MaterialManager.class) {
                if (instance == null) {
                    instance = new MaterialManager();
                }
            }
        }
        return instance;
    }

    /**
     * Get the local file path for a material item
     * Different material types are stored in different directories
     * 
     * @param item Wallpaper item
     * @return Local file path as string
     */
    public static String getLocalPath(WallpaperItem item) {
        String uniqid = item.getUniqid();
        int materialType = item.getMaterialType();

        // Material type selects the directory: 6 daily, 2 video, 5 4D, and any other value remote.
        // The path is that directory with uniqid appended, so uniqid "abc" with type 2 gives
        // videoDir + "abc".
        if (materialType == 6) {
            return new StringBuilder()
                    .append(WallpaperStorage.dailyDir)
                    .append(uniqid)
                    .toString();
        } else if (materialType == 2) {
            return new StringBuilder()
                    .append(WallpaperStorage.videoDir)
                    .append(uniqid)
                    .toString();
        } else if (materialType == 5) {
            return new StringBuilder()
                    .append(WallpaperStorage.fourDDir)
                    .append(uniqid)
                    .toString();
        } else {
            return new StringBuilder()
                    .append(WallpaperStorage.remoteDir)
                    .append(uniqid)
                    .toString();
        }
    }

    /**
     * Check if the local file of a material item exists
     * 
     * @param item Wallpaper item to check
     * @return True if the item's local file exists
     */
    public static boolean isDownloaded(WallpaperItem item) {
        // Only the final path is checked. A partial download lives at path + ".temp", so it does
        // not count as downloaded.
        String path = getLocalPath(item);
        return FileUtils.isFileExists(path);
    }

    /**
     * Check if a material item is currently being downloaded
     * 
     * @param item Wallpaper item to check
     * @return True if the item is currently being downloaded
     */
    public static boolean isDownloading(WallpaperItem item) {
        // Downloads are tracked by URL, so two items with the same URL are reported as one
        // download.
        if (item == null) return false;
        
        String url = item.getMaterialUrl();
        boolean isDownloading = false;
        
        if (!TextUtils.isEmpty(url)) {
            isDownloading = WallpaperDownloader.getInstance().pendingIds.contains(url);
        }
        
        return isDownloading;
    }

    /**
     * Start downloading a material item
     * 
     * @param item Wallpaper item to download
     * @return True if the item has a material URL
     */
    public static boolean startDownload(WallpaperItem item) {
        if (item == null || TextUtils.isEmpty(item.getMaterialUrl())) {
            return false;
        }
        
        WallpaperDownloader downloader = WallpaperDownloader.getInstance();
        String url = item.getMaterialUrl();
        String path = getLocalPath(item);
        int wallpaperType = item.getWallpaperType();
        // needZip depends on wallpaperType (4 or 5), not on the materialType that chose the
        // directory.
        boolean needZip = (wallpaperType == 4 || wallpaperType == 5);
        
        // Check if already downloading
        if (downloader.pendingIds.contains(url)) {
            return true;
        }
        
        // Add to pending list
        downloader.pendingIds.add(url);
        
        // Check if URL or path is empty
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            // Send message 2 (failed) with the URL to the downloader's handler
            Message message = Message.obtain();
            // Message 2 reports the URL as failed instead of starting a request.
            message.what = 2;
            message.obj = url;
            downloader.handler.sendMessage(message);
        } else {
            WallpaperDownloader.tally += 2;
            WallpaperDownloader.flag++;
            WallpaperDownloader.tally += 2;

            // Create temporary file
            File file = new File(path + ".temp");

            // Ensure parent directory exists
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // Create request
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("range", "bytes=" + file.length() + "-") // Resume download support
                    .build();
            WallpaperDownloader.tally += 2;
            WallpaperDownloader.flag++;
            WallpaperDownloader.tally += 2;

            // Enqueue request for download
            downloader.httpClient.newCall(request)
                           .enqueue(new FileDownloadCallback(downloader, url, file, needZip, path));
            WallpaperDownloader.tally += 2;
            WallpaperDownloader.flag++;
            WallpaperDownloader.tally += 2;
        }
        
        return true;
    }

    /**
     * Proxy class for download listeners
     * Forwards events to all registered listeners
     */
    public class DownloadListenerProxy implements WallpaperDownloader.MessageListener {

        /**
         * Called when download fails
         * 
         * @param url URL of the failed download
         */
        @Override
        public void onFailed(String url) {
            // Iteration runs over a CopyOnWriteArrayList snapshot, so listeners can be added or
            // removed during dispatch without ConcurrentModificationException.
            for (WallpaperDownloader.MessageListener listener : listeners) {
                listener.onFailed(url);
            }
        }

        /**
         * Called when download progress changes
         * 
         * @param url URL of the downloading file
         * @param progress Progress value
         */
        @Override
        public void onProgress(String url, int progress) {
            for (WallpaperDownloader.MessageListener listener : listeners) {
                listener.onProgress(url, progress);
            }
        }

        /**
         * Called when download completes
         * 
         * @param url URL of the completed download
         */
        @Override
        public void onComplete(String url) {
            for (WallpaperDownloader.MessageListener listener : listeners) {
                listener.onComplete(url);
            }
        }
    }
}
