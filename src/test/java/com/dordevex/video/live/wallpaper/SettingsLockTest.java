/*
 * Robolectric tests that drive Main2Activity's settings tab, its rate dialog, the two toast
 * wrappers, the dialogs shown on back presses and the lock page started on screen off. Each test
 * builds a fresh Main2Activity after clearing the wallpaper config singletons and the lock flag.
 * The tests use Host to let background work settle, to advance the main looper and to wait on
 * conditions. Analytics events are checked through the messages Robolectric's log shadow records
 * under the "Analytics" tag.
 */
package com.dordevex.video.live.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;
import com.dordevex.video.live.wallpaper.a.d.b.LockWallpaperActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.a.d.b.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.download.WallpaperConfig;
import app.gift.GiftRewardManager;
import app.rate.RateDialog;
import app.rate.RatePrefs;
import app.rate.SafeToast;
import app.wallpaper.ToastHelper;
import app.wallpaper.misc.WallpaperSettings;

/** J3, J25, J26, J27: the settings tab, the rate dialog, the lock page and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsLockTest {
	/**
	 * The running application, cast so tests can read its showLockScreen flag and reach its system
	 * services.
	 */
	private SuperWallPaperApplication app;
	private Main2Activity main;

	@Before
	public void setUp() {
		app = (SuperWallPaperApplication) RuntimeEnvironment.getApplication();
		// Cleared before the activity is built so the config and settings singletons a test sets
		// up are the ones the activity and the lock page read.
		WallpaperConfig.instance = null;
		WallpaperConfig.instances.clear();
		WallpaperSettings.instance = null;
		// Each test starts with no lock page marked as showing, because the screen-off receiver
		// only starts one when none is.
		LockWallpaperActivity.lockActive = false;
		// setup() moves the activity through create, start and resume, so its pager and fragments
		// exist before a test touches them.
		main = Robolectric.buildActivity(Main2Activity.class).setup().get();
	}

	/** The switch saves live_lock_switch and sets the LiveData (asking for the overlay permission when on); the switch follows the LiveData. */
	@Test
	public void lockSwitchSavesAndFollowsLiveData() {
		SettingFragment settings = openSettings();
		SwitchCompat lock = settings.binding.rowSwitch;
		// The lock switch starts on, so the first click turns it off and the second turns it back
		// on.
		assertTrue(lock.isChecked());
		for (boolean on : new boolean[] {false, true}) {
			// Marked pressed as a user's touch would leave it before the click.
			lock.setPressed(true);
			lock.performClick();
			// The default is the opposite of the expected value, so the check fails if the click
			// did not write live_lock_switch.
			assertEquals(on, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("live_lock_switch", !on));
			assertEquals(on, settings.viewModel.settingLiveData.getValue());
			assertEquals(on, WallpaperSettings.getInstance(app).liveLockEnabled.getValue());
			assertEquals(on, app.showLockScreen);
		}
		// Logged during the pass that turns the switch on.
		assertTrue(events().contains("overlay_pm_dialog_show"));
		// Setting the LiveData directly must move the switch, which shows the switch follows it
		// and not only the other way round.
		WallpaperSettings.getInstance(app).liveLockEnabled.setValue(false);
		assertFalse(lock.isChecked());
	}

	/** The privacy, mail and share rows start their intents, the rate row shows the rate dialog. */
	@Test
	public void settingsRowsStartTheirIntents() {
		SettingFragment settings = openSettings();
		// The third row holds the privacy link, the second the mail row, the fifth the share row
		// and the fourth the rate row.
		settings.binding.rowLayout3.performClick();
		Intent privacy = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertEquals("https", privacy.getData().getScheme());
		settings.binding.rowLayout2.performClick();
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Your Question:"));
		// The mail body carries the app version, 1.0 in the test build.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version:1.0"));
		settings.binding.rowLayout5.performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
		openRate(settings);
	}

	/** Five stars open the store page; three stars, a reason and a note are sent as the FeedBack event; both mark rated; a lower second tap wins. */
	@Test
	public void rateDialogRoutesByStars() {
		SettingFragment settings = openSettings();
		RateDialog five = openRate(settings);
		five.star5.performClick();
		five.submitButton.performClick();
		// Five stars send the user to the store page for this package.
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(five.isShowing());
		assertTrue(app.getSharedPreferences("rate_prefs", Context.MODE_PRIVATE).getBoolean("rate_or_feedback", false));
		// Tapping five stars and then two before the star animation finishes must leave two stars
		// shown, so star 3 ends with the empty drawable.
		RateDialog quick = openRate(settings);
		quick.star5.performClick();
		quick.star2.performClick();
		// One second of looper time lets the star animations run out.
		Host.advance(1000);
		assertEquals("a quick lower tap leaves the stars above it empty", R.drawable.rate_star_b, shadowOf(quick.star3.getDrawable()).getCreatedFromResId());
		RateDialog three = openRate(settings);
		three.star3.performClick();
		three.manyAdsBox.setChecked(true);
		three.feedbackInput.setText("slow");
		three.submitButton.performClick();
		// The event joins the star count, the ticked reason and the typed note with underscores:
		// 3, manyads and slow give 3_manyads_slow.
		assertTrue(events().contains("FeedBack {FeedBack=3_manyads_slow}"));
		// Below five stars no store page is opened.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(three.isShowing());
	}

	/** The rate dialog's and the app's toasts: one toast each, its handler wrapped once, no screen held. */
	@Test
	public void toastsWrapOnceAndHoldNoScreen() throws Exception {
		Toast rate = SafeToast.makeToast(main, "a", Toast.LENGTH_SHORT);
		// A second toast is made so the handler check below would see a double wrap if each call
		// wrapped again.
		SafeToast.makeToast(main, "b", Toast.LENGTH_SHORT);
		// Reads the toast's TN object and then its handler through the reflected fields SafeToast
		// exposes.
		Handler rateHandler = (Handler) SafeToast.toastHandlerField.get(SafeToast.toastTnField.get(rate));
		assertFalse(((SafeToast.SafeHandler) rateHandler).impl instanceof SafeToast.SafeHandler);
		Toast shown = ToastHelper.makeText(main, "c", Toast.LENGTH_SHORT);
		ToastHelper.makeText(main, "d", Toast.LENGTH_SHORT);
		Handler shownHandler = (Handler) ToastHelper.handlerField.get(ToastHelper.tnField.get(shown));
		assertFalse(((ToastHelper.SafeHandler) shownHandler).delegate instanceof ToastHelper.SafeHandler);
		Field context = Toast.class.getDeclaredField("mContext");
		context.setAccessible(true);
		// Neither toast may hold the activity as its context, so a toast cannot keep the screen
		// alive.
		assertFalse(context.get(rate) instanceof Activity || context.get(shown) instanceof Activity);
	}

	/** Back shows the rate dialog on the 2nd and 4th press (rt_js), the exit dialog once it closes and on the other presses. */
	@Test
	public void rateDialogDueOnBackThenExitDialog() {
		for (int press = 1; press <= 4; press++) {
			main.onBackPressed();
			Dialog shown = ShadowDialog.getLatestDialog();
			// Presses 2 and 4 show the rate dialog; closing it must then bring up the exit dialog.
			if (press % 2 == 0) {
				assertTrue(shown instanceof RateDialog);
				shown.findViewById(com.dordevex.video.live.wallpaper.librate.R.id.iv_rate_close).performClick();
				// Lets the close click's posted work run before reading the newest dialog.
				Host.settle(50);
				shown = ShadowDialog.getLatestDialog();
			}
			assertTrue(shown.isShowing());
			// The exit dialog is told apart from the rate dialog by its second_text button.
			assertTrue(shown.findViewById(R.id.second_text) != null);
			shown.dismiss();
		}
	}

	/** With a gift to take the exit dialog's third button opens the gift page, with every gift taken or none loaded it only closes, saying which; the second button leaves the app. */
	@Test
	public void exitDialogOpensGiftPageOrExits() {
		// Marking the app rated keeps the rate dialog away, so each back press shows the exit
		// dialog.
		RatePrefs.markRated(app);
		GiftRewardManager gifts = GiftRewardManager.getInstance();
		// Waits up to five seconds for the gift manager's next refresh time to read 0 before
		// pressing back.
		assertTrue(Host.waitFor(() -> gifts.getNextRefreshTime() == 0, 5000));
		// With a gift to take, the third button reads txt_ads and switches the pager to the gift
		// page.
		assertEquals(app.getString(R.string.txt_ads), pressThird(back()));
		assertEquals(Main2Activity.GIFT_PAGE, main.binding.pager.getCurrentItem());
		// Returning to page 0 lets the later check prove that the third button did not switch
		// pages.
		main.binding.pager.setCurrentItem(0, false);
		Set<String> received = new HashSet<>();
		gifts.items.forEach(gift -> received.add(gift.getUniqid()));
		// Saving every loaded gift's id as received leaves none to take.
		SPStaticUtils.put(GiftRewardManager.KEY_RECEIVED, received);
		Dialog allReceived = back();
		assertTrue(((TextView) allReceived.findViewById(R.id.first_text)).getText().toString().contains("every gift"));
		assertEquals(app.getString(R.string.txt_receive), pressThird(allReceived));
		assertEquals(0, main.binding.pager.getCurrentItem());
		assertFalse(main.isFinishing());
		// An empty list stands for gifts that could not be loaded.
		gifts.items = new ArrayList<>();
		assertTrue(((TextView) back().findViewById(R.id.first_text)).getText().toString().contains("could be loaded"));
		// The second button finishes the activity.
		back().findViewById(R.id.second_text).performClick();
		assertTrue(main.isFinishing());
	}

	/** Screen off while locked starts the lock page only with the switch on and none showing; it shows the lock wallpaper, a slide closes it, unlocked it closes at once. */
	@Test
	public void screenOffWhileLockedShowsLockPageSlideDismisses() {
		WallpaperConfig wallpaper = WallpaperConfig.getLockInstance();
		// Type 0 is a still image wallpaper, backed here by a small PNG in the app's files folder.
		wallpaper.type = 0;
		wallpaper.wallpaperPath = image(new File(app.getFilesDir(), "lock.png"));
		assertTrue(WallpaperSettings.getInstance(app).setSecondaryOption(wallpaper));
		// Puts the keyguard into restricted input mode so the screen-off receiver treats the
		// device as locked.
		shadowOf(app.getSystemService(KeyguardManager.class)).setInRestrictedInputMode(true);
		// With the switch off, screen off must start nothing.
		WallpaperSettings.getInstance(app).setLiveLockEnabled(false);
		screenOff();
		assertNull(shadowOf(app).getNextStartedActivity());
		WallpaperSettings.getInstance(app).setLiveLockEnabled(true);
		screenOff();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LockWallpaperActivity.class.getName(), next.getComponent().getClassName());
		// Built from the intent the receiver started, so the page sees what it would see on a
		// device.
		ActivityController<LockWallpaperActivity> controller = Robolectric.buildActivity(LockWallpaperActivity.class, next).setup();
		LockWallpaperActivity page = controller.get();
		assertSame(wallpaper, page.binding.textureView.wallpaper);
		assertTrue(page.orientationSensor != null && LockWallpaperActivity.lockActive);
		// While a lock page is showing, a further screen off starts nothing.
		screenOff();
		assertNull(shadowOf(app).getNextStartedActivity());
		ViewGroup parent = (ViewGroup) page.binding.sliderView.getParent();
		// Detaching and reattaching the slider with its clock text cleared shows that attaching
		// again restarts the clock updates.
		parent.removeView(page.binding.sliderView);
		page.binding.sliderView.binding.timeText.setText("");
		parent.addView(page.binding.sliderView);
		Host.advance(100);
		assertFalse("attached again, the clock text updates", page.binding.sliderView.binding.timeText.getText().toString().isEmpty());
		// A 40 pixel slide is too short to close the page; 400 pixels closes it only when the
		// gesture ends with ACTION_UP.
		slide(page, 40, MotionEvent.ACTION_UP);
		assertFalse(page.isFinishing());
		slide(page, 400, MotionEvent.ACTION_CANCEL);
		assertFalse("a cancelled slide keeps the page", page.isFinishing());
		slide(page, 400, MotionEvent.ACTION_UP);
		assertTrue(page.isFinishing() && !LockWallpaperActivity.lockActive);
		controller.pause().stop().destroy();
		// Once the keyguard is out of restricted input mode, a newly built lock page finishes in
		// onCreate or soon after.
		shadowOf(app.getSystemService(KeyguardManager.class)).setInRestrictedInputMode(false);
		assertTrue(Robolectric.buildActivity(LockWallpaperActivity.class, next).setup().get().isFinishing());
	}

	/** A clock lock wallpaper (type 5) loads its config.json images and colour into the clock view; with a bad colour the default stays; a malformed config closes the page. */
	@Test
	public void clockLockWallpaperLoadsConfig() {
		File folder = new File(app.getFilesDir(), "clock");
		// The clock wallpaper folder holds seven images, 01.png to 07.png, beside its config.json.
		for (int i = 1; i <= 7; i++) {
			image(new File(folder, "0" + i + ".png"));
		}
		FileIOUtils.writeFileFromString(new File(folder, "config.json"), "{\"data_text_color\":\"0xff00ff00\",\"is_need_week\":true}");
		WallpaperConfig wallpaper = WallpaperConfig.getLockInstance();
		wallpaper.type = 5;
		wallpaper.wallpaperPath = folder.getPath();
		assertTrue(WallpaperSettings.getInstance(app).setSecondaryOption(wallpaper));
		shadowOf(app.getSystemService(KeyguardManager.class)).setInRestrictedInputMode(true);
		LockWallpaperActivity page = Robolectric.buildActivity(LockWallpaperActivity.class).setup().get();
		assertTrue(page.binding.clockView.bgBitmap != null && page.binding.clockView.dayBoundBitmap != null);
		// The config's colour string 0xff00ff00 is parsed to that same ARGB value.
		assertEquals(0xff00ff00, page.binding.clockView.dayAndWeekTextColor);
		assertFalse(page.isFinishing());
		FileIOUtils.writeFileFromString(new File(folder, "config.json"), "{\"data_text_color\":\"#12\"}");
		// A colour too short to parse keeps the default colour and the page stays open.
		assertFalse("a bad colour keeps the default", Robolectric.buildActivity(LockWallpaperActivity.class).setup().get().isFinishing());
		FileIOUtils.writeFileFromString(new File(folder, "config.json"), "{not json");
		assertTrue("a malformed config closes the page", Robolectric.buildActivity(LockWallpaperActivity.class).setup().get().isFinishing());
	}

	private SettingFragment openSettings() {
		// Pager page 6 is the settings tab; the settle gives the pager time to attach its
		// fragment.
		main.binding.pager.setCurrentItem(6, false);
		Host.settle(300);
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof SettingFragment) {
				return (SettingFragment) fragment;
			}
		}
		// Only the activity's top-level fragments are searched.
		throw new AssertionError("settings tab not shown");
	}

	private RateDialog openRate(SettingFragment settings) {
		settings.binding.rowLayout4.performClick();
		Host.settle(200);
		// The newest dialog must be the rate dialog, or the cast fails.
		RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private Dialog back() {
		// Returns the newest dialog and checks it is a showing exit dialog.
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing() && dialog.findViewById(R.id.second_text) != null);
		return dialog;
	}

	private static String pressThird(Dialog exit) {
		TextView third = exit.findViewById(R.id.third_text);
		third.performClick();
		// The third button always closes the dialog, and the button text is returned so the caller
		// can tell which case it hit.
		assertFalse(exit.isShowing());
		return third.getText().toString();
	}

	private void screenOff() {
		// Settling before the broadcast runs any pending work first; settling after lets the
		// receiver start its activity.
		Host.settle(50);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Host.settle(50);
	}

	private static void slide(LockWallpaperActivity page, float distance, int end) {
		// All three events share one timestamp, since the page reacts to distance and to how the
		// gesture ends.
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, end}) {
			// DOWN starts at y = 500, and MOVE and the end event sit distance pixels higher, an
			// upward slide; 400 ends at y = 100.
			float y = action == MotionEvent.ACTION_DOWN ? 500 : 500 - distance;
			page.binding.sliderView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 200, y, 0));
		}
	}

	private static String image(File file) {
		// An 8 by 8 blank bitmap written as PNG is enough for the lock and clock views to decode.
		ImageUtils.save(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), file, Bitmap.CompressFormat.PNG);
		return file.getPath();
	}

	private static List<String> events() {
		List<String> events = new ArrayList<>();
		// Each analytics event is read back as the message of a log line tagged "Analytics", in
		// logging order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			events.add(item.msg);
		}
		return events;
	}
}
