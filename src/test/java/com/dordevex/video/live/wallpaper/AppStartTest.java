/*
 * A single test starts the app through the launcher intent and follows it to the main screen. It
 * checks that start-up registered the foreground tracker and the screen receiver, that the splash
 * hands over to Main2Activity after 2 s, and that the main screen has seven tabs. Each tab is
 * screenshotted, and native graphics mode makes those images real rendered pixels.
 */
package com.dordevex.video.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dordevex.video.live.wallpaper.a.c.LaunchActivity;
import com.dordevex.video.live.wallpaper.a.d.b.LockerScreenReceiver;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.ads.util.AppForegroundTracker;

import static org.robolectric.Shadows.shadowOf;

/** J1, J2, J4: the launcher start reaches the main screen with its seven tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@Test
	public void launcherStartReachesMainScreenWithTabs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// J4: the main-process start registered the tracker and, through the init job, the receivers.
		assertNotNull(AppForegroundTracker.instance);
		// A non-null screenReceiver shows that the receivers were registered during application
		// start.
		assertNotNull(LockerScreenReceiver.getInstance().screenReceiver);

		// LaunchActivity is built with the intent the launcher would send for this package.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class, launch).setup();
		Host.screenshot(splash.get(), "1-splash");
		// Two seconds lets the splash's delayed hand-over run.
		Host.advance(2000);

		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
		// Main2Activity is built from the splash's own intent, so any extras it set reach the main
		// screen.
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
		assertEquals(7, main.binding.tabLayout.getTabCount());
		for (int i = 0; i < 7; i++) {
			// Passing false switches pages without the smooth-scroll animation, so each tab shows
			// before its screenshot.
			main.binding.pager.setCurrentItem(i, false);
			Host.settle(300);
			Host.screenshot(main, "2-main-tab" + i);
		}
		// The splash has finished itself after handing over.
		assertTrue(splash.get().isFinishing());
	}
}
