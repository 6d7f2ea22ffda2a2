/*
 * Shows a vertical pager of wallpaper items for one group, plays the selected page, and lets the
 * user favorite, share, download and apply the current item. initView builds the view model,
 * pager, bottom-bar handlers and download listener, so it must run before initData, which creates
 * the orientation sensor and observes the list; onStart and onStop in turn need that sensor. Page
 * changes, resume and download callbacks all go through refreshCurrentMaterial, which caches
 * currentMaterial and redraws the bottom bar; every button handler then acts on that cached item.
 * Download and apply may first show a native or interstitial ad, with pendingAction recording what
 * onActivityResult should open afterwards.
 */
package com.dordevex.video.live.wallpaper.w4k;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidKeyViewModelProvider;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.track.event.util.AnalyticsUtils;
import com.blankj.utilcode.util.SizeUtils;
import app.wallpaper.NativeAdManager;
import app.wallpaper.ToastHelper;
import app.wallpaper.repo.DetailBackCallback;
import app.wallpaper.repo.DetailCloseCallback;
import app.wallpaper.repo.DownloadRetryCallback;
import app.wallpaper.repo.DownloadStartCallback;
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
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperDetailVBinding;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;

import java.util.HashMap;
import java.util.List;

public class Wallpaper4kDetailVActivity extends BaseActivity<ActivityWallpaperDetailVBinding> implements WallpaperDownloader.MessageListener, OrientationSensor.RotationCallback {

    /**
     * Obtained in initView with the group id as its key, e.g. group 7 uses the key "7"; supplies
     * the list LiveData, the favorites store and the wallpaper repository.
     */
    public WallPaper4kListViewModel viewModel;
    public WallPaper4kDetailVAdapter adapter;
    /**
     * Read from the "group_id" extra, defaulting to 0 when absent.
     */
    public int groupId;
    // 初次打开时 定位到的 index
    public int startIndex;
    // 首次展示数据后 就设置为 false
    public boolean initialScroll = true;
    /**
     * True while the bottom controls group is hidden and secondGroup is shown;
     * refreshCurrentMaterial skips redrawing the bottom button while this is set.
     */
    public boolean controlsHidden;
    public WallpaperSettingChooserDialog chooser;
    /**
     * Local file path last handed to showChooser; the chooser dialog is built once and reused, so
     * its listener reads this field rather than capturing the first path.
     */
    public String pendingMaterialUrl;
    /**
     * Created in initData, registered in onStart and unregistered in onStop and onDestroy; its
     * rotation updates arrive in onRotationChanged.
     */
    public OrientationSensor sensor;

    /**
     * Item on the pager's current page as last seen by refreshCurrentMaterial; stays null until a
     * refresh finds an item, which makes favorite, download and progress handling no-ops.
     */
    public WallpaperItem currentMaterial;
    // 收藏按钮 上次点击的时间
    public long lastFavoriteClickTime;

    // 广告关闭后要执行的操作: 0 无, 1 打开下载页, 2 打开主页
    public int pendingAction;

    /**
     * Request 153 with RESULT_OK applies at once, while any other result code sets pendingApply so
     * onResume retries after checking that the live wallpaper is active. Request 115 with
     * RESULT_OK replays a tap on the main bottom button. Otherwise a pending ad action runs only
     * for request 0x22 (2 opens the main screen, 1 opens the download page for currentMaterial),
     * and pendingAction is cleared for any request code so a stale action cannot fire on a later
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 153) {
            if (resultCode == Activity.RESULT_OK) {
                pendingApply = false;
                applyWallpaper(true);
            } else {
                //设置失败
                pendingApply = true;
            }
        } else if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
            binding.detailBottom.contentLayout.performClick();
        } else if (pendingAction != 0) {
            if (requestCode == 0x22) {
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
        // Logged with "sys" to tell the system back key apart from the close icon, which logs
        // "back_icon".
        logBackEvent("sys");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null after unregistering, so any later use of sensor fails loudly instead
        // of re-registering a dead sensor.
        sensor.unregister();
        sensor = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the playing page while hidden; onResume restarts playback on the current page.
        if (adapter != null) {
            adapter.releaseActiveHolder();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the pager is idle: during a scroll the page is not settled yet, and
        // onPageSelected refreshes and plays once it is.
        if (adapter != null && binding.pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
            refreshCurrentMaterial();
            int currentItem = binding.pager.getCurrentItem();
            adapter.playAtPosition(currentItem);
        }
        // Cleared before use so the retry runs once per failed result; if the live wallpaper is
        // still not active the user just sees a failure toast.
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
    public void onStart() {
        super.onStart();
        // Needs sensor to have been created in initData beforehand.
        sensor.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        sensor.unregister();
    }

    public final void openMainActivity() {
        startActivity(Main2Activity.createApplySuccessIntent(this));
    }

    @Override
    public void initData() {
        // Passes this activity as the rotation callback; the value 60 is handed to
        // OrientationSensor unchanged.
        sensor = new OrientationSensor(getApplicationContext(), this, 60);

        // Every list update goes to showMaterials; the observer is tied to this activity's
        // lifecycle.
        viewModel.listData.observe(this, this::showMaterials);
    }

    @Override
    public void initView() {
        StatusBarUtil.colorStatusBar(this, Color.TRANSPARENT);
        StatusBarUtil.offsetForStatusBar(binding.topBar.rootView);

        groupId = getIntent().getIntExtra("group_id", 0);
        startIndex = getIntent().getIntExtra("group_index", 0);

        this.binding.topBar.leftIcon.setImageResource(R.drawable.white_close_icon);
        this.binding.topBar.leftIcon.setOnClickListener(v -> {
            finish();
            logBackEvent("back_icon");
        });

        // Must run before initData, which observes viewModel.listData.
        this.viewModel = new AndroidKeyViewModelProvider(this).get(String.valueOf(groupId), WallPaper4kListViewModel.class);

        adapter = new WallPaper4kDetailVAdapter(this);
        // Gap between pages is 3 dp converted to pixels for the current screen density.
        binding.pager.setPageTransformer(new MarginPageTransformer(SizeUtils.dp2px(3.0F)));
        binding.pager.setAdapter(adapter);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Refreshes first so currentMaterial and the bottom bar match the new page, then
                // releases the old holder before playing so only the selected page plays.
                refreshCurrentMaterial();

                adapter.releaseActiveHolder();
                adapter.playAtPosition(position);
            }
        });
        binding.overScroll.setScrollListener(new OverScrollLayout.OverScrollListener() {
            @Override
            public void onScrolled() {

            }

            @Override
            public void onOverScrollBottom() {
                ToastHelper.makeText(Wallpaper4kDetailVActivity.this, R.string.toast_reach_last, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOverScrollTop() {
                ToastHelper.makeText(Wallpaper4kDetailVActivity.this, R.string.toast_reach_first, Toast.LENGTH_SHORT).show();
            }
        });
        // Tapping a page hides or shows the bottom controls.
        adapter.setOnItemClickListener((v, item) -> toggleControls());

        this.binding.detailBottom.thirdImage.setOnClickListener((v) -> {
            Analytics.logEvent("wallpaper4k_detail_click_share");
            AppShareHelper.shareApp(this);
        });

        // 监听 下载 进度
        MaterialManager manager = MaterialManager.getInstance();
        // The contains check keeps a second initView from adding this activity twice. Removal
        // happens in BaseActivity.onDestroy.
        if (!manager.listeners.contains(this)) {
            manager.listeners.add(this);
        }

        // Acts only when the pager is idle and the current item is a remote 4K item: a downloaded
        // item toggles the controls, any other starts the download flow.
        this.binding.detailBottom.secondImage.setOnClickListener((v) -> {
            if (this.binding.pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                WallpaperItem item = Wallpaper4kDetailVActivity.this.currentMaterial;
                if (!(item instanceof RemoteWallPaper4kMaterial)) {
                    return;
                }
                RemoteWallPaper4kMaterial material = (RemoteWallPaper4kMaterial) item;
                if (MaterialManager.isDownloaded(material)) {
                    this.toggleControls();
                } else {
                    Wallpaper4kDetailVActivity.this.downloadMaterial(material);
                }
            }
        });

        // Acts only when the pager is idle and the item is remote: a downloaded item logs the name
        // and opens the apply chooser with its local path, otherwise the download starts.
        // onActivityResult also taps this button for request 115.
        this.binding.detailBottom.contentLayout.setOnClickListener((v) -> {
            if (this.binding.pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                WallpaperItem item = Wallpaper4kDetailVActivity.this.currentMaterial;
                if (!(item instanceof RemoteWallPaper4kMaterial)) {
                    return;
                }
                RemoteWallPaper4kMaterial material = (RemoteWallPaper4kMaterial) item;
                if (MaterialManager.isDownloaded(material)) {
                    HashMap map = new HashMap();
                    map.put("name", material.getItem_name());
                    Analytics.logEventWithParams(pageName + "_apply_chooser", map);
                    this.showChooser(MaterialManager.getLocalPath(material));
                } else {
                    Wallpaper4kDetailVActivity.this.downloadMaterial(material);
                }
            }
        });

        this.binding.detailBottom.firstImage.setOnClickListener(this::toggleFavorite);
    }

    /**
     * When showing the controls again it refreshes, because refreshCurrentMaterial leaves the
     * button untouched while hidden, so a download that finished in the meantime would otherwise
     * still show "Download".
     */
    public final void toggleControls() {
        controlsHidden = !controlsHidden;
        if (controlsHidden) {
            binding.group.setVisibility(View.GONE);
            binding.secondGroup.setVisibility(View.VISIBLE);
        } else {
            binding.secondGroup.setVisibility(View.GONE);
            binding.group.setVisibility(View.VISIBLE);

            refreshCurrentMaterial();
        }

    }

    // 回到 本页 时 需要 再次 尝试 应用 壁纸
    public boolean pendingApply;

    /**
     * Does nothing when clicked is false. When the "Themeuse_as" ad check passes, one ad is tried
     * and then the other in the order chosen by "Themeuse_st"; if neither is shown the main screen
     * opens directly, and any exception from the ad code also falls back to opening it.
     */
    public final void applyWallpaper(boolean clicked) {
        if (clicked) {
            pendingAction = 0;
            try {
                if (AdConfig.isPercentEnabled("as_js", "Themeuse_as")) {
                    if (AdConfig.isNativeFirst("Themeuse_st")) {
                        // Set before the native ad so a 0x22 result in onActivityResult opens the
                        // main screen; cleared again if the native ad is not shown, since the
                        // interstitial path passes its own callback.
                        pendingAction = 2;
                        boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "4k_detail_apply");
                        if (!shown) {
                            pendingAction = 0;
                            shown = InterstitialAdManager.getInstance().showAd(this, new DetailCloseCallback(this), "4k_detail_apply");
                        }
                        if (!shown) {
                            openMainActivity();
                        }
                    } else {
                        pendingAction = 0;
                        boolean shown = InterstitialAdManager.getInstance().showAd(this, new DetailBackCallback(this), "4k_detail_apply");
                        if (!shown) {
                            // Interstitial was not shown, so the native ad is tried and needs
                            // pendingAction 2 for its result.
                            pendingAction = 2;
                            shown = NativeAdManager.getInstance().showAdInActivity(this, "4k_detail_apply");
                        }
                        if (!shown) {
                            pendingAction = 0;
                            openMainActivity();
                        }
                    }

                } else {
                    openMainActivity();
                }
            } catch (Exception e) {
                openMainActivity();
            }
        }

    }


    /**
     * Only the first list jumps to startIndex, without animation; later updates keep the user's
     * page. For example, startIndex 5 with a ten-item list opens on the sixth page.
     */
    public final void showMaterials(List<WallpaperItem> data) {
        adapter.submitList(data);

        // 第一次 展示 数据 时,需要 定位到 index 的 位置
        if (initialScroll) {
            initialScroll = false;
            binding.pager.setCurrentItem(startIndex, false);
        }
    }

    /**
     * Returns early with currentMaterial unchanged when no item sits at the current position, such
     * as before the list arrives. Otherwise it hides progress, caches the item and syncs the
     * favorite icon; only for remote items, and only while controls are shown, it sets the button
     * to Apply when downloaded or Download when not, so other item types leave the button as it
     * was.
     */
    public final void refreshCurrentMaterial() {
        int currentItem = binding.pager.getCurrentItem();
        WallpaperItem item = adapter.getItem(currentItem);
        if (item == null) {
            return;
        }
        // 隐藏 进度
        binding.detailBottom.progressBar.setVisibility(View.GONE);
        currentMaterial = item;
        binding.detailBottom.firstImage.setSelected(item.isFavorite());
        if (item instanceof RemoteWallPaper4kMaterial) {
            RemoteWallPaper4kMaterial material = (RemoteWallPaper4kMaterial) item;
            if (MaterialManager.isDownloaded(material)) {
                // 已经 下载 好了
                if (controlsHidden) {
                    return;
                }
                binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
                binding.detailBottom.textView.setBackgroundResource(R.drawable.border_radius_yellow_selector);
                binding.detailBottom.textView.setText(R.string.apply);
                binding.detailBottom.secondImage.setImageResource(R.drawable.icon_favorite_white);
            } else {//未下载
                if (controlsHidden) {
                    return;
                }

                binding.detailBottom.secondImage.setImageResource(R.drawable.icon_downloadj);
                binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
                binding.detailBottom.textView.setBackgroundResource(R.drawable.border_radius_yellow_selector);
                binding.detailBottom.textView.setText(R.string.download);
            }
        }
    }


    /***
     * 收藏 按钮 点击 事件
     * @param v 被点击的 view
     */
    public void toggleFavorite(View v) {
        // Flips the in-memory flag and icon first, then stores or removes a FavoriteWallpapers
        // record built from material type and uniqid; only adding logs an event.
        if (currentMaterial == null)
            return;

        // Clicks within 500 ms of the last one are ignored.
        if (System.currentTimeMillis() - lastFavoriteClickTime > 500L) {
            // Because the check is strictly greater than 500, a click at 1000 ms after one at 500
            // ms is ignored, while one at 1001 ms toggles.
            lastFavoriteClickTime = System.currentTimeMillis();

            boolean originFavored = currentMaterial.isFavorite();
            currentMaterial.setFavorite(!originFavored);

            binding.detailBottom.firstImage.setSelected(!originFavored);
            if (originFavored) { //原来 是 收藏 的, 取消 收藏
                int materialType = currentMaterial.getMaterialType();
                String uniqid = currentMaterial.getUniqid();
                FavoriteWallpapers wallpapers = new FavoriteWallpapers();
                wallpapers.setMaterialType(materialType);
                wallpapers.setUniqid(uniqid);
                viewModel.localStore.removeFavorite(wallpapers);

            } else {
                // 埋点
                HashMap<String, String> map = new HashMap<>();
                map.put("name", currentMaterial.getItem_name());

                Analytics.logEventWithParams("favorite_4k", map);
                //添加 到 收藏 夹
                int materialType = currentMaterial.getMaterialType();
                String uniqid = currentMaterial.getUniqid();
                FavoriteWallpapers wallpapers = new FavoriteWallpapers();
                wallpapers.setMaterialType(materialType);
                wallpapers.setUniqid(uniqid);
                viewModel.localStore.addFavorite(wallpapers);
            }
        }
    }

    /**
     * 显示 设置 壁纸 的 选择 框
     *
     * @param material 要 设置 的 素材
     */
    public final void showChooser(String material) {
        // Stored before showing so the listener of the reused dialog applies this path. Option one
        // sets lock then home, option two home only, option three lock then applies; each passes
        // its mode as the 3D flag and logs keys with a "_3d" suffix when mode is true.
        pendingMaterialUrl = material;
        if (chooser == null) {
            chooser = new WallpaperSettingChooserDialog(this);
            chooser.setModeCheckboxVisible(true);
            chooser.setListener(new ChooserListener() {
                @Override
                public void onOptionOneChanged(boolean mode) {
                    // Lock is saved without applying so that the single apply comes from
                    // applyHomeChoice, which may instead open the system wallpaper chooser.
                    applyLockChoice(Wallpaper4kDetailVActivity.this, pendingMaterialUrl, mode, false);
                    applyHomeChoice(Wallpaper4kDetailVActivity.this, pendingMaterialUrl, mode);
                    HashMap map = new HashMap();
                    if (mode) {
                        map.put("click_3d", "home_lock");
                        map.put("clickHomeLock_3d", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    } else {
                        map.put("click", "home_lock");
                        map.put("clickHomeLock", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    }
                    AnalyticsUtils.appendAndLog(new StringBuilder(), pageName, "_chooser", map);
                }

                @Override
                public void onOptionTwoChanged(boolean mode) {
                    applyHomeChoice(Wallpaper4kDetailVActivity.this, pendingMaterialUrl, mode);
                    HashMap map = new HashMap();
                    if (mode) {
                        map.put("click_3d", "home");
                        map.put("clickHome_3d", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    } else {
                        map.put("click", "home");
                        map.put("clickHome", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    }
                    AnalyticsUtils.appendAndLog(new StringBuilder(), pageName, "_chooser", map);
                }

                @Override
                public void onOptionThreeChanged(boolean mode) {
                    applyLockChoice(Wallpaper4kDetailVActivity.this, pendingMaterialUrl, mode, true);
                    HashMap map = new HashMap();
                    if (mode) {
                        map.put("click_3d", "lock");
                        map.put("clickLock_3d", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    } else {
                        map.put("click", "lock");
                        map.put("clickLock", currentMaterial != null ? currentMaterial.getItem_name() : "unknown");
                    }
                    AnalyticsUtils.appendAndLog(new StringBuilder(), pageName, "_chooser", map);
                }
            });
        }
        chooser.show();
        HashMap map = new HashMap();
        map.put("action", "show");
        AnalyticsUtils.appendAndLog(new StringBuilder(), pageName, "_chooser", map);
    }

    public static void refreshCurrent(Wallpaper4kDetailVActivity activity) {
        activity.refreshCurrentMaterial();
    }

    public static void openMain(Wallpaper4kDetailVActivity activity) {
        activity.openMainActivity();
    }

    /**
     * 应用 锁屏 壁纸 选项
     *
     * @param activity             当前 的 activity
     * @param pendingMaterialUrl   要 设置 的 素材
     * @param open3dEffect         是否 开启 3D
     * @param clickedLockCallback  是否 接着 应用 壁纸
     */
    public static void applyLockChoice(Wallpaper4kDetailVActivity activity, String pendingMaterialUrl, boolean open3dEffect, boolean clickedLockCallback) {
        //设置 锁屏 壁纸
        WallpaperConfig lockConfig = WallpaperConfig.getLockInstance();
        // Fills the shared lock-screen config singleton (type 0, playlist "none", the given path,
        // scrolling from the 3D flag), saves it as the secondary option and turns on live lock; it
        // applies only when clickedLockCallback is true.
        lockConfig.type = 0;
        lockConfig.playlistName = "none";
        lockConfig.wallpaperPath = pendingMaterialUrl;
        lockConfig.scrollEnabled = open3dEffect;
        //保存 设置
        activity.viewModel.wallpaperRepository.setSecondaryOption(lockConfig);
        activity.viewModel.wallpaperRepository.setLiveLockEnabled(true);
        if (clickedLockCallback) {
            activity.applyWallpaper(true);
        }
    }

    /**
     * 应用 主 壁纸 选项
     *
     * @param activity           当前 的 activity
     * @param pendingMaterialUrl 要 设置 的 素材
     * @param open3dEffect       是否 开启 3D
     */
    public static void applyHomeChoice(Wallpaper4kDetailVActivity activity, String pendingMaterialUrl, boolean open3dEffect) {
        //设置 主 壁纸
        WallpaperConfig config = WallpaperConfig.getInstance();
        // Fills the shared home-screen config the same way and saves it as the primary option,
        // then opens the system chooser when the live wallpaper is not active, or applies when it
        // is.
        config.type = 0;
        config.playlistName = "none";
        config.wallpaperPath = pendingMaterialUrl;
        config.scrollEnabled = open3dEffect;
        //保存 设置
        activity.viewModel.wallpaperRepository.setPrimaryOption(config);
        if (!WallpaperLauncher.isLiveWallpaperActive()) {
            // 动态 壁纸 未 启用, 打开 系统 选择 页
            WallpaperLauncher.openWallpaperChooser(activity);
        } else {
            activity.applyWallpaper(true);
        }
    }

    /***
     * 下载 进度 更新
     * @param materialUrl 素材 地址
     * @param progress 进度
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onProgress(String materialUrl, int progress) {
        // Download callbacks can arrive after destroy because removal happens only in
        // BaseActivity.onDestroy. In that case no views are touched.
        if (isDestroyed()) {
            return;
        }
        // Matches by material URL, so progress of other downloads never touches this page's bar;
        // progress 42 shows the bar at 42 and the text "42%" with the button background removed.
        if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(materialUrl)) {
            binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackground(null);
            binding.detailBottom.progressBar.setProgress(progress);
            binding.detailBottom.textView.setText(String.format("%d%%", progress));
        }
    }

    /***
     * 下载 完成
     * @param materialUrl 下载 成功 的 素材 地址
     */
    @Override
    public void onComplete(String materialUrl) {
        if (isDestroyed()) {
            return;
        }
        // Refreshing hides the progress bar and switches the button to Apply for the finished
        // item.
        if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(materialUrl)) {
            ToastHelper.makeText(this, R.string.toast_download_success, Toast.LENGTH_SHORT).show();
            refreshCurrentMaterial();
        }
    }

    /***
     * 下载 失败
     * @param materialUrl 下载 失败 的 素材 地址
     */
    @Override
    public void onFailed(String materialUrl) {
        if (isDestroyed()) {
            return;
        }
        // Refreshing hides the progress bar and shows Download again; the page is rebound only
        // while the activity is resumed.
        if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(materialUrl)) {
            refreshCurrentMaterial();
            if (!resumed) {
                return;
            }
            int item = binding.pager.getCurrentItem();
            this.adapter.notifyItemChanged(item);
        }
    }


    /**
     * Landscape passes elements 1 and 2 of the rotation data unchanged; portrait swaps them and
     * negates the first, so values 0.1 and 0.3 give an offset of (-0.3, 0.1).
     */
    @Override
    public void onRotationChanged(float[] rotationMatrix) {
        if (adapter != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                adapter.setPlaybackOffset(rotationMatrix[1], rotationMatrix[2]);
            } else {// 竖屏
                adapter.setPlaybackOffset(-rotationMatrix[2], rotationMatrix[1]);
            }
        }
    }


    /**
     * Ignored while this item is already downloading. Otherwise it logs the name, shows the
     * progress bar and runs the same ad-first flow as applyWallpaper under "download_as" and
     * "download_st", with pendingAction 1 so a 0x22 result opens the download page; every fallback
     * opens that page directly.
     */
    public final void downloadMaterial(RemoteWallPaper4kMaterial material) {

        if (!MaterialManager.isDownloading(material)) {
            //埋点
            HashMap map = new HashMap();
            map.put("name", material.getItem_name());
            AnalyticsUtils.appendAndLog(new StringBuilder(), pageName, "_download", map);

            binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackground(null);

            pendingAction = 0;
            try {
                if (AdConfig.isPercentEnabled("as_js", "download_as")) {
                    if (AdConfig.isNativeFirst("download_st")) {
                        // Set before the native ad so onActivityResult knows to open the download
                        // page; cleared when the interstitial is tried instead.
                        pendingAction = 1;
                        boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "4k_detail_download");
                        if (!shown) {
                            pendingAction = 0;
                            shown = InterstitialAdManager.getInstance().showAd(this, new DownloadStartCallback(this), "4k_detail_download");
                        }

                        if (!shown) {
                            WallpaperDownloadActivity.start(this, currentMaterial);
                        }
                    } else {
                        pendingAction = 0;
                        boolean shown = InterstitialAdManager.getInstance().showAd(this, new DownloadRetryCallback(this), "4k_detail_download");
                        if (!shown) {

                            pendingAction = 1;
                            shown = NativeAdManager.getInstance().showAdInActivity(this, "4k_detail_download");
                        }
                        if (!shown) {
                            pendingAction = 0;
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

    }

    @Override
    public String getRefreshKey() {
        return "open_4k_detail";
    }

    @Override
    public String getBackPlacement() {
        return "back_4k_detail";
    }

    @Override
    public String getPageName() {
        return "4k_detail";
    }

}
