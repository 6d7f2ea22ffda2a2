/*
 * Process-wide holder that fans system broadcasts out to listeners. ScreenReceiver turns screen on
 * and off intents into ScreenStateListener calls, and HomeKeyEventBroadcastReceiver turns a
 * home-key dialog close into Runnable calls. Both receivers are inner classes that read the lists
 * of their enclosing instance, so listeners belong in the lists of getInstance().
 */
package com.dordevex.video.live.wallpaper.a.d.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen on/off and home-key receivers that the application registers, and hands their
 * broadcasts to the registered listeners.
 */
public class LockerScreenReceiver {
	public static LockerScreenReceiver instance;

	public ScreenReceiver screenReceiver;
	public HomeKeyEventBroadcastReceiver homeKeyReceiver;
	public List<ScreenStateListener> screenStateListeners = new ArrayList<>();
	public List<Runnable> homeKeyListeners = new ArrayList<>();

	/**
	 * Created on the first call; the class lock is taken only while instance is still null.
	 */
	public static LockerScreenReceiver getInstance() {
		if (instance == null) {
			synchronized (LockerScreenReceiver.class) {
				if (instance == null) {
					instance = new LockerScreenReceiver();
				}
			}
		}
		return instance;
	}

	public interface ScreenStateListener {
		void onScreenOn(Context context);

		void onScreenOff(Context context);
	}

	public class ScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (screenStateListeners == null) {
				return;
			}
			// Iterates over a copy, so a listener may remove itself in its callback without a
			// ConcurrentModificationException.
			for (ScreenStateListener listener : new ArrayList<>(screenStateListeners)) {
				if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
					listener.onScreenOn(context);
				} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					listener.onScreenOff(context);
				}
			}
		}
	}

	/** The system closes its dialogs with the reason "homekey" when the home key is pressed. */
	public class HomeKeyEventBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (homeKeyListeners != null && "homekey".equals(intent.getStringExtra("reason"))) {
				for (Runnable listener : new ArrayList<>(homeKeyListeners)) {
					listener.run();
				}
			}
		}
	}
}
