/*
 * Process-wide holder of the wallpaper settings. It loads two flags from the default shared
 * preferences and exposes them, together with the two WallpaperConfig options, as LiveData for the
 * UI to observe. The setters update the LiveData and persist the new value. The static block
 * writes fixed lines to the debug log when the class loads.
 */
package app.wallpaper.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import app.ads.download.WallpaperConfig;

public class WallpaperSettings extends NativeAdLoader {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile WallpaperSettings instance = null;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_MywwyxNkdkBozycsdybi50=" + 4418.0);
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_M0=" + true);
        Log.d("UnusedCode", "m_ywwyxNkdkBozycsdybi61=" + true);
        Log.d("UnusedCode", "m_Hqfxx_execon_m0=m_Hqfxx_execon_m0");
        Log.d("UnusedCode", "m_vkcc_MywwyxNkd1=" + true);
        Log.d("UnusedCode", "m_kBozycsdybi7012=" + true);
    }
    public MutableLiveData<Boolean> liveLockEnabled;
    public MutableLiveData<Boolean> use3dMode;

    public MutableLiveData<WallpaperConfig> primaryOption;
    public MutableLiveData<WallpaperConfig> secondaryOption;

    public WallpaperSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor is kept for all writes; each setter puts a value and calls apply.
        editor = preferences.edit();
        // Both flags default to true when their key was never written.
        liveLockEnabled = new MutableLiveData<>(preferences.getBoolean("live_lock_switch",true));
        use3dMode = new MutableLiveData<>(preferences.getBoolean("defUse3dMode",true));

        primaryOption = new MutableLiveData<>(WallpaperConfig.getInstance());
        secondaryOption = new MutableLiveData<>(WallpaperConfig.getLockInstance());
    }

    public static WallpaperSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (WallpaperSettings.class) {
                if (instance == null) {
                    // Built from the application context, so the long-lived instance is not tied
                    // to the calling activity.
                    instance = new WallpaperSettings(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setLiveLockEnabled(boolean liveLockEnabled) {
        // LiveData.setValue must run on the main thread; the preference write goes to disk in the
        // background.
        this.liveLockEnabled.setValue(liveLockEnabled);
        editor.putBoolean("live_lock_switch", liveLockEnabled);
        editor.apply();
    }

    /**
     * The LiveData is updated only when config.save() returns true, and that result is passed back
     * to the caller.
     */
    public boolean setPrimaryOption(WallpaperConfig config) {
        if (config.save()) {
            primaryOption.setValue(config);
            return true;
        }
        return false;
    }

    /**
     * Same rule as setPrimaryOption, for the secondary option.
     */
    public boolean setSecondaryOption(WallpaperConfig config) {
        if (config.save()) {
            secondaryOption.setValue(config);
            return true;
        }
        return false;
    }
}
