/*
 * Hosts the app's main tabs: a ViewPager fed by MainPagerAdapter and a tab strip whose tabs get
 * custom label views. It also shows a toast when opened to report an applied wallpaper, a daily
 * gift dialog at most once per instance, and a back press that goes through an optional rate
 * prompt and an exit dialog. The exit dialog leaves through superOnBackPressed, which reaches the
 * back handling this class overrides.
 */
package com.dordevex.video.live.wallpaper.a.d.b;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.download.MainActivityListener;
import app.gift.GiftRewardManager;
import app.gift.daily.GiftReceiveDialog;
import app.rate.RateHelper;
import app.wallpaper.ExitDialog;
import app.wallpaper.ExitDialogListener;
import app.wallpaper.ToastHelper;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.c.XTabLayout;
import com.dordevex.video.live.wallpaper.databinding.ActivityMainBinding;
import com.dordevex.video.live.wallpaper.databinding.TabMainLayoutBinding;
import com.dordevex.video.live.wallpaper.w4d.WallPaper4dListFragment;
import com.dordevex.video.live.wallpaper.w4k.MainHome4kFragment;
import com.dordevex.video.live.wallpaper.w4k.MainHome4kFragmentNew;
import com.dordevex.video.live.wallpaper.w_clock.ClockFragment;
import com.dordevex.video.live.wallpaper.w_gift.GiftFragment;
import com.dordevex.video.live.wallpaper.w_live.WallPaperLiveListFragment;

/**
 * The main screen: a pager of the 4K, 4D, live, clock, gift (page 4), 4K groups (rows, each title
 * opening its "more" screen) and settings tabs under a tab strip. Back shows the exit dialog.
 */
public class Main2Activity extends BaseActivity<ActivityMainBinding> {
	public static final String EXTRA_APPLY_SUCCESS = "apply_success";
	/**
	 * Index of GiftFragment in the pager, equal to the position of tab_gift in TAB_TITLES.
	 */
	public static final int GIFT_PAGE = 4;

	public boolean giftDialogShown;

	/**
	 * The order must match the cases in getItem, and the length sets the page count; a title added
	 * here without a case falls through to the settings page.
	 */
	public static final int[] TAB_TITLES = {R.string.tab_4k, R.string.tab_4d, R.string.tab_live,
			R.string.tab_clock, R.string.tab_gift, R.string.tab_4k_groups, R.string.tab_setting};

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, Main2Activity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a running main screen, removes the screens above it and
		// delivers the intent to onNewIntent instead of creating a new instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/** Brings the main screen back after a wallpaper was applied; it then says so. */
	public static Intent createApplySuccessIntent(Context context) {
		return newIntent(context).putExtra(EXTRA_APPLY_SUCCESS, true);
	}

	/** Leaves the app past the exit dialog. */
	public static void superOnBackPressed(Main2Activity activity) {
		// Static, so a dialog listener holding the activity can reach the private exit.
		activity.exit();
	}

	private void exit() {
		// super.onBackPressed bypasses this class's override, so no dialog is shown again.
		super.onBackPressed();
	}

	@Override
	public void initView() {
		// Keeps all seven pages alive once made, so switching tabs does not rebuild them; the
		// adapter still resumes only the page shown.
		binding.pager.setOffscreenPageLimit(TAB_TITLES.length);
		binding.pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
		binding.tabLayout.setupWithViewPager(binding.pager);
		// Relies on setupWithViewPager having made one tab per page, matched to TAB_TITLES index
		// by index.
		for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
			TabMainLayoutBinding tabBinding = TabMainLayoutBinding.inflate(LayoutInflater.from(this), binding.tabLayout, false);
			tabBinding.labelText.setText(TAB_TITLES[i]);
			XTabLayout.TabItem tab = binding.tabLayout.getTabAt(i);
			tab.customView = tabBinding.getRoot();
			tab.update();
		}
	}

	@Override
	public void initData() {
		showApplySuccess(getIntent());
		// Offers the day's gift once per launch, when it can be taken now.
		GiftRewardManager.getInstance().currentItem.observe(this, item -> {
			// giftDialogShown stops a second dialog when the LiveData emits again, and isFinishing
			// keeps a dialog off a closing screen.
			if (item != null && !giftDialogShown && !isFinishing() && GiftRewardManager.getInstance().isAvailable()) {
				giftDialogShown = true;
				GiftReceiveDialog dialog = new GiftReceiveDialog(this, item);
				dialog.listener = new MainActivityListener(this);
				dialog.show();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the launch intent so that getIntent returns the newest one.
		setIntent(intent);
		showApplySuccess(intent);
	}

	private void showApplySuccess(Intent intent) {
		if (intent != null && intent.getBooleanExtra(EXTRA_APPLY_SUCCESS, false)) {
			// Cleared once shown, so reading the same intent again does not repeat the toast.
			intent.removeExtra(EXTRA_APPLY_SUCCESS);
			ToastHelper.makeText(this, R.string.apply_success, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// The rate prompt comes first when it is due; the exit dialog follows when it closes.
		if (!RateHelper.showIfDue(this, dialog -> showExitDialog())) {
			showExitDialog();
		}
	}

	private void showExitDialog() {
		// Guards the delayed call from the rate prompt, which may close after the screen has
		// started finishing.
		if (isFinishing()) {
			return;
		}
		ExitDialog dialog = new ExitDialog(this);
		dialog.listener = new ExitDialogCallback(this);
		dialog.show();
	}

	/** Hands the exit dialog this screen, for the exit and the jump to the gift page. */
	public static class ExitDialogCallback implements ExitDialogListener {
		public final Main2Activity activity;

		public ExitDialogCallback(Main2Activity activity) {
			this.activity = activity;
		}
	}

	public class MainPagerAdapter extends FragmentPagerAdapter {
		public MainPagerAdapter(FragmentManager fm) {
			// Only the page shown is moved to resumed; the others stop at started.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@NonNull
		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return MainHome4kFragment.newInstance();
				case 1:
					return WallPaper4dListFragment.newInstance();
				case 2:
					return WallPaperLiveListFragment.newInstance();
				case 3:
					return ClockFragment.newInstance();
				case GIFT_PAGE:
					return GiftFragment.newInstance();
				case 5:
					return MainHome4kFragmentNew.newInstance();
				default:
					return new SettingFragment();
			}
		}

		@Override
		public int getCount() {
			return TAB_TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getString(TAB_TITLES[position]);
		}
	}
}
