/*
 * Shows favorite 4K wallpapers in a vertical ViewPager2, playing the selected page and offsetting
 * its playback by device rotation from an OrientationSensor. A bottom panel tracks the selected
 * item in currentMaterial and, through updateCurrentMaterial, shows either a download prompt or a
 * downloaded state with an apply chooser. Download progress reaches the panel through the
 * MessageListener callbacks, which act only when the URL matches currentMaterial. Both downloading
 * and applying may first show a native or interstitial ad. pendingAction records what to run once
 * a native ad returns through onActivityResult.
 */
package com.dordevex.video.live.wallpaper.w4k.favorite;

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

import com.blankj.utilcode.util.SizeUtils;
import app.wallpaper.NativeAdManager;
import app.wallpaper.ToastHelper;
import app.wallpaper.misc.ChooserListener;
import app.wallpaper.misc.OrientationSensor;
import app.wallpaper.misc.WallpaperSettingChooserDialog;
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
import app.wallpaper.repo.listener.ApplyAdFallbackListener;
import app.wallpaper.repo.listener.ApplyAdListener;
import app.wallpaper.repo.listener.DownloadAdFallbackListener;
import app.wallpaper.repo.listener.DownloadAdListener;

import com.dordevex.video.live.wallpaper.OverScrollLayout;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperDetailVBinding;
import com.dordevex.video.live.wallpaper.w4k.RemoteWallPaper4kMaterial;
import com.dordevex.video.live.wallpaper.w4k.WallPaper4kDetailVAdapter;

import java.util.HashMap;
import java.util.List;

public class FavoriteWallpaper4kDetailVActivity extends BaseActivity<ActivityWallpaperDetailVBinding> implements WallpaperDownloader.MessageListener, OrientationSensor.RotationCallback {
    /**
     * Key for the starting page index, read into initialPosition.
     */
    private static final String EXTRA_INDEX = "group_index";
    private static final String EXTRA_GROUP = "group_id";
    private static final int REQ_DOWNLOAD_PAGE = 115;
    private static final String KEY_PREFIX = "f_4k_detail";
    /**
     * Created in initView; initData observes its items, so initView must run first.
     */
    public FavoriteWallPaper4kListViewModel viewModel;
    public WallPaper4kDetailVAdapter adapter;
    public int initialPosition;
    /**
     * Item on the current page. The download callbacks compare against its URL, and the click
     * handlers act on it.
     */
    public WallpaperItem currentMaterial;
    /**
     * Set when an apply result comes back without RESULT_OK; onResume then checks once whether a
     * live wallpaper is active.
     */
    public boolean pendingApply;
    public WallpaperSettingChooserDialog chooserDialog;
    /**
     * Path the chooser's options apply. It is a field so the reused dialog's listener always reads
     * the latest path given to showChooser.
     */
    public String pendingUrl;
    private static final int REQ_NATIVE_AD = 34;
    private static final int REQ_APPLY = 153;
    private static final int ACTION_OPEN_MAIN = 2;
    private static final int ACTION_DOWNLOAD = 1;
    private static final int ACTION_NONE = 0;
    /**
     * One of the ACTION_ codes: work deferred until a native ad's result arrives under
     * REQ_NATIVE_AD.
     */
    public int pendingAction;
    public boolean panelHidden;
    /**
     * True until the first item list arrives; onItemsChanged uses it to jump to initialPosition
     * once.
     */
    public boolean firstLoad = true;
    public OrientationSensor sensor;

    /**
     * Flips between the full panel (group) and the reduced view (secondGroup).
     */
    public final void toggleDetailPanel() {
        panelHidden = !panelHidden;
        if (panelHidden) {
            binding.group.setVisibility(View.GONE);
            binding.secondGroup.setVisibility(View.VISIBLE);
        } else {
            binding.secondGroup.setVisibility(View.GONE);
            binding.group.setVisibility(View.VISIBLE);
            // updateCurrentMaterial returns early while the panel is hidden, so the panel is
            // refreshed on reopening.
            updateCurrentMaterial();
        }
    }

    @Override
    public void onFailed(String url) {
        // Callbacks can arrive after the activity is gone; binding must not be touched then.
        if (isDestroyed()) return;
        if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(url)) {
            updateCurrentMaterial();
            // The page is redrawn only while the activity is in the resumed state.
            if (resumed) {
                int position = binding.pager.getCurrentItem();
                adapter.notifyItemChanged(position);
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
            // A progress of 42 shows as "42%". The background is cleared so the progress bar shows
            // through.
            binding.detailBottom.textView.setText(String.format("%d%%", progress));
        }
    }

    @Override
    public void onComplete(String url) {
        if (isDestroyed()) return;
        if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(url)) {
            ToastHelper.makeText(this, R.string.already_downloaded, Toast.LENGTH_SHORT).show();
            // Swaps the progress display for the downloaded state.
            updateCurrentMaterial();
        }
    }

    @Override
    public void onRotationChanged(float[] values) {
        if (adapter == null) return;
        // Rotation axes swap with screen orientation. In portrait, values of [a, 0.2, 0.5] give an
        // offset of (-0.5, 0.2); in landscape they give (0.2, 0.5).
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (land) {
            adapter.setPlaybackOffset(values[1], values[2]);
        } else {
            adapter.setPlaybackOffset(-values[2], values[1]);
        }
    }

    @Override
    public void initData() {
        // onStart and onStop use sensor without a null check, so it has to exist before they run.
        sensor = new OrientationSensor(getApplicationContext(), this, 60);
        viewModel.items.observe(this, this::onItemsChanged);
    }

    @Override
    public void initView() {
        StatusBarUtil.colorStatusBar(this, Color.TRANSPARENT);
        StatusBarUtil.offsetForStatusBar(binding.topBar.rootView);
        getIntent().getIntExtra(EXTRA_GROUP, 0);
        initialPosition = getIntent().getIntExtra(EXTRA_INDEX, 0);

        binding.topBar.leftIcon.setImageResource(R.drawable.ic_chevron_left);
        binding.topBar.leftIcon.setOnClickListener(v -> {
            finish();
            logBackEvent("back_icon");
        });

        viewModel = new ViewModelProvider(this).get(FavoriteWallPaper4kListViewModel.class);
        adapter = new WallPaper4kDetailVAdapter(this);

        ViewPager2 viewPager = binding.pager;
        // Adds a 3 dp gap between pages during swipes.
        viewPager.setPageTransformer(new MarginPageTransformer(SizeUtils.dp2px(3f)));
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Refresh the panel, stop the previous page's playback, then play the newly
                // selected page.
                updateCurrentMaterial();
                adapter.releaseActiveHolder();
                adapter.playAtPosition(position);
            }
        });

        binding.overScroll.setScrollListener(new OverScrollLayout.OverScrollListener() {
            @Override
            public void onScrolled() {
            }

            @Override
            public void onOverScrollTop() {
                // The pager has no paging, so pulling past either end only shows a notice.
                ToastHelper.makeText(FavoriteWallpaper4kDetailVActivity.this, R.string.no_more_items,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOverScrollBottom() {
                ToastHelper.makeText(FavoriteWallpaper4kDetailVActivity.this, R.string.no_more_items,
                        Toast.LENGTH_SHORT).show();
            }
        });

        adapter.setOnItemClickListener((pos, item) -> toggleDetailPanel());

        binding.detailBottom.thirdImage.setOnClickListener(v -> {
            Analytics.logEvent("f_4k_wallpaper_detail_click_share");
            AppShareHelper.shareApp(this);
        });

        // The contains check keeps the activity from being registered twice. onDestroy removes it
        // again.
        MaterialManager materialManager = MaterialManager.getInstance();
        if (!materialManager.listeners.contains(this)) {
            materialManager.listeners.add(this);
        }

        binding.detailBottom.secondImage.setOnClickListener(v -> {
            // Taps during a swipe are ignored, because currentMaterial may not yet match the page
            // settling into view.
            if (binding.pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
                return;
            }
            if (currentMaterial instanceof RemoteWallPaper4kMaterial) {

                RemoteWallPaper4kMaterial mat = (RemoteWallPaper4kMaterial) currentMaterial;

                boolean downloaded = MaterialManager.isDownloaded(mat);

                // For an item that is already downloaded, this button only toggles the panel.
                if (downloaded) {
                    toggleDetailPanel();
                    return;
                }

                downloadMaterial(mat);
            }
        });

        binding.detailBottom.contentLayout.setOnClickListener(v -> {
            if (binding.pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
                return;
            }
            if (currentMaterial instanceof RemoteWallPaper4kMaterial) {

                RemoteWallPaper4kMaterial mat = (RemoteWallPaper4kMaterial) currentMaterial;

                boolean downloaded = MaterialManager.isDownloaded(mat);

                // A downloaded item opens the apply chooser with its local file path; otherwise
                // the tap starts the download flow.
                if (downloaded) {
                    HashMap<String, Object> bundle = new HashMap<>();
                    bundle.put("name", mat.getItem_name());
                    Analytics.logEventWithParams(pageName + "_apply_chooser", bundle);
                    showChooser(MaterialManager.getLocalPath(mat));
                    return;
                }

                downloadMaterial(mat);
            }
        });

        binding.detailBottom.firstImage.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the apply flow runs now. Any other result defers the decision to onResume
        // via pendingApply.
        if (requestCode == REQ_APPLY) {
            if (resultCode == RESULT_OK) {
                pendingApply = false;
                applyWallpaper(true);
            } else {
                pendingApply = true;
            }
        } else if (requestCode == REQ_DOWNLOAD_PAGE && resultCode == RESULT_OK) {
            // Re-runs the panel tap. Once the item is downloaded, that opens the chooser.
            binding.detailBottom.contentLayout.performClick();
        } else {
            // pendingAction is consumed by the first result that isn't one of the two apply codes.
            // It only runs when that result is REQ_NATIVE_AD, but it is reset to ACTION_NONE either
            // way, so a deferred action never fires twice.
            if (pendingAction != ACTION_NONE) {
                if (requestCode == REQ_NATIVE_AD) {
                    if (pendingAction == ACTION_OPEN_MAIN) {
                        openMain();
                    } else if (pendingAction == ACTION_DOWNLOAD) {
                        WallpaperDownloadActivity.start(this, currentMaterial);
                    }
                }
                pendingAction = ACTION_NONE;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the back event is logged as the activity is finishing.
        super.onBackPressed();
        logBackEvent("sys");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensor.unregister();
        sensor = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Stops playback while the activity is not in front.
            adapter.releaseActiveHolder();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a swipe is in progress, onPageSelected starts playback instead.
        if (adapter != null && binding.pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
            updateCurrentMaterial();
            int position = binding.pager.getCurrentItem();
            adapter.playAtPosition(position);
        }
        // Cleared before checking so the deferred apply runs at most once.
        if (pendingApply) {
            pendingApply = false;
            if (WallpaperLauncher.isLiveWallpaperActive()) {
                applyWallpaper(true);
            } else {
                ToastHelper.makeText(this, R.string.wallpaper_no_selected, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        sensor.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        sensor.unregister();
    }

    public final void downloadMaterial(RemoteWallPaper4kMaterial mat) {
        // A second tap while this item is already downloading does nothing.
        if (!MaterialManager.isDownloading(mat)) {
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("name", mat.getItem_name());
            Analytics.logEventWithParams(pageName + "_download", bundle);

            binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackground(null);
            // Cleared so a stale deferred action cannot fire from an earlier flow.
            pendingAction = ACTION_NONE;
            try {
                // Decides whether an ad comes before the download page. Any exception skips the
                // ads and opens the download page directly.
                boolean adDue = AdConfig.isPercentEnabled("as_js", "download_as");

                if (adDue) {

                    boolean nativeFirst = AdConfig.isNativeFirst("download_st");

                    if (nativeFirst) {
                        // Set before the native ad shows, so its returning result can open the
                        // download page. It is cleared again if the ad is not shown.
                        pendingAction = ACTION_DOWNLOAD;
                        boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "f_4k_detail_download");
                        if (!shown) {
                            pendingAction = ACTION_NONE;
                            // Falls back to an interstitial, whose listener takes over when it
                            // shows.
                            shown = InterstitialAdManager.getInstance().showAd(this,
                                    new DownloadAdFallbackListener(this), "f_4k_detail_download");
                        }
                        if (!shown) {
                            // Neither ad shown: open the download page now.
                            WallpaperDownloadActivity.start(this, currentMaterial);
                        }
                    } else {
                        // Interstitial first, with no deferred action while it shows. A native ad
                        // is the fallback, with ACTION_DOWNLOAD deferred.
                        pendingAction = ACTION_NONE;

                        boolean shown = InterstitialAdManager.getInstance().showAd(this,
                                new DownloadAdListener(this), "f_4k_detail_download");
                        if (!shown) {

                            pendingAction = ACTION_DOWNLOAD;
                            shown = NativeAdManager.getInstance().showAdInActivity(this, "f_4k_detail_download");
                        }
                        if (!shown) {
                            // Neither ad shown: clear the deferred action and open the download
                            // page directly.
                            pendingAction = ACTION_NONE;
                            WallpaperDownloadActivity.start(this, currentMaterial);
                        }
                    }
                } else {
                    WallpaperDownloadActivity.start(this, currentMaterial);
                }
            } catch (Exception exp) {
                WallpaperDownloadActivity.start(this, currentMaterial);
            }
        }
    }

    /**
     * Saves the path and 3D-scroll choice as the lock-screen config and enables the live lock
     * screen. shouldApply is passed on to applyWallpaper.
     */
    private void saveLockChoice(String path, boolean use3d, boolean shouldApply) {
        WallpaperConfig config = WallpaperConfig.getLockInstance();
        config.type = 0;
        config.playlistName = "none";
        config.wallpaperPath = path;
        config.scrollEnabled = use3d;
        viewModel.repository.setSecondaryOption(config);
        viewModel.repository.setLiveLockEnabled(true);

        applyWallpaper(shouldApply);
    }

    /**
     * apply false does nothing. saveLockChoice passes false so that option one, which
     * saves the lock screen and then the home screen, starts only one apply flow, from
     * saveHomeChoice.
     */
    public final void applyWallpaper(boolean apply) {
        if (apply) {
            // Applying follows the same ad order as downloadMaterial. The end step is openMain,
            // deferred as ACTION_OPEN_MAIN when a native ad shows.
            pendingAction = ACTION_NONE;
            try {
                boolean adDue = AdConfig.isPercentEnabled("as_js", "Themeuse_as");

                if (adDue) {

                    boolean nativeFirst = AdConfig.isNativeFirst("Themeuse_st");

                    if (nativeFirst) {
                        // Deferred so onActivityResult opens the main screen after the native ad
                        // returns.
                        pendingAction = ACTION_OPEN_MAIN;
                        boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "f_4k_detail_apply");
                        if (!shown) {
                            pendingAction = ACTION_NONE;
                            shown = InterstitialAdManager.getInstance().showAd(this,
                                    new ApplyAdListener(this), "f_4k_detail_apply");
                        }
                        if (!shown) {
                            // No ad shown in either order, so the main screen opens directly.
                            openMain();
                        }
                    } else {
                        pendingAction = ACTION_NONE;

                        boolean shown = InterstitialAdManager.getInstance().showAd(this, new ApplyAdFallbackListener(this), "f_4k_detail_apply");
                        if (!shown) {

                            pendingAction = ACTION_OPEN_MAIN;
                            shown = NativeAdManager.getInstance().showAdInActivity(this, "f_4k_detail_apply");
                        }
                        if (!shown) {
                            pendingAction = ACTION_NONE;
                            openMain();
                        }
                    }
                } else {
                    // No ad is due, or the ad setup threw, so the main screen opens at once.
                    openMain();
                }
            } catch (Exception exp) {
                openMain();
            }
        }
    }

    /**
     * Saves the home-screen config. If no live wallpaper is active, the system wallpaper chooser
     * opens instead of applying; otherwise the apply flow runs at once.
     */
    private void saveHomeChoice(String path, boolean use3d) {
        WallpaperConfig config = WallpaperConfig.getInstance();
        config.type = 0;
        config.playlistName = "none";
        config.wallpaperPath = path;
        config.scrollEnabled = use3d;
        viewModel.repository.setPrimaryOption(config);
        if (!WallpaperLauncher.isLiveWallpaperActive()) {
            WallpaperLauncher.openWallpaperChooser(this);
        } else {
            applyWallpaper(true);
        }
    }

    /**
     * Every emission replaces the adapter's list. Only the first also moves to initialPosition,
     * without animation, so later updates keep the user's page.
     */
    public final void onItemsChanged(List<WallpaperItem> items) {
        adapter.submitList(items);
        if (firstLoad) {
            firstLoad = false;
            binding.pager.setCurrentItem(initialPosition, false);
        }
    }

    /**
     * Reads the item at the pager's current position. Before any list arrives that item is null,
     * and nothing changes.
     */
    public final void updateCurrentMaterial() {
        int position = binding.pager.getCurrentItem();
        WallpaperItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        binding.detailBottom.progressBar.setVisibility(View.GONE);
        // Set before the panelHidden checks, so download callbacks still match the visible item
        // while the panel is hidden.
        currentMaterial = item;

        binding.detailBottom.firstImage.setSelected(item.isFavorite());

        if (item instanceof RemoteWallPaper4kMaterial) {
            // Downloaded items show a check and a "downloaded" label. Others show a download icon
            // and a "download to edit" label.
            if (MaterialManager.isDownloaded(item)) {
                if (panelHidden) {
                    return;
                }
                binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
                binding.detailBottom.textView.setBackgroundResource(R.drawable.res_downloaded_text_bg);
                binding.detailBottom.textView.setText(R.string.downloaded);

                binding.detailBottom.secondImage.setImageResource(R.drawable.ic_check);
            } else {
                if (panelHidden) {
                    return;
                }
                binding.detailBottom.secondImage.setImageResource(R.drawable.ic_download);

                binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
                binding.detailBottom.textView.setBackgroundResource(R.drawable.res_downloaded_text_bg);
                binding.detailBottom.textView.setText(R.string.download_to_edit);
            }
        }

    }

    /**
     * The dialog is built once and reused, with mode checkboxes visible. Each call only updates
     * pendingUrl and shows it again.
     */
    public final void showChooser(String filePath) {
        pendingUrl = filePath;
        if (chooserDialog == null) {
            chooserDialog = new WallpaperSettingChooserDialog(this);
            chooserDialog.setModeCheckboxVisible(true);
            chooserDialog.setListener(new ChooserListener() {
                @Override
                public void onOptionOneChanged(boolean isLive) {
                    // Home and lock: the lock config is saved without applying, then
                    // saveHomeChoice starts the single apply flow.
                    saveLockChoice(pendingUrl, isLive, false);
                    saveHomeChoice(pendingUrl, isLive);
                    HashMap<String, Object> bundle = new HashMap<>();
                    if (isLive) {
                        bundle.put("click_3d", "home_lock");
                        // The item name falls back to "unknown" when no item is current.
                        bundle.put("clickHomeLock_3d", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    } else {
                        bundle.put("click", "home_lock");
                        bundle.put("clickHomeLock", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    }
                    Analytics.logEventWithParams(pageName + "_chooser", bundle);
                }

                @Override
                public void onOptionTwoChanged(boolean isLive) {
                    // Home screen only. saveHomeChoice either opens the system chooser or applies.
                    saveHomeChoice(pendingUrl, isLive);
                    HashMap<String, Object> bundle = new HashMap<>();
                    if (isLive) {
                        bundle.put("click_3d", "home");
                        bundle.put("clickHome_3d", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    } else {
                        bundle.put("click", "home");
                        bundle.put("clickHome", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    }
                    Analytics.logEventWithParams(pageName + "_chooser", bundle);
                }
                @Override
                public void onOptionThreeChanged(boolean isLive) {
                    // Lock screen only: save and apply in one step.
                    saveLockChoice(pendingUrl, isLive, true);
                    HashMap<String, Object> bundle = new HashMap<>();
                    if (isLive) {
                        bundle.put("click_3d", "lock");
                        bundle.put("clickLock_3d", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    } else {
                        bundle.put("click", "lock");
                        bundle.put("clickLock", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    }
                    Analytics.logEventWithParams(pageName + "_chooser", bundle);
                }
            });
        }
        chooserDialog.show();
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("action", "show");
        Analytics.logEventWithParams(pageName + "_chooser", bundle);
    }

    public final void openMain() {
        // Opens the main screen through its apply-success intent.
        startActivity(Main2Activity.createApplySuccessIntent(this));
    }

    @Override
    public String getRefreshKey() {
        // Gives "open_f_4k_detail".
        return "open_" + KEY_PREFIX;
    }

    @Override
    public String getBackPlacement() {
        // Gives "back_f_4k_detail".
        return "back_" + KEY_PREFIX;
    }

    @Override
    public String getPageName() {
        // Also used as the prefix of this screen's analytics events, through pageName.
        return KEY_PREFIX;
    }
}
