/*
 * Shows one clock wallpaper item, handed over through the static pendingMaterial, and lets the
 * user download it or, once it is downloaded, apply it. Before the download it shows the remote
 * preview image with a download button, and WallpaperDownloader callbacks, filtered by the item's
 * material URL, show progress and refresh the screen. After the download, refreshPreview reads
 * config.json and the image layers from the local folder into the on-screen ClockView, and the
 * button becomes apply, which opens the settings chooser. Downloading and applying each pass
 * through an ad step chosen by AdConfig. pendingAction records what to run when an activity result
 * returns with request code 34, and when no ad is shown the step runs directly.
 */
package com.dordevex.video.live.wallpaper.w_clock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.track.event.util.AnalyticsUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import app.wallpaper.ToastHelper;
import app.ads.util.WallpaperItem;
import app.ads.download.WallpaperLauncher;
import app.ads.download.WallpaperConfig;
import app.ads.download.WallpaperDownloader;
import app.ads.download.StatusBarUtil;
import app.ads.download.AdConfig;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MaterialManager;
import app.wallpaper.misc.WallpaperSettings;
import app.wallpaper.misc.WallpaperSettingChooserDialog;
import app.clock.remote.ClockDetailChooserListener;
import app.clock.remote.ClockApplyNativeFirstTask;
import app.clock.remote.ClockApplyInterstitialFirstTask;
import app.clock.remote.ClockDownloadNativeFirstTask;
import app.clock.remote.ClockDownloadInterstitialFirstTask;
import app.wallpaper.NativeAdManager;

import com.blankj.utilcode.util.ToastUtils;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.databinding.ActivityClockWapaperDetailBinding;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ClockWapaperDetailActivity extends BaseActivity<ActivityClockWapaperDetailBinding> implements WallpaperDownloader.MessageListener {
    /**
     * Must be set before this activity starts. initView takes it once and clears it, so a later
     * launch without a new value finishes at once with "Data Empty".
     */
    public static WallpaperItem pendingMaterial;
    public WallpaperItem material;
    public int pendingAction;//0:默认action，1：下载，2：进主界面
    /**
     * Set when the request-153 result is not OK, so that onResume checks again whether a live
     * wallpaper has become active.
     */
    public boolean resumeApplyPending;
    /**
     * 大图，用户图形背景
     */
    public Bitmap bgBitmap;
    /**
     * 钟表转盘图形背景
     */
    public Bitmap dialBitmap;
    /**
     * 时针图形
     */
    public Bitmap szBitmap;
    /**
     * 分针图形
     */
    public Bitmap fzBitmap;
    /**
     * 秒针图形
     */
    public Bitmap mzBitmap;
    /**
     * 中心圆点图形
     */
    public Bitmap roundCenterBitmap;
    /**
     * 日期背景
     */
    public Bitmap dataBgBitmap;
    /**
     * The last config parsed by refreshPreview. The decoded bitmaps above are kept in fields so
     * that onDestroy can recycle them.
     */
    public WallClockConfig wallClockConfig;
    public final void openMainActivity() {
        startActivity(Main2Activity.newIntent(this));
    }

    @Override
    public String getRefreshKey() {
        return "open_clock_detail";
    }

    @Override
    public String getBackPlacement() {
        return "back_clock_detail";
    }

    @Override
    public void initData() {

    }

    /**
     * Ignores failures that arrive after destroy or carry any URL other than this item's. A
     * matching failure redraws the screen, which shows the download state again if the item is
     * still not downloaded.
     */
    @Override
    public void onFailed(String url) {
        if (!isDestroyed()) {
            if (material == null || !material.getMaterialUrl().equals(url)) {
                return;
            }
            refreshPreview();
        }

    }

    /**
     * Shows progress as a percentage label, so 42 becomes "42%". The button background is cleared
     * so the bar shows behind the text.
     */
    @Override
    public void onProgress(String url, int progress) {
        if (!isDestroyed()) {
            if (material == null || !material.getMaterialUrl().equals(url)) {
                return;
            }
            binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackground(null);
            binding.detailBottom.progressBar.setProgress(progress);
            binding.detailBottom.textView.setText(String.format("%d%%", progress));
        }

    }

    @Override
    public void onComplete(String url) {
        // Only this item's own URL counts. The finish toast is followed by refreshPreview, which
        // switches to the clock preview once MaterialManager reports the item as downloaded.
        if (!isDestroyed()) {
            if (material == null || !material.getMaterialUrl().equals(url)) {
                return;
            }
            ToastHelper.makeText(this, R.string.download_finish, Toast.LENGTH_SHORT).show();
            refreshPreview();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the preview clock and recycles each bitmap that refreshPreview decoded; a null
        // field was never loaded or failed to decode. Exceptions here are only printed.
        super.onDestroy();
        try {
            binding.clockView.ticking = false;
            if (bgBitmap != null){
                bgBitmap.recycle();
            }
            if (dialBitmap != null){
                dialBitmap.recycle();
            }
            if (szBitmap !=null){
                szBitmap.recycle();
            }
            if (fzBitmap != null){
                fzBitmap.recycle();
            }
            if (mzBitmap != null){
                mzBitmap.recycle();
            }
            if(roundCenterBitmap != null){
                roundCenterBitmap.recycle();
            }
            if(dataBgBitmap != null){
                dataBgBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the registration made in initView.
     */
    public void unregisterListener() {
        MaterialManager.getInstance().listeners.remove(this);
    }

    @Override
    public void initView() {
        StatusBarUtil.colorStatusBar(this, Color.TRANSPARENT);
        StatusBarUtil.offsetForStatusBar(binding.topBar.rootView);
        material = pendingMaterial;
        pendingMaterial = null;
        if (material == null) {
            ToastHelper.makeText(this, "Data Empty", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        binding.topBar.titleText.setText(R.string.tag_detail);
        refreshPreview();
        binding.detailBottom.firstImage.setVisibility(View.GONE);
        binding.detailBottom.secondImage.setVisibility(View.GONE);
        binding.detailBottom.thirdImage.setVisibility(View.GONE);
        MaterialManager materialManager = MaterialManager.getInstance();
        // The contains check keeps this activity in the listener list only once, even if initView
        // runs again.
        if (!materialManager.listeners.contains(this))
            materialManager.listeners.add(this);
        // Every tap on the bottom button goes through onApplyClick, and a request-115 OK result
        // replays such a tap.
        binding.detailBottom.contentLayout.setOnClickListener(this::onApplyClick);
    }

    /**
     * Handles three cases by download state. If the item is downloaded, the chooser opens after an
     * analytics event. If it is neither downloaded nor downloading, the download flow starts.
     * While a download is running, the tap does nothing.
     */
    public void onApplyClick(View v) {
        if (MaterialManager.isDownloaded(material)) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", material.getItem_name());
            AnalyticsUtils.trackEvent(new StringBuilder().append(pageName).append("_apply_chooser").toString(), map);
            MaterialManager.getLocalPath(material);
            showChooser();
        } else if (!MaterialManager.isDownloading(material)) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", material.getItem_name());
            AnalyticsUtils.trackEvent(new StringBuilder().append(pageName).append("_download").toString(), map);
            binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackground(null);
            pendingAction = 0;
            try {
                // When the AdConfig percentage check passes, one ad format is tried first and the
                // other second, and the download starts directly only if neither is shown. A
                // failed check or any exception also starts it directly.
                if (AdConfig.isPercentEnabled("as_js", "download_as")) {
                    if (AdConfig.isNativeFirst("download_st")) {
                        // 先原生，后插屏
                        pendingAction = 1;
                        boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "clock_download");
                        if (!shown) {
                            pendingAction = 0;
                            shown = InterstitialAdManager.getInstance().showAd(this, new ClockDownloadNativeFirstTask(this), "clock_download");
                        }
                        if (!shown) {
                            WallpaperDownloadActivity.start(ClockWapaperDetailActivity.this,material);
                        }
                    } else {
                        // 先插屏，后原生
                        pendingAction = 0;
                        boolean shown = InterstitialAdManager.getInstance().showAd(this, new ClockDownloadInterstitialFirstTask(this), "clock_download");
                        if (!shown) {
                            // The interstitial was not shown, so the native ad is tried with
                            // pendingAction 1, ready for the request-34 result.
                            pendingAction = 1;
                            shown = NativeAdManager.getInstance().showAdInActivity(this, "clock_download");
                        }
                        if (!shown) {
                            // Neither ad was shown, so pendingAction is cleared before the direct
                            // start and a later result does not start a second download.
                            pendingAction = 0;
                            WallpaperDownloadActivity.start(ClockWapaperDetailActivity.this,material);
                        }
                    }
                } else {
                    WallpaperDownloadActivity.start(ClockWapaperDetailActivity.this,material);
                }
            } catch (Exception e) {
                WallpaperDownloadActivity.start(ClockWapaperDetailActivity.this,material);
            }
        }
    }

    /**
     * Fills the shared lock-screen WallpaperConfig with this item's type, scroll flag, local
     * folder and playlist "none", stores it as the secondary option and turns on the live lock
     * screen. It then runs the apply step only when apply is true.
     */
    public static void setLockWallpaper(ClockWapaperDetailActivity activity, WallpaperItem material, boolean scrollEnabled, boolean apply) {
        WallpaperConfig config = WallpaperConfig.getLockInstance();
        config.type = material.getWallpaperType();
        config.scrollEnabled = scrollEnabled;
        config.playlistName = "none";
        config.wallpaperPath = MaterialManager.getLocalPath(material);
        WallpaperSettings.getInstance(activity).setSecondaryOption(config);
        WallpaperSettings.getInstance(activity).setLiveLockEnabled(true);
        activity.applyWallpaper(apply);
    }

    /**
     * Stores the config as the primary option. If no live wallpaper is active, the system
     * wallpaper chooser opens instead of applying; otherwise the ad-and-main-screen step runs at
     * once.
     */
    public static void setHomeWallpaper(ClockWapaperDetailActivity activity, WallpaperItem material, boolean scrollEnabled) {
        WallpaperConfig config = WallpaperConfig.getInstance();
        config.type = material.getWallpaperType();
        config.playlistName = "none";
        config.scrollEnabled = scrollEnabled;
        config.wallpaperPath = MaterialManager.getLocalPath(material);
        WallpaperSettings.getInstance(activity).setPrimaryOption(config);
        if (!WallpaperLauncher.isLiveWallpaperActive()) {
            WallpaperLauncher.openWallpaperChooser(activity);
        } else {
            activity.applyWallpaper(true);
        }
    }
    public WallpaperSettingChooserDialog chooser;

    public static void launchMainActivity(ClockWapaperDetailActivity activity) {
        activity.openMainActivity();
    }

    public final void showChooser() {
        // The dialog and its listener are created once and reused on later taps.
        if (chooser == null) {
            chooser = new WallpaperSettingChooserDialog(this);
            chooser.setListener(new ClockDetailChooserListener(this));
        }
        // The mode checkbox appears only for wallpaper type 0. RemoteClockWallPaperMaterial
        // reports 5, so for those items the box stays hidden.
        chooser.setModeCheckboxVisible(material.getWallpaperType() == 0);
        chooser.show();
        Map<String, Object> map = new HashMap<>();
        map.put("action", "show");
        AnalyticsUtils.trackEvent(new StringBuilder().append(pageName).append("_chooser").toString(), map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 153, an OK result applies at once and any other result defers the decision
        // to onResume. A request-115 OK result replays a bottom-button tap. Any other result with
        // an action pending runs that action only for request 34 and then clears pendingAction;
        // for example, pendingAction 2 with request 34 opens the main screen. The 153 and 115
        // branches leave pendingAction unchanged.
        if (requestCode == 153) {
            if (resultCode == RESULT_OK) {
                resumeApplyPending = false;
                applyWallpaper(true);
            } else {
                resumeApplyPending = true;
            }
        } else if (requestCode == 115 && resultCode == RESULT_OK) {
            binding.detailBottom.contentLayout.performClick();
        } else if (pendingAction != 0) {
            if (requestCode == 34) {
                if (pendingAction == 2) {
                    openMainActivity();
                } else if (pendingAction == 1) {
                    WallpaperDownloadActivity.start(this,material);
                }
            }
            pendingAction = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Finishes a decision deferred from onActivityResult by applying if a live wallpaper is
        // now active, or showing the denied toast otherwise. The flag is cleared first so this
        // runs once.
        if (resumeApplyPending) {
            resumeApplyPending = false;
            if (WallpaperLauncher.isLiveWallpaperActive()) {
                applyWallpaper(true);
            } else {
                ToastHelper.makeText(this, R.string.wallpaper_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passing false does nothing. Otherwise it mirrors the download ad chain: the native-first
     * path sets pendingAction 2 so that a request-34 result opens the main screen, the
     * interstitial gets a task object instead, and when no ad is shown or any exception occurs the
     * main screen opens directly.
     */
    public final void applyWallpaper(boolean apply) {
        if (apply) {
            pendingAction = 0;
            try {
                if (AdConfig.isPercentEnabled("as_js", "Themeuse_as")) {
                    boolean shown;
                    if (AdConfig.isNativeFirst("Themeuse_st")) {
                        pendingAction = 2;
                        shown = NativeAdManager.getInstance().showAdInActivity(this, "clock_apply");
                        if (!shown) {
                            pendingAction = 0;
                            shown = InterstitialAdManager.getInstance().showAd(this, new ClockApplyNativeFirstTask(this), "clock_apply");
                        }
                        if (!shown) {
                            openMainActivity();
                        }
                    } else {
                        pendingAction = 0;
                        shown = InterstitialAdManager.getInstance().showAd(this, new ClockApplyInterstitialFirstTask(this), "clock_apply");
                        if (!shown) {
                            pendingAction = 2;
                            shown = NativeAdManager.getInstance().showAdInActivity(this, "clock_apply");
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
     * Always loads the remote big image into the preview with a placeholder, then chooses the
     * state from MaterialManager.isDownloaded. If the item is not downloaded, it shows that image
     * and a download button and leaves the clock invisible but still laid out. If it is
     * downloaded, it hides the image, reads <localPath>/config.json and decodes the seven named
     * images from the same folder into fields. A missing config or a parse error shows "data
     * error" and finishes the activity.
     */
    public final void refreshPreview() {
        Glide.with(this).load(material.getBig_image()).placeholder(R.drawable.pre_bg).into(binding.previewImage);
        if (MaterialManager.isDownloaded(material)) {
            binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackgroundResource(R.drawable.button_ripple_secondary);
            binding.detailBottom.textView.setText(R.string.apply);
            binding.clockView.setVisibility(View.VISIBLE);
            binding.previewImage.setVisibility(View.GONE);
            String localPath = MaterialManager.getLocalPath(material);
            //加载本地数据
            StringBuilder configPath = new StringBuilder().append(localPath);
            configPath.append(File.separator).append("config.json");
            WallClockConfig config = null;
            try {
                config = wallClockConfig = GsonUtils.fromJson(FileIOUtils.readFile2String(configPath.toString()), WallClockConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                // A read or parse error is reported and closes the screen, as a null result does.
                config = null;
            }
            if (config == null) {
                ToastUtils.showShort("data error");
                finish();
                return;
            }
            StringBuilder bgPath = new StringBuilder().append(localPath);
            bgPath.append(File.separator).append(wallClockConfig.getBg_img());
            bgBitmap = BitmapFactory.decodeFile(bgPath.toString());
            StringBuilder bpPath = new StringBuilder().append(localPath);
            bpPath.append(File.separator).append(wallClockConfig.getBp_img());
            dialBitmap = BitmapFactory.decodeFile(bpPath.toString());
            StringBuilder szPath = new StringBuilder().append(localPath);
            szPath.append(File.separator).append(wallClockConfig.getSz_img());
            this.szBitmap = BitmapFactory.decodeFile(szPath.toString());
            StringBuilder fzPath = new StringBuilder().append(localPath);
            fzPath.append(File.separator).append(wallClockConfig.getFz_img());
            this.fzBitmap = BitmapFactory.decodeFile(fzPath.toString());
            StringBuilder mzPath = new StringBuilder().append(localPath);
            mzPath.append(File.separator).append(wallClockConfig.getMz_img());
            this.mzBitmap = BitmapFactory.decodeFile(mzPath.toString());
            StringBuilder roundCenterPath = new StringBuilder().append(localPath);
            roundCenterPath.append(File.separator).append(wallClockConfig.getRound_center_img());
            this.roundCenterBitmap = BitmapFactory.decodeFile(roundCenterPath.toString());
            StringBuilder dataBgPath = new StringBuilder().append(localPath);
            dataBgPath.append(File.separator).append(wallClockConfig.getData_bg_img());
            this.dataBgBitmap = BitmapFactory.decodeFile(dataBgPath.toString());
            binding.clockView.setBgBitmap(bgBitmap);
            binding.clockView.setClockDialBitmap(dialBitmap);
            binding.clockView.setSzBitmap(this.szBitmap);
            binding.clockView.setFzBitmap(this.fzBitmap);
            binding.clockView.setMzBitmap(this.mzBitmap);
            binding.clockView.setZzBitmap(this.roundCenterBitmap);
            binding.clockView.setDayBoundBitmap(this.dataBgBitmap);
            binding.clockView.setIsNeedDate(wallClockConfig.getIs_need_data());
            binding.clockView.setIsNeedWeek(wallClockConfig.getIs_need_week());
            binding.clockView.setIsNeedDateBg(wallClockConfig.getIs_need_data_bg());
            String textColor = wallClockConfig.getData_text_color();
            // Text starting with "0x" is rewritten with "#" so that parseColor accepts it, as
            // "0xFFFFFF" becomes "#FFFFFF". Any other prefix, or text that parseColor rejects,
            // leaves the view's color unchanged.
            try {
                if(textColor.startsWith("#")){
                    int color = Color.parseColor(textColor);
                    binding.clockView.setDayAndWeekTextColor(color);
                }else if(textColor.startsWith("0x")){
                    textColor = textColor.replace("0x","#");
                    int color = Color.parseColor(textColor);
                    binding.clockView.setDayAndWeekTextColor(color);
                }
            } catch (IllegalArgumentException e) {
                // A color parseColor rejects keeps the default too.
            }
            binding.clockView.setPointOutSz(wallClockConfig.getIs_point_out_sz());
            binding.clockView.setPointOutFz(wallClockConfig.getIs_point_out_fz());
            binding.clockView.setPointOutMz(wallClockConfig.getIs_point_out_mz());
        } else {
            binding.clockView.setVisibility(View.INVISIBLE);
            binding.previewImage.setVisibility(View.VISIBLE);
            binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackgroundResource(R.drawable.button_ripple_secondary);
            binding.detailBottom.textView.setText(R.string.download);
        }

    }
}
