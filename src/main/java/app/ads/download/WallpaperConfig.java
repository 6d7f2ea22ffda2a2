package app.ads.download;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;

import java.util.HashMap;

/**
 * Configuration for wallpapers including type and path information.
 * This class handles storing and retrieving wallpaper settings.
 */
public class WallpaperConfig extends GlFilterHolder {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object.
     */
    public static volatile WallpaperConfig instance;
    public static char contentCheckCounter;
    /**
     * A plain HashMap: reads in getLockInstance happen outside the lock, so only the synchronized
     * block writes to it.
     */
    public static final HashMap<String, WallpaperConfig> instances;
    /**
     * Type codes: 0 local, 1 video, 2 playlist, 3 static, 4 the 4D path, 5 the clock folder;
     * these codes also select
     * the service in WallpaperLauncher.
     */
    public int type = 0;
    public String wallpaperPath = "none";
    public String playlistName = "none";
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public boolean scrollEnabled;

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_MebboxdGkvvZkzobGbkzzob60=" + 4668);
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_Meb0=2514");
        Log.d("UnusedCode", "m_boxdGkvvZkzobGbkzzob701=2456.0");
        instance = null;
        contentCheckCounter = 'd';
        instances = new HashMap<>();
    }

    /**
     * Loads the configuration from preferences
     * @param application Application context
     * @param prefName Preference name, or empty for the default preferences
     */
    public WallpaperConfig(Application application, String prefName) {
        // Null or empty selects the default preferences; any other name selects a separate private
        // file such as lock_config.
        if (TextUtils.isEmpty(prefName)) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(application);
        } else {
            this.prefs = application.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
        this.editor = this.prefs.edit();
        this.scrollEnabled = this.prefs.getBoolean("scroll", true);
        // A fresh install with no stored type defaults to 3, the static wallpaper.
        this.type = this.prefs.getInt("type", 3);
        
        // Set the wallpaper path based on type
        if (this.type == 3) {
            this.wallpaperPath = this.prefs.getString("static_wallpaper_path", "none");
        } else if (this.type != 1) {
            this.wallpaperPath = this.prefs.getString("local_wallpaper_path", "none");
        } else {
            this.wallpaperPath = this.prefs.getString("video_wallpaper_path", "none");
        }
        
        this.playlistName = this.prefs.getString("current_playlist", "none");
    }

    /**
     * Gets the singleton instance
     * @return WallpaperConfig instance
     */
    public static WallpaperConfig getInstance() {
        // Double-checked locking: the second test stops two threads that both saw null from
        // creating two configs.
        if (instance == null) {
            synchronized (WallpaperConfig.class) {
                if (instance == null) {
                    instance = new WallpaperConfig(SuperWallPaperApplication.getInstance(), null);
                }
            }
        }
        return instance;
    }
    
    /**
     * Gets or creates a lock screen instance
     * @return Lock screen WallpaperConfig instance
     */
    public static WallpaperConfig getLockInstance() {
        WallpaperConfig config = instances.get("lock_config");
        if (config == null) {
            synchronized (WallpaperConfig.class) {
                // Re-read under the lock so a concurrent caller cannot insert a second lock
                // config.
                config = instances.get("lock_config");
                if (config == null) {
                    config = new WallpaperConfig(SuperWallPaperApplication.getInstance(), "lock_config");
                    instances.put("lock_config", config);
                }
            }
        }
        return config;
    }

    /**
     * Saves wallpaper configuration to preferences
     * @return true if successful
     */
    public boolean save() {
        // Each type writes only its own keys; a type outside 0 to 5 writes nothing and still
        // commits.
        if (this.type == 0) {
            // Rewriting the current slideshow value keeps the key present while the type changes.
            this.editor.putBoolean("slideshow", this.prefs.getBoolean("slideshow", false));
            this.editor.putInt("type", 0);
            this.editor.putString("current_playlist", "none");
            this.editor.putBoolean("default_wallpaper", false);
            this.editor.putBoolean("scroll", this.scrollEnabled);
            this.editor.putString("local_wallpaper_path", this.wallpaperPath);
            // The current time string always changes, so listeners on this key fire even when the
            // path is unchanged.
            this.editor.putString("refresh_wallpaper", String.valueOf(System.currentTimeMillis()));
        } else if (this.type == 2) {
            this.editor.putInt("type", 2);
            this.editor.putString("local_wallpaper_path", this.wallpaperPath);
            this.editor.putBoolean("double_tap", this.prefs.getBoolean("double_tap", true));
            this.editor.putString("current_playlist", this.playlistName);
            this.editor.putBoolean("slideshow", this.prefs.getBoolean("slideshow", false));
        } else if (this.type == 1) {
            this.editor.putInt("type", 1);
            this.editor.putString("video_wallpaper_path", this.wallpaperPath);
            this.editor.putString("refresh_wallpaper", String.valueOf(System.currentTimeMillis()));
        } else if (this.type == 4) {
            this.editor.putInt("type", 4);
            this.editor.putString("local_wallpaper_path", this.wallpaperPath);
            this.editor.putString("refresh_wallpaper", String.valueOf(System.currentTimeMillis()));
        } else if (this.type == 3) {
            this.editor.putInt("type", 3);
            this.editor.putString("static_wallpaper_path", this.wallpaperPath);
        } else if (this.type == 5) {
            // The clock folder, read back like the other local folders.
            this.editor.putInt("type", 5);
            this.editor.putString("local_wallpaper_path", this.wallpaperPath);
            this.editor.putString("refresh_wallpaper", String.valueOf(System.currentTimeMillis()));
        }
        
        // commit writes synchronously and returns whether the write succeeded, so callers can
        // check the result.
        return this.editor.commit();
    }

    /**
     * Checks if a wallpaper has been configured
     * @return true if the wallpaper path or the playlist is set
     */
    public boolean hasContent() {
        // A char counter, so it wraps after 65535 checks.
        ++contentCheckCounter;
        // A wallpaper has content if either its path is not 'none' or it has a playlist
        return !"none".equals(this.wallpaperPath) || !"none".equals(this.playlistName);
    }
}
