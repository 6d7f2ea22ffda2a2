/*
 * Tracks whether the app is on screen by counting activities that are started but not yet stopped,
 * and tells registered listeners when the app goes to the background or comes back.
 * onActivityStopped lowers the count. When the count reaches zero, it clears inForeground and
 * calls onBackground on each listener. onActivityStarted raises the count and, only while
 * inForeground is false, checks this process's importance, the lock screen and the screen state
 * before it sets the flag and calls onForeground. The flag starts true, so onForeground fires only
 * on a return after a background transition.
 */
package app.ads.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppForegroundTracker extends BaseTracker implements Application.ActivityLifecycleCallbacks {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_P0=2318.0");
        Log.d("UnusedCode", "m_yboqbyexnMkvvlkmuc501=h");
        Log.d("UnusedCode", "m_Hqfxx_execon_0=b");
        Log.d("UnusedCode", "m_mvkcc_Pyboqby1=1622.0");
        Log.d("UnusedCode", "m_exnMkvvlkmuc62=m");
        Log.d("UnusedCode", "m_Hqfxx_exec0=true");
        Log.d("UnusedCode", "m_on_mvkcc_P1=m_on_mvkcc_P1");
        Log.d("UnusedCode", "m_yboqbyexnM2=m_yboqbyexnM2");
        Log.d("UnusedCode", "m_kvvlkmuc703=true");
    }
    
    public static AppForegroundTracker instance ; 

    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop runs. Each
     * loop walks a snapshot and cannot throw ConcurrentModificationException.
     */
    public List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();
    /**
     * Goes up on every start and down on every stop, whatever the foreground state, so the two
     * stay balanced.
     */
    public int startedCount = 0;
    /**
     * Only onActivityStopped sets this false, when the count drops to zero. Only onActivityStarted
     * sets it true, after the foreground check passes.
     */
    public boolean inForeground = true;

    

    @Override
    public void onActivityStarted(final Activity activity) {
        startedCount++;
        if (!inForeground) {
            // Starts false, so a missing service, a null process list or any exception leaves the
            // app treated as background, and no listener is notified.
            boolean foreground = false;
            try {
                ActivityManager activityManager = (ActivityManager) activity
                        .getSystemService(Context.ACTIVITY_SERVICE);
                KeyguardManager keyguardManager = (KeyguardManager) activity
                        .getSystemService(Context.KEYGUARD_SERVICE);
                if (activityManager != null && keyguardManager != null) {
                    List<RunningAppProcessInfo> procInfos = activityManager
                            .getRunningAppProcesses();
                    if (procInfos != null) {
                        for (final RunningAppProcessInfo processInfo : procInfos) {
                            // Only the entry whose pid matches this process decides the result.
                            // Entries for other processes are skipped.
                            if (Process.myPid() == processInfo.pid) {
                                // If this process's entry is not IMPORTANCE_FOREGROUND, there is
                                // no break, and foreground stays false.
                                if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    // A keyguard in restricted input mode counts as not
                                    // foreground, even when the process importance is foreground.
                                    foreground = !keyguardManager.inKeyguardRestrictedInputMode();
                                    if (foreground) {
                                        PowerManager powerManager = (PowerManager) activity
                                                .getSystemService(Context.POWER_SERVICE);
                                        // A screen that is off also counts as background, and a
                                        // null PowerManager gives false.
                                        foreground = powerManager != null && powerManager.isScreenOn();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            // The catch above swallows any Throwable from the system-service calls. Only a fully
            // passed check flips the flag and passes the starting activity to each listener.
            if (foreground) {
                inForeground = true;
                for (ForegroundListener listener : listeners) {
                    listener.onForeground(activity);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // With two activities started, the first stop leaves 1 and nothing happens. The second
        // stop gives 0 and fires onBackground. A count at or below zero also fires it.
        boolean stillStarted = startedCount > 0;
        if (!stillStarted) {
            inForeground = false;
            for (ForegroundListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    /**
     * Receives the transitions. onForeground is given the activity whose start caused the return
     * to the foreground.
     */
    public static abstract interface ForegroundListener {
        void onForeground(Activity activity);
        void onBackground();
    }

    /**
     * The interface requires these remaining callbacks, but they change no state here.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
