/*
 * Shows 4D wallpapers in a swipeable ViewPager2 detail screen and runs the download, favorite,
 * share and apply actions for the page in view. The view model's material list feeds the adapter.
 * Each page change calls updateCurrentMaterial, which sets currentMaterial and redraws the bottom
 * bar that all the buttons read. Download and apply may first show a native or interstitial ad,
 * and pendingAction records what to open when onActivityResult returns. The activity also takes
 * MaterialManager download callbacks, filtered by the current URL, and passes orientation angles
 * to the adapter as renderer offsets between onStart and onStop.
 */
package com.dordevex.video.live.wallpaper.w4d;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.track.event.util.AnalyticsUtils;
import com.blankj.utilcode.util.SizeUtils;
import app.wallpaper.NativeAdManager;
import app.wallpaper.ToastHelper;
import app.wallpaper.misc.ChooserListener;
import app.wallpaper.misc.OrientationSensor;
import app.wallpaper.misc.WallpaperSettingChooserDialog;
import app.ads.util.WallpaperItem;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MaterialManager;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.AppShareHelper;
import app.ads.download.StatusBarUtil;
import app.ads.download.WallpaperConfig;
import app.ads.download.WallpaperDownloader;
import app.ads.download.WallpaperLauncher;
import app.wallpaper.repository.Wallpaper4dDetailBackListener;
import app.wallpaper.repository.Wallpaper4dDetailExitListener;
import app.wallpaper.repository.Wallpaper4dDownloadClickListener;
import app.wallpaper.repository.Wallpaper4dDownloadListener;

import com.dordevex.video.live.wallpaper.OverScrollLayout;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperDetailVBinding;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adds itself to MaterialManager's listener list in initView to get download progress, completion
 * and failure by URL, and gets tilt angles through the sensor's RotationCallback.
 */
public class Wallpaper4dDetailVActivity extends BaseActivity<ActivityWallpaperDetailVBinding>
        implements WallpaperDownloader.MessageListener, OrientationSensor.RotationCallback {
    public WallPaper4dListViewModel viewModel;
    public WallPaper4dDetailVAdapter adapter;
    /**
     * Page to jump to on the first list emission, read from the "group_index" extra; 0 when the
     * extra is absent.
     */
    public int startIndex;
    /**
     * Cleared by onMaterialsLoaded after the first jump, so later list updates keep the user's
     * page.
     */
    public boolean firstLoad = true;
    public OrientationSensor parallaxHelper;
    /**
     * Item on the current page, assigned only in updateCurrentMaterial; null until a page has been
     * bound, which the click handlers and download callbacks check.
     */
    public WallpaperItem currentMaterial;
    /**
     * Time in milliseconds of the last favorite toggle that went through.
     */
    public long lastFavoriteClick;
    public WallpaperSettingChooserDialog chooserDialog;
    /**
     * Local file path of the downloaded material last passed to showChooser.
     */
    public String materialPath;
    /**
     * True while the main group is hidden; updateCurrentMaterial then leaves the bottom bar
     * untouched.
     */
    public boolean chromeHidden;
    /**
     * Set when request 153 returns without RESULT_OK; onResume clears it and applies only if a
     * live wallpaper is active by then.
     */
    public boolean pendingApply;
    // 1: open the download screen after the ad, 2: open the main screen after the ad
    public int pendingAction;

    /**
     * Removes this activity from MaterialManager's listener list, the reverse of the add in
     * initView, after which download callbacks no longer reach it.
     */
    public void unregisterListeners() {
        MaterialManager.getInstance().listeners.remove(this);
    }

    @Override
    public void initData() {
        // The sensor is created here but registered only in onStart, so angles arrive only while
        // the activity is started.
        parallaxHelper = new OrientationSensor(getApplicationContext(), this, 60);
        // Each emission of the material list goes to onMaterialsLoaded, tied to this activity's
        // lifecycle.
        viewModel.materials.observe(this, this::onMaterialsLoaded);
    }

    @Override
    public void initView() {
        StatusBarUtil.colorStatusBar(this, Color.TRANSPARENT);
        StatusBarUtil.offsetForStatusBar(binding.topBar.rootView);
        this.startIndex = getIntent().getIntExtra("group_index", 0);
        binding.topBar.leftIcon.setImageResource(R.drawable.baseline_arrow_back_ios_new_24);
        binding.topBar.leftIcon.setOnClickListener(v -> {
            finish();
            // Code after finish() still runs, so the back event is logged with the source
            // "back_icon".
            logBackEvent("back_icon");
        });
        viewModel = new ViewModelProvider(this).get(WallPaper4dListViewModel.class);
        adapter = new WallPaper4dDetailVAdapter(this);
        // Puts a 3 dp gap, converted to pixels, between pages.
        binding.pager.setPageTransformer(new MarginPageTransformer(SizeUtils.dp2px(3.0F)));
        binding.pager.setAdapter(adapter);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On each new page, currentMaterial and the bottom bar are refreshed first, then
                // releaseHolder runs before the adapter gets the new position.
                refreshCurrent(Wallpaper4dDetailVActivity.this);
                adapter.releaseHolder();
                adapter.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.overScroll.setScrollListener(new OverScrollLayout.OverScrollListener() {
            @Override
            public void onScrolled() {
            }

            @Override
            public void onOverScrollBottom() {
                // Both edges show the same hint toast when the user pulls past the top or bottom.
                ToastHelper.makeText(Wallpaper4dDetailVActivity.this, R.string.success_scroll_hint, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOverScrollTop() {
                ToastHelper.makeText(Wallpaper4dDetailVActivity.this, R.string.success_scroll_hint, Toast.LENGTH_SHORT).show();
            }
        });

        // A tap on any page toggles the chrome; the position and item are not used.
        adapter.setOnItemClickListener((position, item) -> {
            toggleChrome();
        });
        binding.detailBottom.thirdImage.setOnClickListener(v -> {
            Analytics.logEvent("wallpaper4d_detail_click_share");
            AppShareHelper.shareApp(this);
        });
        MaterialManager materialManager = MaterialManager.getInstance();
        // The contains check keeps the listener list free of duplicates if initView runs again for
        // this instance.
        if (!materialManager.listeners.contains(this)) {
            materialManager.listeners.add(this);
        }
        binding.detailBottom.secondImage.setOnClickListener(v -> {
            // Taps while the pager is dragging or settling are ignored, and only remote 4D
            // materials can be downloaded or applied.
            if (binding.pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) return;
            if (!(currentMaterial instanceof RemoteWallPaper4dMaterial material)) return;
            // A downloaded material has nothing left to fetch, so this button then only toggles
            // the chrome.
            if (MaterialManager.isDownloaded(material)) {
                toggleChrome();
            } else {
                downloadMaterial(material);
            }
        });
        binding.detailBottom.contentLayout.setOnClickListener(v -> {
            if (binding.pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) return;
            if (!(currentMaterial instanceof RemoteWallPaper4dMaterial material)) return;
            // When downloaded, logs the apply-chooser event with the item name and opens the
            // chooser on the local file; otherwise the same tap starts the download flow.
            if (MaterialManager.isDownloaded(material)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", material.getItem_name());
                Analytics.logEventWithParams(pageName + "_apply_chooser", map);
                showChooser(MaterialManager.getLocalPath(material));
            } else {
                downloadMaterial(material);
            }
        });
        binding.detailBottom.firstImage.setOnClickListener(this::toggleFavorite);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 153, RESULT_OK applies at once; any other result defers the check to
        // onResume through pendingApply.
        if (requestCode == 153) {
            if (resultCode == RESULT_OK) {
                pendingApply = false;
                applyWallpaper(true);
            } else {
                pendingApply = true;
            }
        } else if (requestCode == 115 && resultCode == RESULT_OK) {
            // A successful request 115 replays a tap on the main action button, which opens the
            // chooser or downloads, depending on the current material's state.
            binding.detailBottom.contentLayout.performClick();
        } else {
            // Any other request runs the deferred action only for request 34 and clears
            // pendingAction in every case, so it cannot fire later. Example: pendingAction 1 with
            // request 34 opens the download screen for currentMaterial.
            if (pendingAction != 0) {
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
    }

    public final void openMainActivity() {
        startActivity(Main2Activity.createApplySuccessIntent(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logBackEvent("sys");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered again here, then dropped; onStop has normally unregistered it already.
        parallaxHelper.unregister();
        parallaxHelper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Releases the adapter's holder while paused; onResume passes the current position to
            // the adapter again.
            adapter.releaseHolder();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Only when the pager is idle, since the current item may still change during a swipe.
            if (binding.pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                updateCurrentMaterial();
                int currentPosition = binding.pager.getCurrentItem();
                adapter.setCurrentPosition(currentPosition);
            }
        }
        // Covers a return from request 153 without RESULT_OK: if a live wallpaper became active
        // anyway the apply flow runs, otherwise a cancel toast is shown.
        if (pendingApply) {
            pendingApply = false;
            if (WallpaperLauncher.isLiveWallpaperActive()) {
                applyWallpaper(true);
            } else {
                ToastHelper.makeText(this, R.string.live_wallpaper_cancel_set, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so no angles are delivered while the screen is
        // stopped.
        parallaxHelper.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        parallaxHelper.unregister();
    }

    public final void downloadMaterial(RemoteWallPaper4dMaterial material) {
        // A second tap while this material is still downloading does nothing.
        if (MaterialManager.isDownloading(material)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("name", material.getItem_name());
        AnalyticsUtils.logWithSuffix(new StringBuilder(), pageName, "_download", map);
        // Shows the progress bar and clears the button background before any ad, so the bar is
        // visible before onProgress first arrives.
        binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
        binding.detailBottom.textView.setBackground(null);
        // Reset so a value left from an earlier flow cannot open a screen in onActivityResult.
        pendingAction = 0;
        try {
            // When the ad switch is on, one ad is tried in the configured order. pendingAction is
            // 1 only while the native ad is the one being shown, because onActivityResult reads it
            // on return; the interstitial gets a listener object instead. Example: native first
            // but not shown sets pendingAction back to 0 and tries the interstitial; if that also
            // fails, the download screen opens directly.
            if (AdConfig.isPercentEnabled("as_js", "download_as")) {
                boolean shown = false;
                if (AdConfig.isNativeFirst("download_st")) {
                    pendingAction = 1;
                    shown = NativeAdManager.getInstance().showAdInActivity(this, "4d_detail_download");
                    if (!shown) {
                        pendingAction = 0;
                        shown = InterstitialAdManager.getInstance().showAd(this, new Wallpaper4dDownloadListener(this), "4d_detail_download");
                    }
                } else {
                    pendingAction = 0;
                    shown = InterstitialAdManager.getInstance().showAd(this, new Wallpaper4dDownloadClickListener(this), "4d_detail_download");
                    if (!shown) {
                        pendingAction = 1;
                        shown = NativeAdManager.getInstance().showAdInActivity(this, "4d_detail_download");
                    }
                }
                if (!shown) {
                    pendingAction = 0;
                    WallpaperDownloadActivity.start(this, currentMaterial);
                }
            } else {
                WallpaperDownloadActivity.start(this, currentMaterial);
            }
        } catch (Exception e) {
            WallpaperDownloadActivity.start(this, currentMaterial);
        }

    }

    public void toggleFavorite(View view) {
        if (this.currentMaterial == null) return;
        long currentTimeMillis = System.currentTimeMillis();
        // Goes ahead only when the clock has moved past the last accepted click; lastFavoriteClick
        // then takes the current time.
        if (currentTimeMillis - this.lastFavoriteClick > 0) {
            this.lastFavoriteClick = System.currentTimeMillis();
            // The new state is set on the item and the button first, then saved through the
            // repository keyed by material type and uniqid; becoming a favorite also logs
            // favorite_4d with the name.
            boolean newFavorite = !this.currentMaterial.isFavorite();
            currentMaterial.setFavorite(newFavorite);
            binding.detailBottom.firstImage.setSelected(newFavorite);
            if (newFavorite) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("name", this.currentMaterial.getItem_name());
                Analytics.logEventWithParams("favorite_4d", hashMap);
                FavoriteWallpapers wallpapers = new FavoriteWallpapers();
                wallpapers.setMaterialType(this.currentMaterial.getMaterialType());
                wallpapers.setUniqid(this.currentMaterial.getUniqid());
                viewModel.favoriteRepository.addFavorite(wallpapers);
                // Returns so the removal below runs only when unfavoriting.
                return;
            }
            FavoriteWallpapers wallpapers = new FavoriteWallpapers();
            wallpapers.setMaterialType(this.currentMaterial.getMaterialType());
            wallpapers.setUniqid(this.currentMaterial.getUniqid());
            viewModel.favoriteRepository.removeFavorite(wallpapers);
        }
    }

    /**
     * With a false argument nothing happens, so a lock-only choice with apply false applies
     * no flow here. The ad logic mirrors downloadMaterial, with pendingAction 2, and every path
     * without an ad opens the main screen.
     */
    public final void applyWallpaper(boolean apply) {
        if (!apply) {
            return;
        }
        pendingAction = 0;
        try {
            if (AdConfig.isPercentEnabled("as_js", "Themeuse_as")) {
                boolean shown = false;
                if (AdConfig.isNativeFirst("Themeuse_st")) {
                    pendingAction = 2;
                    shown = NativeAdManager.getInstance().showAdInActivity(this, "4d_detail_apply");
                    if (!shown) {
                        pendingAction = 0;
                        shown = InterstitialAdManager.getInstance().showAd(this, new Wallpaper4dDetailBackListener(this), "4d_detail_apply");
                    }
                } else {
                    pendingAction = 0;
                    shown = InterstitialAdManager.getInstance().showAd(this, new Wallpaper4dDetailExitListener(this), "4d_detail_apply");
                    if (!shown) {
                        pendingAction = 2;
                        shown = NativeAdManager.getInstance().showAdInActivity(this, "4d_detail_apply");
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
            openMainActivity();
        }
    }

    /**
     * Reads the item at the pager's current position and returns with nothing changed if the
     * adapter has no item there yet, such as before the first list arrives.
     */
    public final void updateCurrentMaterial() {
        int position = binding.pager.getCurrentItem();
        WallpaperItem item = adapter.getItem(position);
        if (item == null) return;

        // Any earlier progress bar is hidden once an item is found, so the button shows its label
        // again.
        binding.detailBottom.progressBar.setVisibility(View.GONE);
        currentMaterial = item;
        binding.detailBottom.firstImage.setSelected(item.isFavorite());
        // Only remote 4D materials change the action button; for other items just the favorite
        // state and progress bar are updated.
        if (item instanceof RemoteWallPaper4dMaterial rm) {
            // Downloaded items get the apply label and edit icon, others the download label and
            // icon. While chromeHidden both branches return early, and toggleChrome repeats this
            // call when the chrome is shown again.
            if (MaterialManager.isDownloaded(rm)) {
                if (chromeHidden) return;
                binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
                binding.detailBottom.textView.setBackgroundResource(R.drawable.button_action_dark);
                binding.detailBottom.textView.setText(R.string.theme_theme_action_button);
                binding.detailBottom.secondImage.setImageResource(R.drawable.ic_write);
            } else {
                if (chromeHidden) return;
                binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
                binding.detailBottom.textView.setBackgroundResource(R.drawable.button_action_dark);
                binding.detailBottom.textView.setText(R.string.action_title);
                binding.detailBottom.secondImage.setImageResource(R.drawable.ic_download);
            }
        }
    }

    public final void toggleChrome() {
        chromeHidden = !chromeHidden;
        if (chromeHidden) {
            binding.group.setVisibility(View.GONE);
            binding.secondGroup.setVisibility(View.VISIBLE);
        } else {
            binding.secondGroup.setVisibility(View.GONE);
            binding.group.setVisibility(View.VISIBLE);
            // Refreshes the bottom bar, which updateCurrentMaterial skipped while the chrome was
            // hidden.
            updateCurrentMaterial();
        }
    }

    public final void onMaterialsLoaded(List<WallpaperItem> list) {
        // A new ArrayList is passed on each emission, not the list received from LiveData.
        adapter.submitList(new ArrayList<>(list));
        if (this.firstLoad) {
            this.firstLoad = false;
            // The jump to startIndex has no smooth scroll and happens only on the first emission.
            this.binding.pager.setCurrentItem(this.startIndex, false);
        }
    }

    /**
     * Constant keys that name this screen to the base activity.
     */
    @Override
    public String getRefreshKey() {
        return "open_4d_detail";
    }

    @Override
    public String getBackPlacement() {
        return "back_4d_detail";
    }

    @Override
    public String getPageName() {
        return "4d_detail";
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onProgress(String url, int progress) {
        // Ignores callbacks after destruction, before any page is bound, or for a URL other than
        // the current material's.
        if (isDestroyed()) return;
        if (currentMaterial == null) return;
        if (!this.currentMaterial.getMaterialUrl().equals(url)) return;
        // Example: progress 42 sets the bar to 42 and the label to "42%"; the button background is
        // cleared so the bar shows through.
        binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
        binding.detailBottom.textView.setBackground(null);
        binding.detailBottom.progressBar.setProgress(progress);
        binding.detailBottom.textView.setText(String.format("%d%%", progress));
    }

    @Override
    public void onComplete(String url) {
        if (isDestroyed()) return;
        if (currentMaterial == null) return;
        if (!this.currentMaterial.getMaterialUrl().equals(url)) return;
        // After the saved toast, updateCurrentMaterial switches the button to its downloaded
        // state.
        ToastHelper.makeText(this, R.string.success_saved, Toast.LENGTH_SHORT).show();
        updateCurrentMaterial();
    }

    @Override
    public void onFailed(String url) {
        if (isDestroyed()) return;
        if (currentMaterial == null) return;
        if (!this.currentMaterial.getMaterialUrl().equals(url)) return;
        // Redraws the bottom bar from the material's state and, when the activity is resumed, also
        // rebinds the current page in the adapter.
        updateCurrentMaterial();
        if (resumed) {
            int currentPosition = binding.pager.getCurrentItem();
            adapter.notifyItemChanged(currentPosition);
        }
    }

    @Override
    public void onRotationChanged(float[] rotationDegrees) {
        if (adapter != null) {
            // Landscape passes angles 1 and 2 as they are; portrait swaps them and negates the
            // first offset. Example: angles {0, 10, 20} give offsets (10, 20) in landscape and
            // (-20, 10) in portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adapter.setRendererOffset(rotationDegrees[1], rotationDegrees[2]);
            } else {
                adapter.setRendererOffset(-rotationDegrees[2], rotationDegrees[1]);
            }
        }
    }

    public final void showChooser(String path) {
        // The path is stored in a field because the dialog listener is built only once and reads
        // materialPath at click time. Reusing the dialog therefore still applies the newest path.
        materialPath = path;
        if (chooserDialog == null) {
            chooserDialog = new WallpaperSettingChooserDialog(this);
            // The 3D box only switches the parallax of 4K (type 0) wallpapers; type 4 ignores it.
            chooserDialog.setModeCheckboxVisible(false);
            chooserDialog.setListener(new ChooserListener() {
                @Override
                public void onOptionOneChanged(boolean isChecked) {
                    // Home and lock: the lock config is saved with apply false, so only the home
                    // call below runs the apply flow or opens the system chooser, and only once.
                    setLockScreenWallpaper(Wallpaper4dDetailVActivity.this, materialPath, false);
                    setHomeScreenWallpaper(Wallpaper4dDetailVActivity.this, materialPath);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("click", "home_lock");
                    map.put("clickHomeLock", currentMaterial == null ? "unknown" : currentMaterial.getItem_name());
                    AnalyticsUtils.logWithSuffix(new StringBuilder(), pageName, "_chooser", map);
                }

                @Override
                public void onOptionTwoChanged(boolean isChecked) {
                    // Home only: the lock config is left as it is.
                    setHomeScreenWallpaper(Wallpaper4dDetailVActivity.this, materialPath);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("click", "home");
                    map.put("clickHome", currentMaterial == null ? "unknown" : currentMaterial.getItem_name());
                    AnalyticsUtils.logWithSuffix(new StringBuilder(), pageName, "_chooser", map);
                }

                @Override
                public void onOptionThreeChanged(boolean isChecked) {
                    // Lock only: passes true, so the apply flow runs straight away, without the
                    // live wallpaper check that the home path makes.
                    setLockScreenWallpaper(Wallpaper4dDetailVActivity.this, materialPath, true);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("click", "lock");
                    map.put("clickLock", currentMaterial == null ? "unknown" : currentMaterial.getItem_name());
                    AnalyticsUtils.logWithSuffix(new StringBuilder(), pageName, "_chooser", map);
                }
            });
        }
        // The dialog is built once and reused, and each show is logged with action "show".
        chooserDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "show");
        AnalyticsUtils.logWithSuffix(new StringBuilder(), pageName, "_chooser", map);

    }

    public static void setHomeScreenWallpaper(Wallpaper4dDetailVActivity activity, String materialPath) {
        WallpaperConfig homeConfig = WallpaperConfig.getInstance();
        // Fills the home config with type 4, playlist "none" and the given path, and saves it as
        // the primary option before deciding how to apply it.
        homeConfig.type = 4;
        homeConfig.playlistName = "none";
        homeConfig.wallpaperPath = materialPath;
        activity.viewModel.settings.setPrimaryOption(homeConfig);
        // Without an active live wallpaper the system chooser is opened first
        if (!WallpaperLauncher.isLiveWallpaperActive()) {
            WallpaperLauncher.openWallpaperChooser(activity);
        } else {
            activity.applyWallpaper(true);
        }
    }

    /**
     * Also marks the lock screen active. apply is passed straight to applyWallpaper, so only
     * true starts the ad and main-screen flow.
     */
    public static void setLockScreenWallpaper(Wallpaper4dDetailVActivity activity, String materialPath, boolean apply) {
        WallpaperConfig lockConfig = WallpaperConfig.getLockInstance();
        lockConfig.type = 4;
        lockConfig.playlistName = "none";
        lockConfig.wallpaperPath = materialPath;
        activity.viewModel.settings.setSecondaryOption(lockConfig);
        // Lock mode is switched on even when apply is false, as in the combined home-and-lock
        // option.
        activity.viewModel.settings.setLiveLockEnabled(true);
        activity.applyWallpaper(apply);
    }

    /**
     * Static wrapper around updateCurrentMaterial, called from the page-change callback.
     */
    public static void refreshCurrent(Wallpaper4dDetailVActivity activity) {
        activity.updateCurrentMaterial();
    }

    /**
     * Static wrapper that opens the main screen through openMainActivity.
     */
    public static void startMain(Wallpaper4dDetailVActivity activity) {
        activity.openMainActivity();
    }

}
