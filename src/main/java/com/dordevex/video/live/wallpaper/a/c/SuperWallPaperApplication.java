/*
 * Application entry point that wires up the lock screen, ads, analytics and remote config.
 * onCreate finds the process name from /proc/<pid>/cmdline, and only in the main process adds a
 * foreground listener and enqueues ApplicationInitService. registerLockReceivers registers screen
 * on/off and system-dialog receivers and mirrors the liveLockEnabled setting into showLockScreen
 * through a main-thread observer. It also starts LockWallpaperActivity on screen-off while the
 * keyguard is locked, and starts a Remote Config fetch. initInterstitialIds and initNativeIds
 * rebuild the ad holders from comma-separated ids and preload a primary ad. showAppOpenAd shows an
 * app-open ad when remote-config flags and a minimum interval allow it.
 */
package com.dordevex.video.live.wallpaper.a.c;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.wallpaper.NativeAdManager;
import lib.ads.android.sdk.core.SdkInitializer;
import app.wallpaper.misc.WallpaperSettings;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.download.AdConfig;
import app.ads.download.AdHolder;
import app.ads.download.AppOpenAdCallback;
import app.ads.download.AppOpenManager;
import lib.ads.android.sdk.core.module.util.AdConstants;
import app.ads.util.AdItem;
import app.ads.util.AdLogger;
import app.ads.util.AppForegroundTracker;
import lib.ads.android.sdk.core.module.util.RemoteConfigCompleteListener;
import lib.analytics.event.EventReporter;
import lib.analytics.sdk.SdkStarter;
import app.callback.Logger;

import android.util.Log;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.dordevex.video.live.wallpaper.a.d.b.LockWallpaperActivity;
import com.dordevex.video.live.wallpaper.a.d.b.LockerScreenReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SuperWallPaperApplication extends Application
{
    /**
     * Set in onCreate; getInstance returns null until then.
     */
    public static SuperWallPaperApplication instance;

    public static SuperWallPaperApplication getInstance()
    {
        stepCounters();
        return instance;
    }

    // locker
    public KeyguardManager keyguardManager;
    /**
     * Mirror of the liveLockEnabled setting, written by onLockStateChanged and read on each
     * screen-off.
     */
    public boolean showLockScreen;
    /**
     * Bound to the main looper, so observeLockSetting runs on the main thread whichever thread
     * calls registerLockReceivers.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Observer<Boolean> lockSettingObserver;
    
    // app open
    public static AppOpenManager appOpenManager;
    public static boolean appOpenEnabled = false;
    /**
     * Set to true by the foreground listener added in onCreate; this class never sets it back to
     * false.
     */
    public static boolean activityResumed = false;
    public String configName = AdConstants.configName;

    /**
     * Moved forward four characters by each stepCounters call, so 'b' becomes 'f' after one call.
     */
    public static char stepChar = 'b';
    public static boolean stepFlag = true;
    public static float stepValue = 301.0F;

    // Advances the bookkeeping counters; the flag ends up unchanged
    private static void stepCounters()
    {
        stepChar++;
        stepFlag = !stepFlag;
        stepChar++;
        stepValue += 1.0F;
        stepChar++;
        stepFlag = !stepFlag;
        stepChar++;
    }

    /**
     * Does nothing until appOpenManager is set. The 'launch_as' flag in the 'as_js' config must be
     * on, and at least launch_interval_sec seconds must have passed since
     * AppOpenManager.lastShowTime. Only then is a request_show event reported, after which the
     * cached ad is either shown or discarded and refetched.
     */
    public static void showAppOpenAd()
    {
        AppOpenManager manager = appOpenManager;
        if (manager != null)
        {
            long currentTimeMillis = System.currentTimeMillis();
            // The interval is converted to milliseconds. With launch_interval_sec 30, a request 20
            // s after the last show fails the 30000 ms check and reports nothing.
            if (AdConfig.getBoolean("as_js", "launch_as")
                    && currentTimeMillis - AppOpenManager.lastShowTime >= AdConfig.getLong("as_js", "launch_interval_sec") * 1000)
            {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "request_show");
                EventReporter.report("app_open_ad", params);
                // While an ad is already on screen (isShowingAd true), neither branch runs, so a
                // second ad never stacks on top.
                if (!AppOpenManager.isShowingAd && manager.isAdAvailable())
                {
                    AdLogger.log("AppOpenManager", "Will show ad.");
                    AppOpenAdCallback callback = new AppOpenAdCallback(manager);
                    // The show time is stamped before show, so the interval counts from this
                    // attempt even if show throws.
                    AppOpenManager.lastShowTime = currentTimeMillis;
                    AppOpenAd appOpenAd = manager.appOpenAd;
                    // The callback is attached before show, so the manager receives the ad's
                    // full-screen events from the start.
                    appOpenAd.setFullScreenContentCallback(callback);
                    Activity activity = manager.currentActivity;
                    try
                    {
                        appOpenAd.show(activity);
                    }
                    catch (RuntimeException e)
                    {
                        Log.w("AppOpenManager", "#007 Could not call remote method.", e);
                    }
                }
                else if (!AppOpenManager.isShowingAd)
                {
                    AdLogger.log("AppOpenManager", "Can not show ad.");
                    // When no ad can be shown and none is on screen, the cached ad and showing flag
                    // are reset and a fresh ad is fetched for the next attempt.
                    manager.appOpenAd = null;
                    AppOpenManager.isShowingAd = false;
                    manager.fetchAd();
                }
            }
        }
    }

    public KeyguardManager getKeyguardManager()
    {
        stepCounters();
        return keyguardManager;
    }

    /**
     * Splits AdConstants.interstitialIds on commas without trimming: "a,b" gives [a, b], and null
     * or empty gives an empty list. Holders are rebuilt only when that list differs from the
     * manager's, so repeated calls keep existing holders. The primary holder is replaced only when
     * its slot id differs from interstitialId, and loadPrimaryAd runs on every call.
     */
    public void initInterstitialIds()
    {
        String configuredId = AdConstants.interstitialId;
        String ids = AdConstants.interstitialIds;

        {
            List<String> adUnitIds = new ArrayList<>();
            if (ids != null && ids.length() > 0)
            {
                 String[] idsArr = ids.split(",");
                 adUnitIds.addAll(Arrays.asList(idsArr));
            }
            InterstitialAdManager.getInstance().context = getApplicationContext();
            InterstitialAdManager manager = InterstitialAdManager.getInstance();
            List<String> currentIds = manager.adUnitIds;
            // List.equals compares elements in order, so the same ids in a different order also
            // rebuild every holder.
            if (currentIds == null || !currentIds.equals(adUnitIds))
            {
                manager.adUnitIds = adUnitIds;
                List<AdHolder> holders = manager.adHolders;
                if (holders == null)
                {
                    manager.adHolders = new ArrayList<>();
                }
                else
                {
                    holders.clear();
                }
                for (String id : adUnitIds)
                {
                    manager.adHolders.add(new AdHolder(id));
                }
            }

            InterstitialAdManager primaryManager = InterstitialAdManager.getInstance();
            String primaryId;
            // The assignment inside the condition reads primarySlotId only once primaryHolder is
            // known to be non-null.
            if (primaryManager.primaryHolder == null || (primaryId = primaryManager.primarySlotId) == null
                    || !primaryId.equals(configuredId))
            {
                primaryManager.primarySlotId = configuredId;
                primaryManager.primaryHolder = new AdHolder(configuredId);
            }

            InterstitialAdManager.getInstance().loadPrimaryAd();
        }
    }

    /**
     * Uses the same scheme as initInterstitialIds for native ads, but the id string is split only
     * when it is longer than 5 characters, and empty pieces get no AdItem. "a,b" leaves the list
     * empty; "abc,,def" gives ids [abc, , def] but only two AdItems.
     */
    public void initNativeIds()
    {
        String ids = AdConstants.nativeIds;
        String configuredId = AdConstants.nativeId;
        NativeAdManager.getInstance().context = getApplicationContext();

        {
            List<String> adUnitIds = new ArrayList<>();
            if (ids != null && ids.length() > 5)
            {
                adUnitIds.addAll(Arrays.asList(ids.split(",")));
            }

            NativeAdManager.getInstance().context = getApplicationContext();
            NativeAdManager manager = NativeAdManager.getInstance();
            // Calling equals on the new list accepts a null manager.adUnitIds, which never
            // matches, so the first call always builds the items.
            if (!adUnitIds.equals(manager.adUnitIds))
            {
                manager.adUnitIds = adUnitIds;
                List<AdItem> items = manager.adItems;
                if (items == null)
                {
                    manager.adItems = new ArrayList<>();
                }
                else
                {
                    items.clear();
                }
                for (String id : adUnitIds)
                {
                    if (!TextUtils.isEmpty(id))
                    {
                        manager.adItems.add(new AdItem(id, null));
                    }
                }
            }

            NativeAdManager primaryManager = NativeAdManager.getInstance();
            String primaryId;
            if (primaryManager.primaryAd == null || (primaryId = primaryManager.adUnitId) == null
                    || !primaryId.equals(configuredId))
            {
                primaryManager.adUnitId = configuredId;
                primaryManager.primaryAd = new AdItem(configuredId, null);
            }
            NativeAdManager.getInstance().preloadPrimaryAd();
        }
    }

    /**
     * Initializes the SDK singleton and analytics, replaces any earlier screen and home-key
     * receivers, and hooks the lock setting and a screen-off listener. Finally it starts a
     * Firebase Remote Config fetch. The SDK start, each receiver step and the Firebase setup catch
     * their own exceptions, so a failure in one does not stop the later steps.
     */
    public void registerLockReceivers()
    {
        // Double-checked locking: the second null test inside the lock stops two threads from both
        // creating an SdkInitializer.
        if (SdkInitializer.instance == null)
        {
            synchronized (SdkInitializer.class)
            {
                if (SdkInitializer.instance == null)
                {
                    SdkInitializer.instance = new SdkInitializer();
                }
            }
        }
        try
        {
            SdkStarter.start(this);
        }
        catch (Exception e)
        {
        }
        stepCounters();

        LockerScreenReceiver receiver = LockerScreenReceiver.getInstance();
        LockerScreenReceiver.ScreenReceiver screenReceiver = receiver.screenReceiver;
        // Unregistering the earlier receiver first means a repeated call does not leave two
        // registrations receiving the same broadcasts.
        if (screenReceiver != null)
        {
            try
            {
                unregisterReceiver(screenReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            // The new receiver is stored on LockerScreenReceiver in the same expression, so
            // onTerminate and later calls can unregister it.
            registerReceiver(receiver.screenReceiver = receiver.new ScreenReceiver(), filter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        LockerScreenReceiver.HomeKeyEventBroadcastReceiver homeKeyReceiver = receiver.homeKeyReceiver;
        if (homeKeyReceiver != null)
        {
            try
            {
                unregisterReceiver(homeKeyReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            registerReceiver(receiver.homeKeyReceiver = receiver.new HomeKeyEventBroadcastReceiver(), filter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        stepCounters();

        WallpaperSettings.getInstance(this);
        // The observer forwards each change of the setting to onLockStateChanged; onTerminate
        // removes this same instance.
        lockSettingObserver = enabled ->
        {
            onLockStateChanged(enabled);
        };
        // Posted rather than called directly, so the observer is always registered on the main
        // thread.
        mainHandler.post(this::observeLockSetting);
        stepCounters();

        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        stepCounters();
        LockerScreenReceiver.ScreenStateListener listener = new LockerScreenReceiver.ScreenStateListener()
        {
            @Override
            public void onScreenOn(Context context)
            {

            }

            @Override
            public void onScreenOff(Context context)
            {
                // Three conditions must hold: the mirrored setting is on, the keyguard is in
                // restricted input mode, and the setting's current value is true. lockActive then
                // keeps a second lock activity from starting.
                if(showLockScreen)
                {
                    if (keyguardManager.inKeyguardRestrictedInputMode()
                            && WallpaperSettings.getInstance(SuperWallPaperApplication.getInstance()).liveLockEnabled.getValue())
                    {
                        try
                        {
                            if(!LockWallpaperActivity.lockActive)
                            {
                                Intent intent = new Intent(getApplicationContext(), LockWallpaperActivity.class);
                                // NEW_TASK is required to start an activity from the application
                                // context; the other flags keep it out of recents and let it run
                                // in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                startActivity(intent);
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
        };
        // The screen-off listener is added only when LockerScreenReceiver.instance is set;
        // otherwise screen-off never opens the lock activity.
        LockerScreenReceiver current = LockerScreenReceiver.instance;
        if (current != null)
        {
            current.screenStateListeners.add(listener);
        }
        stepCounters();
        stepCounters();

        try
        {
            FirebaseApp.initializeApp(this);
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            // Fetched values are cached for an hour, and a fetch gives up after 5 seconds.
            builder.setMinimumFetchIntervalInSeconds(3600L);
            builder.setFetchTimeoutInSeconds(5L);
            FirebaseRemoteConfigSettings configSettings = builder.build();
            remoteConfig.setConfigSettingsAsync(configSettings);

            // Defaults come from an XML resource and apply until a fetch activates newer values.
            remoteConfig.setDefaultsAsync(2131886082);

            Task<Boolean> task = remoteConfig.fetchAndActivate();
            RemoteConfigCompleteListener completeListener = new RemoteConfigCompleteListener(this);
            // The completion listener runs on the main thread whether the fetch succeeded or
            // failed.
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeListener);
        }
        catch (Exception e)
        {

        }
        stepCounters();
    }

    /**
     * observeForever needs no lifecycle owner, so the observer stays active until onTerminate
     * removes it.
     */
    public void observeLockSetting()
    {
        WallpaperSettings.getInstance(SuperWallPaperApplication.getInstance()).liveLockEnabled.observeForever(lockSettingObserver);
    }

    public void onLockStateChanged(boolean value)
    {
        stepCounters();
        this.showLockScreen = value;
        stepCounters();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Stays null if reading cmdline fails, and the main-process setup below is then skipped.
        String processName = null;
        registerActivityLifecycleCallbacks(new ActivityCallbacks());
        instance = this;

        Logger.debug = false;

        try
        {
            // The file holds the NUL-terminated name of the current process; trim strips the
            // trailing NUL, since it removes every character up to and including space.
            final File cmdlineFile = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            final BufferedReader reader = new BufferedReader(new FileReader(cmdlineFile));
            processName = reader.readLine().trim();
            reader.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A secondary process, whose name differs from the package name, fails this check, so the
        // tracker, the foreground listener and the init service are set up only in the main
        // process.
        if (!TextUtils.isEmpty(processName) && processName.equals(getPackageName()))
        {
            if (AppForegroundTracker.instance == null)
            {
                AppForegroundTracker.instance = new AppForegroundTracker();
                registerActivityLifecycleCallbacks(AppForegroundTracker.instance);
            }

            if (AppForegroundTracker.instance == null)
            {
                AppForegroundTracker.instance = new AppForegroundTracker();
                registerActivityLifecycleCallbacks(AppForegroundTracker.instance);
            }

            AppForegroundTracker.instance.listeners.add(new AppForegroundTracker.ForegroundListener()
            {
                @Override
                public void onForeground(Activity activity)
                {
                    activityResumed = true;
                }

                @Override
                public void onBackground()
                {

                }
            });

            Intent intent = new Intent();
            // Further startup work is handed to ApplicationInitService with an empty intent.
            ApplicationInitService.enqueueInit(this, intent);
        }
    }

    /**
     * Undoes registerLockReceivers: unregisters both receivers, clears the static receiver
     * instance and its listener lists, and removes the lock-setting observer. Android calls
     * onTerminate only in emulated process environments, never on production devices.
     */
    @Override
    public void onTerminate()
    {
        LockerScreenReceiver receiver = LockerScreenReceiver.getInstance();
        LockerScreenReceiver.ScreenReceiver screenReceiver = receiver.screenReceiver;
        if (screenReceiver != null)
        {
            try
            {
                unregisterReceiver(screenReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        LockerScreenReceiver.HomeKeyEventBroadcastReceiver homeKeyReceiver = receiver.homeKeyReceiver;
        if (homeKeyReceiver != null)
        {
            try
            {
                unregisterReceiver(homeKeyReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        receiver.screenReceiver = null;
        receiver.homeKeyReceiver = null;
        LockerScreenReceiver.instance = null;
        receiver.screenStateListeners.clear();
        receiver.screenStateListeners = null;
        receiver.homeKeyListeners.clear();
        receiver.homeKeyListeners = null;
        WallpaperSettings.getInstance(this).liveLockEnabled.removeObserver(lockSettingObserver);
        super.onTerminate();
        stepCounters();
    }

    /**
     * Only onActivityDestroyed has a body; every other callback is empty.
     */
    public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState)
        {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity)
        {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity)
        {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity)
        {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity)
        {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState)
        {

        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
            try
            {
                // Clears a static mContext field of the ActivityManager that still points at the destroyed activity
                final String fieldName = "mContext";
                Field field = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getClass()
                        .getDeclaredField(fieldName);
                // OR-ing in STATIC leaves the modifiers unchanged only for a field that is already
                // static, so instance fields are skipped; field.get(null) needs a static field.
                if ((field.getModifiers() | Modifier.STATIC) == field.getModifiers())
                {
                    field.setAccessible(true);
                    // Cleared only when it references this exact activity, so a context belonging
                    // to any other activity is left alone.
                    if (field.get(null) == activity)
                    {
                        field.set(null, null);
                    }
                }
            }
            catch (Exception ignored)
            {
            }
        }
    }
    
}
