/*
 * Shows one daily gift and walks it through download and apply, with ad steps on both. The page
 * reads the gift from the static pendingWallpaper and listens to MaterialManager for download
 * progress. refreshState switches between the download state and the playing preview. The
 * chooser's callback saves a home or lock WallpaperConfig through the static helpers.
 * pendingAction and pendingApply carry what should happen after an ad closes or after the system
 * wallpaper page returns, and onActivityResult and onResume act on them.
 */
package com.dordevex.video.live.wallpaper.wgift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.track.event.util.AnalyticsUtils;

import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.AppShareHelper;
import app.ads.download.StatusBarUtil;
import app.ads.download.WallpaperConfig;
import app.ads.download.WallpaperDownloader;
import app.ads.download.WallpaperLauncher;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MaterialManager;
import app.ads.util.WallpaperItem;
import app.gift.daily.DailyGiftChooserCallback;
import app.gift.daily.GiftApplyNativeFirstAction;
import app.gift.daily.GiftApplyInterstitialFirstAction;
import app.gift.daily.GiftDownloadNativeFirstAction;
import app.gift.daily.GiftDownloadInterstitialFirstAction;
import app.wallpaper.NativeAdManager;
import app.wallpaper.ToastHelper;
import app.wallpaper.misc.OrientationSensor;
import app.wallpaper.misc.WallpaperSettingChooserDialog;
import app.wallpaper.misc.WallpaperSettings;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperDailyGiftBinding;

import java.util.HashMap;

/**
 * One received daily gift (type 1 image, 2 4D zip, 3 video; stored in the daily folder): its
 * picture until downloaded, then its live preview; download through WallpaperDownloadActivity and
 * apply to home / lock through the setting chooser, with the same ad steps as the detail pages.
 */
public class WallpaperDailyGiftActivity extends BaseActivity<ActivityWallpaperDailyGiftBinding> implements WallpaperDownloader.MessageListener, OrientationSensor.RotationCallback {

    /**
     * The gift to show, set by the gift tab and the gift dialog just before they start this page.
     */
    public static WallpaperItem pendingWallpaper;

    /**
     * Copied from pendingWallpaper in initView. While it is null, initData and onResume skip all
     * their work.
     */
    public WallpaperItem wallpaper;
    public WallpaperSettings settings;
    /**
     * Built on the first apply and reused for later ones.
     */
    public WallpaperSettingChooserDialog chooser;
    /**
     * Created in initData and registered only between onStart and onStop. It stays null if the
     * page finished early, hence the null checks.
     */
    public OrientationSensor orientationSensor;
    // The preview plays once the gift is downloaded
    public boolean playing;
    // Apply to retry when the page comes back from the system's live-wallpaper page
    public boolean pendingApply;
    // What closing a native ad (request 34) leads to: 0 nothing, 1 the download page, 2 the main page
    public int pendingAction;

    /**
     * The lock-screen choice: saves the gift as the lock wallpaper and turns the lock screen on;
     * with applyNow it also finishes the apply.
     */
    public static void applyLockChoice(WallpaperDailyGiftActivity activity, WallpaperItem item, boolean use3d, boolean applyNow) {
        // The lock config points at the gift's local file, so it is only meaningful once the gift
        // is downloaded; the chooser is only offered then.
        WallpaperConfig lockConfig = WallpaperConfig.getLockInstance();
        lockConfig.type = item.getWallpaperType();
        lockConfig.playlistName = "none";
        lockConfig.wallpaperPath = MaterialManager.getLocalPath(item);
        lockConfig.scrollEnabled = use3d;
        activity.settings.setSecondaryOption(lockConfig);
        activity.settings.setLiveLockEnabled(true);
        // With applyNow false, the choice is only saved: there is no ad and no navigation.
        if (applyNow) {
            activity.applyWallpaper(true);
        }
    }

    /**
     * The home-screen choice: saves the gift as the home wallpaper, then opens the system's
     * live-wallpaper page when the app's wallpaper is not active yet (the result comes back under
     * request 153), else finishes the apply.
     */
    public static void applyHomeChoice(WallpaperDailyGiftActivity activity, WallpaperItem item, boolean use3d) {
        WallpaperConfig config = WallpaperConfig.getInstance();
        config.type = item.getWallpaperType();
        config.playlistName = "none";
        config.wallpaperPath = MaterialManager.getLocalPath(item);
        config.scrollEnabled = use3d;
        // The running wallpaper service's engine observes primaryOption and reloads only when the
        // config type matches its own.
        activity.settings.setPrimaryOption(config);
        // When the app's wallpaper isn't active, the system page opens instead, and
        // onActivityResult or onResume finishes the apply later.
        if (!WallpaperLauncher.isLiveWallpaperActive()) {
            WallpaperLauncher.openWallpaperChooser(activity);
        } else {
            activity.applyWallpaper(true);
        }
    }

    /** After the apply's ad: back to the main page, which reports the applied wallpaper. */
    public static void openMain(WallpaperDailyGiftActivity activity) {
        // Static, so the ad action classes can route back through the activity they were given.
        activity.openMainActivity();
    }

    @Override
    public void initView() {
        StatusBarUtil.colorStatusBar(this, Color.TRANSPARENT);
        StatusBarUtil.offsetForStatusBar(binding.topBar.rootView);
        // A null gift finishes the page at once, before any view is wired.
        wallpaper = pendingWallpaper;
        if (wallpaper == null) {
            finishActivity();
            return;
        }
        settings = WallpaperSettings.getInstance(getApplicationContext());

        binding.topBar.leftIcon.setImageResource(R.drawable.white_close_icon);
        binding.topBar.leftIcon.setOnClickListener(v -> {
            finish();
            // The event is logged after finish(), which only schedules the close.
            logBackEvent("back_icon");
        });
        binding.topBar.titleText.setText(R.string.gift_daily_title);
        binding.text.setText(wallpaper.getItem_name());
        // The static picture. refreshState makes the texture preview visible only once the gift is
        // downloaded.
        Glide.with(this)
                .load(wallpaper.getBig_image())
                .placeholder(R.drawable.bg_place_holder)
                .into(binding.image);

        // Gifts are never favourites
        binding.detailBottom.firstImage.setVisibility(View.GONE);
        binding.detailBottom.thirdImage.setOnClickListener(v -> {
            Analytics.logEvent(pageName + "_click_share");
            // Shares the app, not the gift.
            AppShareHelper.shareApp(this);
        });
        binding.detailBottom.secondImage.setOnClickListener(v -> downloadGift());
        // The main button applies when the gift is downloaded and downloads otherwise.
        binding.detailBottom.contentLayout.setOnClickListener(v -> {
            if (MaterialManager.isDownloaded(wallpaper)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", wallpaper.getItem_name());
                Analytics.logEventWithParams(pageName + "_apply_chooser", map);
                showChooser();
            } else {
                downloadGift();
            }
        });

        MaterialManager manager = MaterialManager.getInstance();
        // The contains check keeps a repeated initView from registering this page twice for
        // download callbacks.
        if (!manager.listeners.contains(this)) {
            manager.listeners.add(this);
        }
    }

    @Override
    public void initData() {
        if (wallpaper == null) {
            return;
        }
        orientationSensor = new OrientationSensor(getApplicationContext(), this, 60);
        // Sets the buttons and, if the gift is already downloaded, starts the preview at once.
        refreshState();
    }

    /** Shows the download button, or the preview and the apply button once the gift is downloaded. */
    public final void refreshState() {
        // Undoes what onProgress set: hides the bar and restores the button background.
        binding.detailBottom.progressBar.setVisibility(View.GONE);
        binding.detailBottom.textView.setBackgroundResource(R.drawable.border_radius_yellow_selector);
        if (MaterialManager.isDownloaded(wallpaper)) {
            binding.detailBottom.textView.setText(R.string.apply);
            binding.detailBottom.secondImage.setVisibility(View.GONE);
            // playing is never reset to false, so setMaterial runs at most once per page.
            if (!playing) {
                playing = true;
                binding.textureView.setVisibility(View.VISIBLE);
                binding.textureView.setMaterial(wallpaper);
                // The preview is resumed only while the page is resumed; otherwise onResume's
                // wasPlaying path resumes it later.
                if (resumed) {
                    binding.textureView.onResume();
                }
            }
        } else {
            binding.detailBottom.textView.setText(R.string.download);
            binding.detailBottom.secondImage.setVisibility(View.VISIBLE);
            binding.detailBottom.secondImage.setImageResource(R.drawable.icon_downloadj);
            // INVISIBLE rather than GONE keeps the preview's space in the layout.
            binding.textureView.setVisibility(View.INVISIBLE);
        }
    }

    public final void showChooser() {
        if (chooser == null) {
            chooser = new WallpaperSettingChooserDialog(this);
            // The 3D box only means something for a picture (the parallax of the image wallpaper)
            chooser.setModeCheckboxVisible(wallpaper.getWallpaperType() == 0);
            // The callback receives this activity to save the choice and continue the apply.
            chooser.setListener(new DailyGiftChooserCallback(this));
        }
        chooser.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "show");
        AnalyticsUtils.sendEvent(new StringBuilder(), pageName, "_chooser", map);
    }

    /** Opens the download page, after an ad when one is due; nothing while it is already loading. */
    public final void downloadGift() {
        // Skipped during a download, so no second ad or download page is started.
        if (MaterialManager.isDownloading(wallpaper)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("name", wallpaper.getItem_name());
        AnalyticsUtils.sendEvent(new StringBuilder(), pageName, "_download", map);
        // Example with native first: if the native ad shows, pendingAction becomes 1 and its close
        // (request 34) opens the download page. If it doesn't show, pendingAction goes back to 0
        // and the interstitial is tried. If neither shows, the download page opens directly.
        pendingAction = 0;
        try {
            if (AdConfig.isPercentEnabled("as_js", "download_as")) {
                boolean shown;
                if (AdConfig.isNativeFirst("download_st")) {
                    pendingAction = 1;
                    shown = NativeAdManager.getInstance().showAdInActivity(this, "gift_detail_download");
                    if (!shown) {
                        pendingAction = 0;
                        shown = InterstitialAdManager.getInstance().showAd(this, new GiftDownloadNativeFirstAction(this), "gift_detail_download");
                    }
                } else {
                    shown = InterstitialAdManager.getInstance().showAd(this, new GiftDownloadInterstitialFirstAction(this), "gift_detail_download");
                    if (!shown) {
                        pendingAction = 1;
                        shown = NativeAdManager.getInstance().showAdInActivity(this, "gift_detail_download");
                    }
                }
                if (!shown) {
                    pendingAction = 0;
                    WallpaperDownloadActivity.start(this, wallpaper);
                }
            } else {
                WallpaperDownloadActivity.start(this, wallpaper);
            }
        } catch (Exception e) {
            WallpaperDownloadActivity.start(this, wallpaper);
        }
    }

    /** Ends an apply: back to the main page, after an ad when one is due. */
    public final void applyWallpaper(boolean clicked) {
        // clicked false does nothing at all.
        if (!clicked) {
            return;
        }
        // The same pattern as downloadGift, with pendingAction 2 meaning that closing the native
        // ad leads to the main page.
        pendingAction = 0;
        try {
            if (AdConfig.isPercentEnabled("as_js", "Themeuse_as")) {
                boolean shown;
                if (AdConfig.isNativeFirst("Themeuse_st")) {
                    pendingAction = 2;
                    shown = NativeAdManager.getInstance().showAdInActivity(this, "gift_detail_apply");
                    if (!shown) {
                        pendingAction = 0;
                        shown = InterstitialAdManager.getInstance().showAd(this, new GiftApplyNativeFirstAction(this), "gift_detail_apply");
                    }
                } else {
                    shown = InterstitialAdManager.getInstance().showAd(this, new GiftApplyInterstitialFirstAction(this), "gift_detail_apply");
                    if (!shown) {
                        pendingAction = 2;
                        shown = NativeAdManager.getInstance().showAdInActivity(this, "gift_detail_apply");
                    }
                }
                if (!shown) {
                    pendingAction = 0;
                    openMainActivity();
                }
            } else {
                openMainActivity();
            }
        } catch (Exception e) {
            // Any failure in the ad path still ends the apply on the main page.
            openMainActivity();
        }
    }

    public final void openMainActivity() {
        // The main page gets an intent marked as an apply success.
        startActivity(Main2Activity.createApplySuccessIntent(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is not final: onResume checks whether the wallpaper became
        // active anyway.
        if (requestCode == 153) {
            if (resultCode == Activity.RESULT_OK) {
                pendingApply = false;
                applyWallpaper(true);
            } else {
                pendingApply = true;
            }
        } else if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
            // The download page confirmed the downloaded gift: go on to the apply choice
            binding.detailBottom.contentLayout.performClick();
        } else if (pendingAction != 0) {
            // Only request 34 acts on pendingAction. Any other result still clears it, so an old
            // value can't fire on a later result.
            if (requestCode == 34) {
                if (pendingAction == 2) {
                    openMainActivity();
                } else if (pendingAction == 1) {
                    WallpaperDownloadActivity.start(this, wallpaper);
                }
            }
            pendingAction = 0;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null when the page finished in initView.
        if (orientationSensor != null) {
            orientationSensor.register();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (orientationSensor != null) {
            orientationSensor.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wallpaper == null) {
            return;
        }
        // A preview that starts in refreshState resumes there; one that was paused resumes here
        boolean wasPlaying = playing;
        refreshState();
        if (wasPlaying) {
            binding.textureView.onResume();
        }
        // onActivityResult runs before onResume, so a flag set there is checked on this same
        // return.
        if (pendingApply) {
            pendingApply = false;
            if (WallpaperLauncher.isLiveWallpaperActive()) {
                applyWallpaper(true);
            } else {
                ToastHelper.makeText(this, R.string.toast_set_wallpaper_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The texture is only touched once refreshState has set it up.
        if (playing) {
            binding.textureView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playing) {
            binding.textureView.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super, which has already started closing the page.
        logBackEvent("sys");
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onProgress(String materialUrl, int progress) {
        // Events come for every material being downloaded, so only this gift's URL counts.
        // isDestroyed keeps a closed page, still registered as a listener, from touching its
        // views.
        if (isDestroyed() || !materialUrl.equals(wallpaper.getMaterialUrl())) {
            return;
        }
        binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
        // The background is removed so the bar shows. refreshState restores the yellow selector.
        binding.detailBottom.textView.setBackground(null);
        binding.detailBottom.progressBar.setProgress(progress);
        // A progress of 42 shows as "42%".
        binding.detailBottom.textView.setText(String.format("%d%%", progress));
    }

    @Override
    public void onComplete(String materialUrl) {
        if (isDestroyed() || !materialUrl.equals(wallpaper.getMaterialUrl())) {
            return;
        }
        ToastHelper.makeText(this, R.string.toast_download_success, Toast.LENGTH_SHORT).show();
        refreshState();
    }

    @Override
    public void onFailed(String materialUrl) {
        if (isDestroyed() || !materialUrl.equals(wallpaper.getMaterialUrl())) {
            return;
        }
        // A failure returns to the download button through refreshState.
        refreshState();
    }

    @Override
    public void onRotationChanged(float[] rotationMatrix) {
        // Tilt is ignored until the preview plays.
        if (!playing) {
            return;
        }
        // Tilt moves the preview the same on-screen way in both orientations
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.textureView.setOffset(rotationMatrix[1], rotationMatrix[2]);
        } else {
            // The same portrait mapping the wallpaper services use in their onRotationChanged.
            binding.textureView.setOffset(-rotationMatrix[2], rotationMatrix[1]);
        }
    }

    @Override
    public String getRefreshKey() {
        return "open_gift_detail";
    }

    @Override
    public String getBackPlacement() {
        return "back_gift_detail";
    }

    @Override
    public String getPageName() {
        return "gift_detail";
    }
}
