/*
 * Shows the user's favorite live wallpapers in a swipeable pager and lets them download the
 * current one or apply it to the home screen, the lock screen or both. The view model's item list
 * feeds submitMaterials, which fills the adapter; each page change then calls
 * updateCurrentMaterial, which caches currentMaterial and switches the bottom bar between Download
 * and Apply. Download callbacks arrive through MaterialManager's listener list and are filtered by
 * currentMaterial's url. Applying runs through the chooser dialog, the repository configs and an
 * ad step before openMainScreen, with pendingAction and pendingApply carrying state into
 * onActivityResult and onResume. initView must run before initData, because initData observes the
 * viewModel that initView creates.
 */
package com.dordevex.video.live.wallpaper.w_live.favorite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;
import com.track.event.util.AnalyticsUtils;
import app.wallpaper.NativeAdManager;
import app.wallpaper.ToastHelper;
import app.livewallpaper.favorite.task.DownloadRestartTask;
import app.livewallpaper.favorite.task.DownloadStartTask;
import app.livewallpaper.favorite.task.LiveDetailRefreshTask;
import app.livewallpaper.favorite.task.LiveDetailReloadTask;
import app.wallpaper.misc.ChooserListener;
import app.wallpaper.misc.OrientationSensor;
import app.wallpaper.misc.WallpaperSettingChooserDialog;
import app.ads.util.WallpaperItem;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MaterialManager;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.AppShareHelper;
import app.ads.download.WallpaperDownloader;
import app.ads.download.StatusBarUtil;
import app.ads.download.WallpaperConfig;
import app.ads.download.WallpaperLauncher;

import com.dordevex.video.live.wallpaper.OverScrollLayout;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperDetailVBinding;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.w_live.RemoteWallPaperLiveMaterial;
import com.dordevex.video.live.wallpaper.w_live.WallPaperLiveDetailVAdapter;

import java.util.HashMap;
import java.util.List;

public class FavoriteWallpaperLiveDetailVActivity extends BaseActivity<ActivityWallpaperDetailVBinding> implements WallpaperDownloader.MessageListener, OrientationSensor.RotationCallback {
    /**
     * Values for pendingAction: when it is not ACTION_NONE, onActivityResult with request code 34
     * runs the matching follow-up, either the download screen or the main screen.
     */
    private static final int ACTION_DOWNLOAD = 1;
    private static final int ACTION_NONE = 0;
    private static final int ACTION_SET = 2;
    public WallPaperLiveDetailVAdapter adapter;
    /**
     * Start position read from the "group_index" extra (default 0); submitMaterials applies it
     * only on the first list delivery.
     */
    public int groupIndex;
    /**
     * Item at the pager's current position, set only by updateCurrentMaterial; it stays null until
     * that finds a non-null item. The download callbacks compare their url against it.
     */
    public WallpaperItem currentMaterial;
    /**
     * True while group is hidden and secondGroup shown; updateCurrentMaterial leaves the bottom
     * bar labels alone while this is set.
     */
    public boolean overlayHidden;
    public int pendingAction;
    public OrientationSensor sensor;
    public WallpaperSettingChooserDialog chooserDialog;
    /**
     * Local path from the latest showChooser call. The dialog listener is created only once, so it
     * reads this field instead of capturing a path and always uses the newest one.
     */
    public String pendingMaterialUrl;
    /**
     * Set when request 153 returns without RESULT_OK; onResume consumes it once and rechecks
     * whether the live wallpaper is active.
     */
    public boolean pendingApply;
    public FavoriteWallPaperLiveListViewModel viewModel;
    public boolean firstLoad = true;

    public static void refreshCurrentFromPage(FavoriteWallpaperLiveDetailVActivity activity) {
        activity.updateCurrentMaterial();
    }

    /**
     * Writes the lock-screen config (type 1, playlist "none", the given path) and enables the live
     * lock screen. Chooser option one passes apply=false, so the ad and main-screen step is left
     * to the applyHomeScreen call that follows; option three (lock only) passes true and goes
     * straight to applyMaterial.
     */
    public static void applyLockScreen(FavoriteWallpaperLiveDetailVActivity activity, String materialUrl, boolean apply) {
        WallpaperConfig config = WallpaperConfig.getLockInstance();
        config.type = 1;
        config.playlistName = "none";
        config.wallpaperPath = materialUrl;
        activity.viewModel.repository.setSecondaryOption(config);

        activity.viewModel.repository.setLiveLockEnabled(true);
        activity.applyMaterial(apply);
    }

    /**
     * Stores the home-screen config first, so it is already saved if the system chooser has to be
     * opened. When the live wallpaper is not active, applyMaterial is not called here; applying is
     * left to the result handling in onActivityResult and onResume.
     */
    public static void applyHomeScreen(FavoriteWallpaperLiveDetailVActivity activity, String materialUrl) {
        WallpaperConfig config = WallpaperConfig.getInstance();
        config.type = 1;
        config.playlistName = "none";
        config.wallpaperPath = materialUrl;
        activity.viewModel.repository.setPrimaryOption(config);

        if (!WallpaperLauncher.isLiveWallpaperActive()) {
            WallpaperLauncher.openWallpaperChooser(activity);
        } else {
            activity.applyMaterial(true);
        }
    }

    public static void launchMainPage(FavoriteWallpaperLiveDetailVActivity activity) {
        activity.openMainScreen();
    }

    /**
     * When the overlay comes back, the labels are refreshed, because updateCurrentMaterial skipped
     * them while it was hidden.
     */
    public final void toggleOverlay() {
        overlayHidden = !overlayHidden;
        if (overlayHidden) {
            binding.group.setVisibility(View.GONE);
            binding.secondGroup.setVisibility(View.VISIBLE);
        } else {
            binding.secondGroup.setVisibility(View.GONE);
            binding.group.setVisibility(View.VISIBLE);
            updateCurrentMaterial();
        }
    }

    @Override
    public void onFailed(String url) {
        if (isDestroyed()) {
            return;
        }
        WallpaperItem current = currentMaterial;
        if (current == null || !current.getMaterialUrl().equals(url)) {
            return;
        }
        updateCurrentMaterial();
        if (resumed) {
            int position = binding.pager.getCurrentItem();
            adapter.notifyItemChanged(position);
        }
    }

    @SuppressLint({"DefaultLocale"})
    @Override
    public void onProgress(String url, int percent) {
        if (isDestroyed()) {
            return;
        }
        WallpaperItem current = currentMaterial;
        if (current == null || !current.getMaterialUrl().equals(url)) {
            return;
        }
        binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
        binding.detailBottom.textView.setBackground(null);
        binding.detailBottom.progressBar.setProgress(percent);
        binding.detailBottom.textView.setText(String.format("%d%%", percent));
    }

    @Override
    public void onComplete(String url) {
        if (isDestroyed()) {
            return;
        }
        WallpaperItem current = currentMaterial;
        if (current == null || !current.getMaterialUrl().equals(url)) {
            return;
        }
        ToastHelper.makeText(this, R.string.wallpaper_has_been_downloaded, Toast.LENGTH_SHORT).show();
        updateCurrentMaterial();
    }

    /**
     * In landscape the sensor axes are passed as they are; in portrait they are swapped and one is
     * negated, so the scroll follows the device tilt on screen.
     */
    @Override
    public void onRotationChanged(float[] values) {
        if (adapter != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adapter.forwardScroll(values[1], values[2]);
            } else {
                adapter.forwardScroll(-values[2], values[1]);
            }
        }
    }

    /**
     * Removes this activity from the manager's listener list so it receives no further download
     * callbacks; onDestroy calls it.
     */
    public void onUnbind() {
        MaterialManager.getInstance().listeners.remove(this);
    }

    @Override
    public void initData() {
        // The sensor is created here, before onStart calls register on it. onDestroy and
        // onStop rely on it being non-null.
        sensor = new OrientationSensor(getApplicationContext(), this, 60);
        viewModel.items.observe(this, this::submitMaterials);
    }

    @Override
    public void initView() {
        StatusBarUtil.colorStatusBar(this, Color.TRANSPARENT);
        StatusBarUtil.offsetForStatusBar(binding.topBar.rootView);

        getIntent().getIntExtra("group_id", 0);
        // The same index is used for the first page shown, so it must match the item's position in
        // the view model's list.
        groupIndex = getIntent().getIntExtra("group_index", 0);

        binding.topBar.leftIcon.setImageResource(R.drawable.baseline_arrow_back_black_24);
        binding.topBar.leftIcon.setOnClickListener((v) -> {
            finish();
            logBackEvent("back_icon");
        });

        // Created here rather than in initData, because initData observes viewModel.items and
        // needs it to exist already.
        viewModel = new ViewModelProvider(this).get(FavoriteWallPaperLiveListViewModel.class);
        adapter = new WallPaperLiveDetailVAdapter(this);
        // Adds a 3dp gap between pages while swiping.
        binding.pager.setPageTransformer(new MarginPageTransformer(SizeUtils.dp2px(3.0f)));
        binding.pager.setAdapter(adapter);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The order matters: currentMaterial and the bar are refreshed first, then the
                // previous holder is released, and only then is the new position selected for
                // playback.
                refreshCurrentFromPage(FavoriteWallpaperLiveDetailVActivity.this);
                adapter.releaseHolder();
                adapter.selectPosition(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Overscrolling past either end shows the same "no wallpaper found" toast.
        binding.overScroll.setScrollListener(new OverScrollLayout.OverScrollListener() {
            @Override
            public void onOverScrollBottom() {
                ToastHelper.makeText(FavoriteWallpaperLiveDetailVActivity.this, R.string.no_wallpaper_found, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOverScrollTop() {
                ToastHelper.makeText(FavoriteWallpaperLiveDetailVActivity.this, R.string.no_wallpaper_found, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onScrolled() {
            }
        });

        // Tapping a page toggles between the full overlay and the reduced one.
        adapter.setOnItemClickListener((position, item) -> {
            toggleOverlay();
        });
        binding.detailBottom.thirdImage.setOnClickListener((v) -> {
            Analytics.logEvent("f_live_wallpaper_detail_click_share");
            AppShareHelper.shareApp(this);
        });

        // Added only if absent, so a repeated initView cannot register a second listener and
        // double every callback.
        MaterialManager materialManager = MaterialManager.getInstance();
        if (!materialManager.listeners.contains(this)) {
            materialManager.listeners.add(this);
        }

        // Ignored while the pager is moving, because currentMaterial may still belong to the
        // previous page. For a downloaded item this button shows a back arrow and toggles the
        // overlay; otherwise it starts the download.
        binding.detailBottom.secondImage.setOnClickListener(v -> {
            if (binding.pager.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            WallpaperItem material = currentMaterial;
            if (!(material instanceof RemoteWallPaperLiveMaterial)) {
                return;
            }
            RemoteWallPaperLiveMaterial remote = (RemoteWallPaperLiveMaterial) material;
            if (MaterialManager.isDownloaded(remote)) {
                toggleOverlay();
            } else {
                downloadMaterial(remote);
            }
        });

        // The main button applies when the file is already local, opening the chooser with the
        // local path from MaterialManager; otherwise it starts the download.
        binding.detailBottom.contentLayout.setOnClickListener(v -> {
            if (binding.pager.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            WallpaperItem material = currentMaterial;
            if (!(material instanceof RemoteWallPaperLiveMaterial)) {
                return;
            }
            RemoteWallPaperLiveMaterial remote = (RemoteWallPaperLiveMaterial) material;
            if (MaterialManager.isDownloaded(remote)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("name", remote.getItem_name());
                Analytics.logEventWithParams(pageName + "_apply_chooser", params);
                showChooser(MaterialManager.getLocalPath(remote));
            } else {
                downloadMaterial(remote);
            }
        });
        // Hidden, although updateCurrentMaterial still sets its selected state from the favorite
        // flag.
        binding.detailBottom.firstImage.setVisibility(View.GONE);
    }

    /**
     * For request 153, success applies right away. Failure
     * sets pendingApply, so onResume checks whether the live wallpaper became active after
     * all. For request 115, success replays the apply button click. Any other result consumes
     * pendingAction: only request 34 acts on it. pendingAction is reset to ACTION_NONE either way,
     * so a stale action cannot fire twice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 153) {
            if (resultCode == RESULT_OK) {
                pendingApply = false;
                applyMaterial(true);
            } else {
                pendingApply = true;
            }
        } else if (requestCode == 115 && resultCode == RESULT_OK) {
            // Replays the main button click, which checks the scroll state and download status
            // again before opening the chooser.
            binding.detailBottom.contentLayout.performClick();
        } else if (pendingAction != ACTION_NONE) {
            if (requestCode == 34) {
                if (pendingAction == ACTION_SET) {
                    openMainScreen();
                } else if (pendingAction == ACTION_DOWNLOAD) {
                    WallpaperDownloadActivity.start(this, currentMaterial);
                }
            }
            pendingAction = ACTION_NONE;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logBackEvent("sys");
    }

    /**
     * The sensor is dropped after unregistering, so no rotation callback can reach a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onUnbind();
        sensor.unregister();
        sensor = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the playing holder while the screen is not in the foreground; onResume selects
        // the position again.
        if (adapter != null) {
            adapter.releaseHolder();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs only when the pager is idle; during a scroll, onPageSelected will do the same
        // work once the page settles.
        if (adapter != null && binding.pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            updateCurrentMaterial();
            int position = binding.pager.getCurrentItem();
            adapter.selectPosition(position);
        }
        // Cleared before checking, so the apply or the "permission denied" toast happens once per
        // failed chooser result.
        if (pendingApply) {
            pendingApply = false;
            if (WallpaperLauncher.isLiveWallpaperActive()) {
                applyMaterial(true);
            } else {
                ToastHelper.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sensor is registered in onStart and unregistered in onStop, so rotation callbacks
        // arrive only while the screen is visible.
        sensor.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        sensor.unregister();
    }

    /**
     * Returns at once for an item that is already downloaded. When the "as_js"/"download_as"
     * percentage gate passes, the order of ad types depends on isNativeFirst. Native first:
     * pendingAction is DOWNLOAD during the native ad, so a request-34 result opens the download
     * screen; if no native ad shows, it is cleared and an interstitial with DownloadStartTask is
     * tried; if neither shows, the download screen opens directly. The other branch tries the
     * interstitial first and the native ad second.
     */
    public final void downloadMaterial(RemoteWallPaperLiveMaterial material) {
        if (MaterialManager.isDownloaded(material)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", material.getItem_name());
        // The event name is built from pageName plus "_download", carrying the item name.
        AnalyticsUtils.logEventWithMap(new StringBuilder(), pageName, "_download", params);

        binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
        binding.detailBottom.textView.setBackground(null);
        // Cleared so that an action left over from an earlier flow cannot fire in
        // onActivityResult.
        pendingAction = ACTION_NONE;
        try {
            if (AdConfig.isPercentEnabled("as_js", "download_as")) {
                if (AdConfig.isNativeFirst("download_st")) {
                    pendingAction = ACTION_DOWNLOAD;
                    boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "f_live_detail_download");
                    if (!shown) {
                        pendingAction = ACTION_NONE;
                        shown = InterstitialAdManager.getInstance().showAd(this, new DownloadStartTask(this), "f_live_detail_download");
                    }
                    if (!shown) {
                        WallpaperDownloadActivity.start(this, currentMaterial);
                    }
                } else {
                    pendingAction = ACTION_NONE;
                    boolean shown = InterstitialAdManager.getInstance().showAd(this, new DownloadRestartTask(this), "f_live_detail_download");
                    if (!shown) {
                        pendingAction = ACTION_DOWNLOAD;
                        shown = NativeAdManager.getInstance().showAdInActivity(this, "f_live_detail_download");
                    }
                    if (!shown) {
                        pendingAction = ACTION_NONE;
                        WallpaperDownloadActivity.start(this, currentMaterial);
                    }
                }
            } else {
                WallpaperDownloadActivity.start(this, currentMaterial);
            }
        } catch (Exception e) {
            WallpaperDownloadActivity.start(this, currentMaterial);
        }
    }

    /**
     * Does nothing when shouldApply is false. It follows the same ad ordering as downloadMaterial,
     * gated by "Themeuse_as" and "Themeuse_st", but with ACTION_SET, the two refresh and reload
     * tasks, and openMainScreen as the direct fallback.
     */
    public final void applyMaterial(boolean shouldApply) {
        if (!shouldApply) {
            return;
        }
        pendingAction = ACTION_NONE;
        try {
            if (AdConfig.isPercentEnabled("as_js", "Themeuse_as")) {
                if (AdConfig.isNativeFirst("Themeuse_st")) {
                    pendingAction = ACTION_SET;
                    boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "f_live_detail_apply");
                    if (!shown) {
                        pendingAction = ACTION_NONE;
                        shown = InterstitialAdManager.getInstance().showAd(this, new LiveDetailRefreshTask(this), "f_live_detail_apply");
                    }
                    if (!shown) {
                        openMainScreen();
                    }
                } else {
                    pendingAction = ACTION_NONE;
                    boolean shown = InterstitialAdManager.getInstance().showAd(this, new LiveDetailReloadTask(this), "f_live_detail_apply");
                    if (!shown) {
                        pendingAction = ACTION_SET;
                        shown = NativeAdManager.getInstance().showAdInActivity(this, "f_live_detail_apply");
                    }
                    if (!shown) {
                        pendingAction = ACTION_NONE;
                        openMainScreen();
                    }
                }
            } else {
                openMainScreen();
            }
        } catch (Exception e) {
            openMainScreen();
        }
    }
    /**
     * Every emission replaces the adapter's list. Only the first one jumps, without animation, to
     * groupIndex; later emissions keep the page the user is on.
     */
    public final void submitMaterials(List<WallpaperItem> items) {
        adapter.submitList(items);
        if (firstLoad) {
            firstLoad = false;
            binding.pager.setCurrentItem(groupIndex, false);
        }
    }

    /**
     * If the adapter returns null for the current position, the method returns and currentMaterial
     * stays as it was. Non-remote items only get their favorite state. Remote items get Apply with
     * a back-arrow icon when downloaded, or Download with a download icon when not. Both label
     * branches stop early while overlayHidden is set.
     */
    public final void updateCurrentMaterial() {
        int position = binding.pager.getCurrentItem();
        WallpaperItem material = adapter.getItem(position);
        if (material == null) {
            return;
        }
        // Hidden here so a progress bar left from another page's download does not show on this
        // one.
        binding.detailBottom.progressBar.setVisibility(View.GONE);
        currentMaterial = material;
        binding.detailBottom.firstImage.setSelected(material.isFavorite());
        if (!(material instanceof RemoteWallPaperLiveMaterial)) {
            return;
        }
        RemoteWallPaperLiveMaterial remote = (RemoteWallPaperLiveMaterial) material;
        if (MaterialManager.isDownloaded(remote)) {
            if (overlayHidden) {
                return;
            }
            binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackgroundResource(R.drawable.btn_blue_bg);
            binding.detailBottom.textView.setText(R.string.btn_apply);
            binding.detailBottom.secondImage.setImageResource(R.drawable.outline_arrow_back_ios_24);
        } else {
            if (overlayHidden) {
                return;
            }
            binding.detailBottom.secondImage.setImageResource(R.drawable.baseline_download_24);
            binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackgroundResource(R.drawable.btn_blue_bg);
            binding.detailBottom.textView.setText(R.string.download);
        }
    }

    /**
     * The dialog and its listener are built once and reused. Every option and every show logs a
     * "_chooser" event with a different "click" or "action" value.
     */
    public final void showChooser(String materialUrl) {
        pendingMaterialUrl = materialUrl;
        if (chooserDialog == null) {
            chooserDialog = new WallpaperSettingChooserDialog(this);
            chooserDialog.setListener(new ChooserListener() {
                @Override
                public void onOptionOneChanged(boolean checked) {
                    // Both screens: the lock call passes false so that only the home call runs the
                    // apply step, and the ad flow runs once rather than twice.
                    applyLockScreen(FavoriteWallpaperLiveDetailVActivity.this, pendingMaterialUrl, false);
                    applyHomeScreen(FavoriteWallpaperLiveDetailVActivity.this, pendingMaterialUrl);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("click", "home_lock");
                    WallpaperItem material = currentMaterial;
                    params.put("clickHomeLock", material == null ? "unknown" : material.getItem_name());
                    AnalyticsUtils.logEventWithMap(new StringBuilder(), pageName, "_chooser", params);
                }

                @Override
                public void onOptionTwoChanged(boolean checked) {
                    applyHomeScreen(FavoriteWallpaperLiveDetailVActivity.this, pendingMaterialUrl);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("click", "home");
                    WallpaperItem material = currentMaterial;
                    params.put("clickHome", material == null ? "unknown" : material.getItem_name());
                    AnalyticsUtils.logEventWithMap(new StringBuilder(), pageName, "_chooser", params);
                }

                @Override
                public void onOptionThreeChanged(boolean checked) {
                    applyLockScreen(FavoriteWallpaperLiveDetailVActivity.this, pendingMaterialUrl, true);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("click", "lock");
                    WallpaperItem material = currentMaterial;
                    params.put("clickLock", material == null ? "unknown" : material.getItem_name());
                    AnalyticsUtils.logEventWithMap(new StringBuilder(), pageName, "_chooser", params);
                }
            });
        }
        chooserDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "show");
        AnalyticsUtils.logEventWithMap(new StringBuilder(), pageName, "_chooser", params);
    }

    /**
     * Opens the main screen with the apply-success intent; this is the last step of applyMaterial
     * and of the ACTION_SET follow-up.
     */
    public final void openMainScreen() {
        startActivity(Main2Activity.createApplySuccessIntent(this));
    }

    /**
     * Fixed identifiers this screen returns to BaseActivity, which decides how they are used.
     */
    @Override
    public String getRefreshKey() {
        return "open_f_live_detail";
    }

    @Override
    public String getBackPlacement() {
        return "back_f_live_detail";
    }

    @Override
    public String getPageName() {
        return "f_live_detail";
    }
}
