/*
 * Shows the user's favorite 4D wallpapers in a paged viewer and lets them download the current one
 * or apply it as home, lock or both wallpaper. The item at the pager's current position is copied
 * into currentMaterial by updateCurrentItem, which also sets the bottom bar, and the buttons,
 * download callbacks and apply flow all read that field. Download and apply each try a native or
 * interstitial ad first; pendingAction remembers what to open once a native ad returns through
 * onActivityResult. An orientation sensor, registered between onStart and onStop, moves the
 * adapter's renderer with device rotation.
 */
package com.dordevex.video.live.wallpaper.w4d.favorite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;
import app.wallpaper.ToastHelper;
import app.wallpaper.misc.OrientationSensor;
import app.ads.util.WallpaperItem;
import app.ads.download.AppShareHelper;
import app.ads.download.WallpaperLauncher;
import app.ads.download.WallpaperConfig;
import app.ads.download.WallpaperDownloader;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.StatusBarUtil;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MaterialManager;
import app.wallpaper.misc.WallpaperSettingChooserDialog;
import app.wallpaper.misc.ChooserListener;
import app.wallpaper.NativeAdManager;
import app.wallpaper.favorite.task.FavoriteDetailRefreshAction;
import app.wallpaper.favorite.task.FavoriteDetailRefreshActionCopy;
import app.wallpaper.favorite.task.WallpaperDownloadAction;
import app.wallpaper.favorite.task.WallpaperDownloadActionCopy;
import com.track.event.util.AnalyticsUtils;

import com.dordevex.video.live.wallpaper.OverScrollLayout;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperDetailVBinding;
import com.dordevex.video.live.wallpaper.w4d.RemoteWallPaper4dMaterial;
import com.dordevex.video.live.wallpaper.w4d.WallPaper4dDetailVAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Gets download events because initView adds it to MaterialManager's listener list, and onDestroy
 * removes it; gets rotation events from orientationSensor.
 */
public class FavoriteWallpaper4dDetailVActivity extends BaseActivity<ActivityWallpaperDetailVBinding> implements WallpaperDownloader.MessageListener, OrientationSensor.RotationCallback {
    /**
     * Created in initView; its settings object stores the configs saved by setLockWallpaper and
     * setHomeWallpaper, and its items LiveData feeds submitMaterials.
     */
    public FavoriteWallPaper4dListViewModel viewModel;
    public WallPaper4dDetailVAdapter adapter;
    public OrientationSensor orientationSensor;
    /**
     * Set by updateCurrentItem, never cleared, and stays null until a non-null adapter item is
     * found; download callbacks ignore URLs that do not match its material URL.
     */
    public WallpaperItem currentMaterial;
    /**
     * True while toggleUi shows secondGroup instead of group; updateCurrentItem leaves the bottom
     * buttons unchanged while it is set.
     */
    public boolean uiHidden;
    // Action to resume after an ad closes: 1 = open download screen, 2 = open main screen
    public int pendingAction;
    /**
     * Set when request 153 comes back without RESULT_OK, so onResume can retry applying if a live
     * wallpaper has become active.
     */
    public boolean pendingApply;
    /**
     * Built lazily on the first showChooser call and reused; its listener reads selectedPath, so
     * each call stores its path there before showing the dialog.
     */
    public WallpaperSettingChooserDialog chooserDialog;
    public String selectedPath;
    /**
     * Read from the "group_index" extra (default 0) and applied once, when submitMaterials first
     * receives a list.
     */
    public int initialIndex;


    @Override
    public String getRefreshKey() {
        return "open_f_4d_detail";
    }

    @Override
    public String getBackPlacement() {
        return "back_f_4d_detail";
    }

    @Override
    public String getPageName() {
        return "f_4d_detail";
    }

    /**
     * Static forwarder used by the page-change callback so the bottom bar follows the newly
     * selected page.
     */
    public static void refreshCurrent(FavoriteWallpaper4dDetailVActivity host) {
        host.updateCurrentItem();
    }

    /**
     * Type 4 configures the lock-screen instance and marks it ready before applying;
     * setHomeWallpaper uses type 4 on the shared instance and only saves it.
     */
    public static void setLockWallpaper(FavoriteWallpaper4dDetailVActivity host, String path, boolean apply) {
        WallpaperConfig config = WallpaperConfig.getLockInstance();
        config.type = 4;
        config.playlistName = "none";
        config.wallpaperPath = path;
        host.viewModel.settings.setSecondaryOption(config);
        // The lock config is saved as the secondary option and live lock is enabled before the
        // apply flag is handed to applyWallpaper.
        host.viewModel.settings.setLiveLockEnabled(true);
        host.applyWallpaper(apply);
    }

    /**
     * Saves the path as the primary option; if no live wallpaper is active it opens the system
     * chooser and returns without applying, otherwise it runs the apply flow at once. In the
     * home-and-lock option this runs after setLockWallpaper(path, false), so the apply flow starts
     * from this call.
     */
    public static void setHomeWallpaper(FavoriteWallpaper4dDetailVActivity host, String path) {
        WallpaperConfig config = WallpaperConfig.getInstance();
        config.type = 4;
        config.playlistName = "none";
        config.wallpaperPath = path;
        host.viewModel.settings.setPrimaryOption(config);

        if (!WallpaperLauncher.isLiveWallpaperActive()) {
            WallpaperLauncher.openWallpaperChooser(host);
            return;
        }
        host.applyWallpaper(true);
    }

    public static void launchMainActivity(FavoriteWallpaper4dDetailVActivity host) {
        host.openMainActivity();
    }

    public boolean initialLoad = true;

    /**
     * Swaps between group and secondGroup; on showing group again it calls updateCurrentItem,
     * because button changes were skipped while the UI was hidden.
     */
    public final void toggleUi() {
        uiHidden = !uiHidden;
        if (uiHidden) {
            binding.group.setVisibility(View.GONE);
            binding.secondGroup.setVisibility(View.VISIBLE);
        } else {
            binding.secondGroup.setVisibility(View.GONE);
            binding.group.setVisibility(View.VISIBLE);
            updateCurrentItem();
        }
    }

    @Override
    public void onFailed(String url) {
        if (isDestroyed()) return;
        if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(url)) {
            updateCurrentItem();
            if (resumed) {
                int pos = binding.pager.getCurrentItem();
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onProgress(String url, int progress) {
        if (isDestroyed()) return;
        if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(url)) {
            binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackground(null);
            binding.detailBottom.progressBar.setProgress(progress);
            binding.detailBottom.textView.setText(String.format("%d%%", progress));
        }
    }

    @Override
    public void onComplete(String url) {
        if (isDestroyed()) return;
        if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(url)) {
            ToastHelper.makeText(this, R.string.loading_done, Toast.LENGTH_SHORT).show();
            updateCurrentItem();
        }
    }

    @Override
    public void onRotationChanged(float[] values) {
        if (adapter == null) return;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.setRendererOffset(values[1], values[2]);
        } else {
            adapter.setRendererOffset(-values[2], values[1]);
        }
    }

    public void removeListener() {
        MaterialManager.getInstance().listeners.remove(this);
    }

    @Override
    public void initData() {
        // Sensor is registered in onStart, so it must exist before then; every list the ViewModel
        // emits goes to submitMaterials.
        orientationSensor = new OrientationSensor(getApplicationContext(), this, 60);
        viewModel.items.observe(this, this::submitMaterials);
    }

    @Override
    public void initView() {
        StatusBarUtil.colorStatusBar(this, Color.TRANSPARENT);
        StatusBarUtil.offsetForStatusBar(binding.topBar.rootView);
        getIntent().getIntExtra("group_id", 0);
        // The page index is the only extra kept; the "group_id" value is read and dropped.
        initialIndex = getIntent().getIntExtra("group_index", 0);
        binding.topBar.leftIcon.setImageResource(R.drawable.ic_overflow);
        binding.topBar.leftIcon.setOnClickListener(view -> {
            finish();
            logBackEvent("back_icon");
        });
        viewModel = new ViewModelProvider(this).get(FavoriteWallPaper4dListViewModel.class);
        adapter = new WallPaper4dDetailVAdapter(this);
        binding.pager.setPageTransformer(new MarginPageTransformer(SizeUtils.dp2px(3.0F)));
        binding.pager.setAdapter(adapter);
        // On each page change the bottom bar is refreshed for the new position before the adapter
        // releases its old holder and records the new current position.
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                refreshCurrent(FavoriteWallpaper4dDetailVActivity.this);
                adapter.releaseHolder();
                adapter.setCurrentPosition(position);
            }
        });
        // Overscroll at either edge shows the same toast; plain scrolls do nothing.
        binding.overScroll.setScrollListener(new OverScrollLayout.OverScrollListener() {
            @Override
            public void onOverScrollBottom() {
                ToastHelper.makeText(FavoriteWallpaper4dDetailVActivity.this, 2131689575, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOverScrollTop() {
                ToastHelper.makeText(FavoriteWallpaper4dDetailVActivity.this, 2131689575, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onScrolled() {}
        });
        // Tapping a page hides or shows the controls.
        adapter.setOnItemClickListener((position, item) -> toggleUi());
        binding.detailBottom.thirdImage.setOnClickListener(view -> {
            Analytics.logEvent("f_4d_wallpaper_detail_click_share");
            AppShareHelper.shareApp(this);
        });

        MaterialManager materialManager = MaterialManager.getInstance();
        // The contains check keeps this activity from being added twice to the shared listener
        // list.
        if (!materialManager.listeners.contains(this)) {
            materialManager.listeners.add(this);
        }
        // Ignored mid-scroll, when currentMaterial may not match the visible page; a downloaded
        // remote item toggles the UI, and one not yet downloaded starts the download flow. Other
        // item types do nothing.
        binding.detailBottom.secondImage.setOnClickListener(view -> {
            if (binding.pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) return;
            WallpaperItem material = currentMaterial;
            if (material instanceof RemoteWallPaper4dMaterial) {
                RemoteWallPaper4dMaterial remoteMaterial = (RemoteWallPaper4dMaterial) material;
                if (MaterialManager.isDownloaded(remoteMaterial)) {
                    toggleUi();
                    return;
                }
                downloadMaterial(remoteMaterial);
            }
        });
        // For a downloaded remote item, logs the name and opens the chooser with its local file
        // path; otherwise starts the download flow.
        binding.detailBottom.contentLayout.setOnClickListener(view -> {
            if (binding.pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) return;
            WallpaperItem material = currentMaterial;
            if (material instanceof RemoteWallPaper4dMaterial) {
                RemoteWallPaper4dMaterial remoteMaterial = (RemoteWallPaper4dMaterial) material;
                if (MaterialManager.isDownloaded(remoteMaterial))

                {
                    HashMap<String, String> args = new HashMap<>();
                    args.put("name", remoteMaterial.getItem_name());
                    Analytics.logEventWithParams(pageName + "_apply_chooser", args);
                    showChooser(MaterialManager.getLocalPath(remoteMaterial));
                } else {
                    downloadMaterial(remoteMaterial);
                }
            }
        });

        // Hidden, although updateCurrentItem still sets its selected state from isFavorite.
        binding.detailBottom.firstImage.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 153) {
            if (resultCode == Activity.RESULT_OK) {
                pendingApply = false;
                applyWallpaper(true);
            } else {
                pendingApply = true;
            }
        } else if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
            binding.detailBottom.contentLayout.performClick();
        } else if (pendingAction != 0) {
            if (requestCode == 34) {
                if (pendingAction == 2) {
                    openMainActivity();
                } else if (pendingAction == 1) {
                    WallpaperDownloadActivity.start(this, currentMaterial);
                }

            }
            pendingAction = 0;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logBackEvent("sys");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListener();
        orientationSensor.unregister();
        orientationSensor = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.releaseHolder();
        }
    }

    @Override
    public void onResume() {
        // The page is refreshed only when the pager is idle. A deferred apply runs if a live
        // wallpaper is now active; otherwise a cancel toast is shown and the request is dropped.
        super.onResume();
        if (adapter != null) {
            if (binding.pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                updateCurrentItem();
                int pos = binding.pager.getCurrentItem();
                adapter.setCurrentPosition(pos);
            }
        }
        if (pendingApply) {
            pendingApply = false;
            if (!WallpaperLauncher.isLiveWallpaperActive()) {
                ToastHelper.makeText(this, R.string.operation_cancel, Toast.LENGTH_SHORT).show();
            } else {
                applyWallpaper(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        orientationSensor.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        orientationSensor.unregister();
    }

    /**
     * Returns early for downloaded items. If ads are off the download screen opens directly. When
     * native ads come first, pendingAction is set to 1 before the native ad, so request 34 later
     * opens the download screen; if it is not shown, pendingAction resets and an interstitial with
     * WallpaperDownloadAction is tried, and failing both opens the screen. Otherwise the
     * interstitial is tried first, then the native ad with pendingAction 1; any exception opens
     * the screen directly.
     */
    public final void downloadMaterial(RemoteWallPaper4dMaterial material) {
        if (MaterialManager.isDownloaded(material)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("name", material.getItem_name());
        AnalyticsUtils.trackPageEvent(new StringBuilder(), pageName, "_download", hashMap);
        binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
        binding.detailBottom.textView.setBackground(null);
        pendingAction = 0;
        try {
            if (!AdConfig.isPercentEnabled("as_js", "download_as")) {
                WallpaperDownloadActivity.start(this, currentMaterial);
                return;
            }
            if (AdConfig.isNativeFirst("download_st")) {
                pendingAction = 1;
                boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "f_4d_detail_download");
                if (!shown) {
                    pendingAction = 0;
                    shown = InterstitialAdManager.getInstance().showAd(this, new WallpaperDownloadAction(this), "f_4d_detail_download");
                }
                if (!shown) {
                    WallpaperDownloadActivity.start(this, currentMaterial);
                }
                return;
            }
            pendingAction = 0;
            boolean shown = InterstitialAdManager.getInstance().showAd(this, new WallpaperDownloadActionCopy(this), "f_4d_detail_download");
            if (!shown) {
                pendingAction = 1;
                shown = NativeAdManager.getInstance().showAdInActivity(this, "f_4d_detail_download");
            }
            if (shown) {
                return;
            }
            pendingAction = 0;
            WallpaperDownloadActivity.start(this, currentMaterial);
        } catch (Exception e) {
            WallpaperDownloadActivity.start(this, currentMaterial);
        }
    }

    /**
     * Does nothing when the flag is false; setLockWallpaper passes false for the home-and-lock
     * option so only the later setHomeWallpaper call runs the apply flow, avoiding a second ad and
     * a second main-screen launch.
     */
    public final void applyWallpaper(boolean apply) {
        // Follows the same ad order as downloadMaterial, but with pendingAction 2 and the
        // FavoriteDetailRefreshAction callbacks, and ends by opening the main screen when no ad is
        // shown, ads are off, or an exception occurs.
        if (apply) {
            pendingAction = 0;
            try {
                if (!AdConfig.isPercentEnabled("as_js", "Themeuse_as")) {
                    openMainActivity();
                    return;
                }
                if (AdConfig.isNativeFirst("Themeuse_st")) {
                    pendingAction = 2;
                    boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "f_4d_detail_apply");
                    if (!shown) {
                        pendingAction = 0;
                        shown = InterstitialAdManager.getInstance().showAd(this, new FavoriteDetailRefreshAction(this), "f_4d_detail_apply");
                    }
                    if (!shown) {
                        openMainActivity();
                    }
                    return;
                }
                pendingAction = 0;
                boolean shown = InterstitialAdManager.getInstance().showAd(this, new FavoriteDetailRefreshActionCopy(this), "f_4d_detail_apply");
                if (!shown) {
                    pendingAction = 2;
                    shown = NativeAdManager.getInstance().showAdInActivity(this, "f_4d_detail_apply");
                }
                if (shown) {
                    return;
                }
                pendingAction = 0;
                openMainActivity();
            } catch (Exception e) {
                openMainActivity();
            }
        }
    }

    /**
     * Later lists keep the pager where it is; only the first jumps, without animation, to
     * initialIndex.
     */
    public final void submitMaterials(List<WallpaperItem> materials) {
        adapter.submitList(materials);
        if (initialLoad) {
            initialLoad = false;
            binding.pager.setCurrentItem(initialIndex, false);
        }
    }

    /**
     * Returns early when the adapter gives no item at the current position, leaving
     * currentMaterial unchanged. The progress bar is hidden and the favorite state set even while
     * the UI is hidden; for non-remote items nothing else changes.
     */
    public final void updateCurrentItem() {
        int pos = binding.pager.getCurrentItem();
        final WallpaperItem material = adapter.getItem(pos);
        if (material == null) return;
        binding.detailBottom.progressBar.setVisibility(View.GONE);
        currentMaterial = material;
        binding.detailBottom.firstImage.setSelected(material.isFavorite());
        if (material instanceof RemoteWallPaper4dMaterial) {
            // A downloaded item shows "apply now" with a check icon; otherwise it shows "download"
            // with a download icon.
            if (MaterialManager.isDownloaded(material)) {
                if (uiHidden) return;
                binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
                binding.detailBottom.textView.setBackgroundResource(R.drawable.shape_rect_r16_p16_p7_accent);
                binding.detailBottom.textView.setText(R.string.apply_now);
                binding.detailBottom.secondImage.setImageResource(R.drawable.ic_check);
                return;
            }
            if (uiHidden) return;
            binding.detailBottom.secondImage.setImageResource(R.drawable.ic_download);
            binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackgroundResource(R.drawable.shape_rect_r16_p16_p7_accent);
            binding.detailBottom.textView.setText(R.string.download);
        }
    }

    /**
     * Option one saves the lock config without applying and then runs setHomeWallpaper; option two
     * sets home only; option three sets and applies lock only. Each choice and each show logs a
     * "_chooser" event, using "unknown" when currentMaterial is null.
     */
    public final void showChooser(String path) {
        selectedPath = path;
        if (chooserDialog == null) {
            chooserDialog = new WallpaperSettingChooserDialog(this);
            // The 3D box only switches the parallax of 4K (type 0) wallpapers; type 4 ignores it.
            chooserDialog.setModeCheckboxVisible(false);
            chooserDialog.setListener(new ChooserListener() {
                @Override
                public void onOptionOneChanged(boolean checked) {
                    setLockWallpaper(FavoriteWallpaper4dDetailVActivity.this, selectedPath, false);
                    setHomeWallpaper(FavoriteWallpaper4dDetailVActivity.this, selectedPath);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("click", "home_lock");
                    hashMap.put("clickHomeLock", currentMaterial == null ? "unknown" : currentMaterial.getItem_name());
                    AnalyticsUtils.trackPageEvent(new StringBuilder(), pageName, "_chooser", hashMap);
                }

                @Override
                public void onOptionTwoChanged(boolean checked) {
                    setHomeWallpaper(FavoriteWallpaper4dDetailVActivity.this, selectedPath);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("click", "home");
                    hashMap.put("clickHome", currentMaterial == null ? "unknown" : currentMaterial.getItem_name());
                    AnalyticsUtils.trackPageEvent(new StringBuilder(), pageName, "_chooser", hashMap);
                }

                @Override
                public void onOptionThreeChanged(boolean checked) {
                    setLockWallpaper(FavoriteWallpaper4dDetailVActivity.this, selectedPath, true);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("click", "lock");
                    hashMap.put("clickLock", currentMaterial == null ? "unknown" : currentMaterial.getItem_name());
                    AnalyticsUtils.trackPageEvent(new StringBuilder(), pageName, "_chooser", hashMap);
                }
            });
        }
        chooserDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "show");
        AnalyticsUtils.trackPageEvent(new StringBuilder(), pageName, "_chooser", hashMap);
    }

    /**
     * Target of every apply flow once its ad is handled, skipped or has failed.
     */
    public final void openMainActivity() {
        startActivity(Main2Activity.createApplySuccessIntent(this));
    }
}
