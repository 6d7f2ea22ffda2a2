package com.dordevex.video.live.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dordevex.video.live.wallpaper.a.c.ApplicationInitService;
import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;
import com.dordevex.video.live.wallpaper.a.d.b.LockerScreenReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ads.download.AppOpenManager;
import app.ads.download.WallpaperConfig;
import app.ads.download.RewardAdManager;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.util.AppForegroundTracker;
import app.wallpaper.NativeAdManager;
import app.wallpaper.misc.HttpClient;
import app.wallpaper.misc.WallpaperSettings;
import feed.FeedServer;

/**
 * What the device gives the app and Robolectric does not: a main process named after the package,
 * the job system running ApplicationInitService's enqueued work, and the feed server (its
 * stand-in on 127.0.0.1). Also waits for background work and takes screenshots.
 */
public final class Host {
	public static final String PACKAGE = "com.dordevex.video.live.wallpaper";
	public static FeedServer feed;
	private static Process mainProcess;

	private Host() {
	}

	/** The application class tests run: the app's own, started as on a device. */
	public static class App extends SuperWallPaperApplication {
		@Override
		public void onCreate() {
			// Clears preferences so that values written in an earlier test are not seen by this
			// app.
			SPStaticUtils.clear();
			WallpaperManagerShadow.active = null;
			// Singletons a device process would create once: fresh ones for each test's app.
			AppForegroundTracker.instance = null;
			InterstitialAdManager.instance = null;
			NativeAdManager.instance = null;
			RewardAdManager.instance = null;
			SuperWallPaperApplication.appOpenManager = null;
			AppOpenManager.lastShowTime = 0;
			WallpaperConfig.instance = null;
			WallpaperConfig.instances.clear();
			WallpaperSettings.instance = null;
			LockerScreenReceiver.instance = null;
			// The pid and the feed URL are set before super.onCreate, so the application sees the
			// main process and the feed from its start.
			ShadowProcess.setPid(mainProcessPid());
			startFeed();
			super.onCreate();
			// This runs after super.onCreate because that call is what enqueues the work.
			runEnqueuedInitWork(this);
		}
	}

	/**
	 * The app reads its process name from /proc/<pid>/cmdline; on the host that is the JVM's. A
	 * process whose command line is the package name stands for the app's main process.
	 */
	public static synchronized int mainProcessPid() {
		try {
			if (mainProcess == null) {
				// exec -a gives cat the package name as its argv[0]. cat waits on stdin, so the
				// process stays alive until the shutdown hook destroys it. It is created once per
				// JVM.
				mainProcess = new ProcessBuilder("bash", "-c", "exec -a " + PACKAGE + " cat").start();
				Runtime.getRuntime().addShutdownHook(new Thread(mainProcess::destroy));
			}
			// Process.pid() returns a long, while ShadowProcess takes an int.
			return (int) mainProcess.pid();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void startFeed() {
		try {
			if (feed == null) {
				// Port 0 lets the system pick a free port. One server is started per JVM and
				// reused by every app.
				feed = FeedServer.start(0);
			}
			// The failure flags are reset for each app so that a failing or malformed feed set by
			// one test does not leak into the next.
			feed.failing = false;
			feed.malformed = false;
			System.setProperty(HttpClient.FEED_URL_PROPERTY, feed.baseUrl);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The job system runs the work that onCreate enqueued. */
	public static void runEnqueuedInitWork(Application app) {
		// The service's work is run directly and synchronously on the test thread, so it has
		// finished when onCreate returns.
		ApplicationInitService service = Robolectric.buildService(ApplicationInitService.class).create().get();
		service.onHandleWork(new Intent());
	}

	/** Runs the main looper until the condition holds, letting background threads work. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		// The timeout is wall-clock time, not looper time. Each round runs the main looper's ready
		// tasks, then sleeps 20 ms so background threads can progress.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		// One last check after the deadline, so a condition met during the final sleep still
		// counts.
		ShadowLooper.idleMainLooper();
		return condition.getAsBoolean();
	}

	/** Lets background work run for a while, running what it posts to the main looper. */
	public static void settle(long ms) {
		// The condition is never true, so this always runs for the full ms.
		waitFor(() -> false, ms);
	}

	/** Lets time pass on the main looper. */
	public static void advance(long ms) {
		// Moves the looper's clock forward and runs the delayed tasks that fall due within ms.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Waits until the list has laid out the cell at the position, and returns its holder. */
	public static RecyclerView.ViewHolder cell(RecyclerView list, int position) {
		RecyclerView.ViewHolder[] cell = new RecyclerView.ViewHolder[1];
		if (!waitFor(() -> {
			// Each poll advances looper time by 20 ms so that delayed layout work can run. The
			// one-element array lets the lambda hand back the holder.
			advance(20);
			return (cell[0] = list.findViewHolderForAdapterPosition(position)) != null;
		}, 10000)) {
			throw new AssertionError("cell " + position + " not shown");
		}
		return cell[0];
	}

	/** The first fragment of the type among these fragments and their children, or null. */
	public static <F extends Fragment> F find(FragmentManager fragments, Class<F> type) {
		for (Fragment fragment : fragments.getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
			// Only added fragments have a child manager to search. The search is depth-first,
			// checking a parent before its children.
			F child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	/** Writes a PNG of the activity's window to target/screens/<name>.png. */
	public static File screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// An unlaid-out window reports a width and height of 0, so the size falls back to 480x800.
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** WallpaperManager here (Robolectric's own shadow needs an SDK 36 class): the live wallpaper set, if any. */
	@Implements(WallpaperManager.class)
	public static class WallpaperManagerShadow {
		public static ComponentName active;

		@Implementation
		protected WallpaperInfo getWallpaperInfo() throws Exception {
			// A null active component means no live wallpaper is set.
			if (active == null) {
				return null;
			}
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(active);
			// If no service matches the component, get(0) throws IndexOutOfBoundsException.
			return new WallpaperInfo(app, app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0));
		}
	}
}
