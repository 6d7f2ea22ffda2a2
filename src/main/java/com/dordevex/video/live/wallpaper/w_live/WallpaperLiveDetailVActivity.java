/*
 * Shows live wallpaper materials from the view model's list in a ViewPager2 and keeps the bottom
 * bar (favorite, download or apply, share) in step with the page on screen through
 * updateCurrentMaterial. Download messages from MaterialManager are matched to the current page by
 * material URL, then update the progress bar or refresh the bar. Downloading and applying both try
 * a native ad and an interstitial ad in an order set by AdConfig, and fall back to the plain
 * action when neither shows. pendingAction tells onActivityResult which of the two flows to
 * continue. Applying stores a WallpaperConfig for the home screen, the lock screen or both through
 * the view model's repository, then opens Main2Activity.
 */
package com.dordevex.video.live.wallpaper.w_live;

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

import com.track.event.util.AnalyticsUtils;
import com.blankj.utilcode.util.SizeUtils;
import app.wallpaper.NativeAdManager;
import app.wallpaper.ToastHelper;
import app.wallpaper.misc.ChooserListener;
import app.wallpaper.misc.OrientationSensor;
import app.wallpaper.misc.WallpaperSettingChooserDialog;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MaterialManager;
import app.ads.util.WallpaperItem;
import app.ads.download.AdConfig;
import app.ads.download.Analytics;
import app.ads.download.AppShareHelper;
import app.ads.download.StatusBarUtil;
import app.ads.download.WallpaperConfig;
import app.ads.download.WallpaperDownloader;
import app.ads.download.WallpaperLauncher;
import app.wallpaper.live.repo.LiveDetailDownloadRetryTask;
import app.wallpaper.live.repo.LiveDetailDownloadTask;
import app.wallpaper.live.repo.LiveDetailReloadTask;
import app.wallpaper.live.repo.LiveDetailRetryTask;

import com.dordevex.video.live.wallpaper.OverScrollLayout;
import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperDetailVBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as a MaterialManager listener in initView to receive download messages. It also
 * serves as the OrientationSensor callback, and the sensor is registered only between onStart and
 * onStop.
 */
public class WallpaperLiveDetailVActivity extends BaseActivity<ActivityWallpaperDetailVBinding>
    implements WallpaperDownloader.MessageListener, OrientationSensor.RotationCallback {

  public WallPaperLiveDetailVAdapter adapter;
  /**
   * Page to open first, read from the "group_index" extra with 0 as the default. It is applied
   * just once, in submitMaterials.
   */
  public int groupIndex;
  public WallPaperLiveListViewModel viewModel;
  public OrientationSensor sensor;
  public long lastClickTime;
  /**
   * Item of the page on screen, set only by updateCurrentMaterial. It is null until a page
   * resolves; the instanceof checks in the click handlers are false on null, so those taps do
   * nothing then.
   */
  public WallpaperItem currentMaterial;
  /**
   * Makes submitMaterials jump to groupIndex for the first list only, so later list updates do not
   * pull the user back to the starting page.
   */
  public boolean firstLoad = true;
  /**
   * Holds one of the PENDING_ constants. It is set before a native ad is shown, so the value is
   * already in place when the result arrives.
   */
  public int pendingAction;
  public WallpaperSettingChooserDialog chooserDialog;
  /**
   * Local path given to showChooser. The chooser listener reads this field instead of capturing an
   * argument, because the dialog and its listener are built once and reused for later materials.
   */
  public String materialUrl;
  /**
   * Set when result 153 comes back without RESULT_OK. onResume then checks whether the live
   * wallpaper became active anyway.
   */
  public boolean pendingApply;

  @Override
  public String getPageName() {
    return "live_detail";
  }

  @Override
  public String getRefreshKey() {
    return "open_4d_detail";
  }

  @Override
  public String getBackPlacement() {
    return "back_4d_detail";
  }

  @Override
  public void initData() {
    // Built here but registered in onStart, so it must exist before the first onStart. It reads
    // viewModel, which is created in initView, so initView must run before this method.
    sensor = new OrientationSensor(getApplicationContext(), this, 60);
    viewModel.materials.observe(this, this::submitMaterials);
  }

  @Override
  public void initView() {
    StatusBarUtil.colorStatusBar(this, Color.TRANSPARENT);
    StatusBarUtil.offsetForStatusBar(binding.topBar.rootView);
    groupIndex = getIntent().getIntExtra("group_index", 0);
    binding.topBar.leftIcon.setImageResource(R.drawable.ic_toolbar_back_new);
    binding.topBar.leftIcon.setOnClickListener(view -> {
      finish();
      logBackEvent("back_icon");
    });
    viewModel = new ViewModelProvider(this).get(WallPaperLiveListViewModel.class);
    adapter = new WallPaperLiveDetailVAdapter(this);
    // 3dp is converted to pixels for the gap between pages.
    binding.pager.setPageTransformer(new MarginPageTransformer(SizeUtils.dp2px(3.0F)));
    binding.pager.setAdapter(adapter);
    binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // Order matters here: the bar is refreshed for the new page first, then the previous page's
      // holder is released before the new position is selected.
      @Override
      public void onPageSelected(int position) {
        updateCurrentMaterial();
        adapter.releaseHolder();
        adapter.selectPosition(position);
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
      public void onOverScrollTop() {
        // Over-scrolling past either end shows the same hint, since there is no page further in
        // that direction.
        ToastHelper.makeText(WallpaperLiveDetailVActivity.this,
            R.string.swipe_to_other_materials, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onOverScrollBottom() {
        ToastHelper.makeText(WallpaperLiveDetailVActivity.this,
            R.string.swipe_to_other_materials, Toast.LENGTH_SHORT).show();
      }
    });
    adapter.setOnItemClickListener((position, item) -> {
      toggleFullscreen();
    });
    binding.detailBottom.thirdImage.setOnClickListener(v -> {
      Analytics.logEvent("wallpaper4d_detail_click_share");
      AppShareHelper.shareApp(this);
    });
    MaterialManager manager = MaterialManager.getInstance();
    // Guard against adding the activity twice, which would deliver every download message to it
    // twice.
    if (!manager.listeners.contains(this)) {
      manager.listeners.add(this);
    }
    binding.detailBottom.secondImage.setOnClickListener(v -> {
      // Ignores taps mid-swipe, because currentMaterial may not yet match the page the user lands
      // on.
      if (binding.pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
        return;
      }
      if (currentMaterial instanceof RemoteWallPaperLiveMaterial) {
        RemoteWallPaperLiveMaterial material = (RemoteWallPaperLiveMaterial) currentMaterial;
        // A downloaded material toggles the full-screen preview, and one not yet downloaded starts
        // the download flow.
        if (MaterialManager.isDownloaded(material)) {
          toggleFullscreen();
        } else {
          downloadMaterial(material);
        }
      }
    });
    binding.detailBottom.contentLayout.setOnClickListener(v -> {
      if (binding.pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
        return;
      }
      if (currentMaterial instanceof RemoteWallPaperLiveMaterial) {
        RemoteWallPaperLiveMaterial material = (RemoteWallPaperLiveMaterial) currentMaterial;
        // Once the material is downloaded, the chooser receives the material's local file path
        // rather than its remote URL.
        if (MaterialManager.isDownloaded(material)) {
          HashMap<String, String> map = new HashMap<>();
          map.put("name", material.getItem_name());
          Analytics.logEventWithParams(this.pageName + "_apply_chooser", map);
          showChooser(MaterialManager.getLocalPath(material));
        } else {
          downloadMaterial(material);
        }
      }
    });
    binding.detailBottom.firstImage.setOnClickListener(this::toggleFavorite);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // With RESULT_OK the apply flow runs at once. Any other result is deferred to onResume through
    // pendingApply.
    if (requestCode == 153) {
      if (resultCode == Activity.RESULT_OK) {
        pendingApply = false;
        applyWallpaper(true);
      } else {
        pendingApply = true;
      }
    } else if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
      // Replays the bottom button click, so the download-or-chooser decision is made again with
      // the material's current state.
      binding.detailBottom.contentLayout.performClick();
    } else if (pendingAction != PENDING_NONE){
      // Only request 34 resumes the pending flow. Any other request code still clears
      // pendingAction below, so a stale action cannot fire on a later result.
      if (requestCode == 34) {
        if (pendingAction == PENDING_APPLY) {
          openMainActivity();
        } else if (pendingAction == PENDING_DOWNLOAD) {
          WallpaperDownloadActivity.start(this, currentMaterial);
        }
      }
      pendingAction = PENDING_NONE;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    logBackEvent("sys");
  }

  public void unregisterListeners() {
    MaterialManager.getInstance().listeners.remove(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The sensor is already unregistered in onStop. Nulling it drops the reference once the
    // activity is gone.
    sensor.unregister();
    sensor = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (adapter != null) {
      // Stops the current page's holder while paused. onResume selects the current page again to
      // restore it.
      adapter.releaseHolder();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reselects only when the pager is idle, because mid-scroll the current item may not be the
    // page the user ends on.
    if (adapter != null && binding.pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
      updateCurrentMaterial();
      int currentItem = binding.pager.getCurrentItem();
      adapter.selectPosition(currentItem);
    }
    if (pendingApply) {
      pendingApply = false;
      // Applies only if the live wallpaper service is now active; otherwise the user is told the
      // apply failed.
      if (WallpaperLauncher.isLiveWallpaperActive()) {
        applyWallpaper(true);
      } else {
        ToastHelper.makeText(this, R.string.failed_apply_live, Toast.LENGTH_SHORT).show();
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

  // Action to resume in onActivityResult once a shown ad has closed.
  private static final int PENDING_NONE = 0;
  private static final int PENDING_DOWNLOAD = 1;
  private static final int PENDING_APPLY = 2;

  /**
   * Starts a download unless MaterialManager reports this material is already downloading, so
   * repeat taps do nothing. With the ad switch on and native first, it shows a native ad with
   * PENDING_DOWNLOAD set, then tries an interstitial that carries LiveDetailDownloadTask, and
   * opens WallpaperDownloadActivity directly if neither shows. With interstitial first the order
   * is reversed and uses LiveDetailDownloadRetryTask.
   */
  public final void downloadMaterial(RemoteWallPaperLiveMaterial material) {
    if (MaterialManager.isDownloading(material)) {
      return;
    }
    HashMap<String, String> map = new HashMap<>();
    map.put("name", material.getItem_name());
    AnalyticsUtils.logWithSuffix(new StringBuilder(), pageName, "_download", map);
    binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
    binding.detailBottom.textView.setBackground(null);
    // Resets any action left from an earlier flow before the ad choice is made.
    pendingAction = PENDING_NONE;
    try {
      if (AdConfig.isPercentEnabled("as_js", "download_as")) {
        if (AdConfig.isNativeFirst("download_st")) {
          pendingAction = PENDING_DOWNLOAD;
          boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "live_detail_download");
          if (!shown) {
            // The native ad did not show, so nothing should resume from onActivityResult before
            // the interstitial is tried.
            pendingAction = PENDING_NONE;
            shown = InterstitialAdManager.getInstance().showAd(this, new LiveDetailDownloadTask(this), "live_detail_download");
          }
          if (!shown) {
            WallpaperDownloadActivity.start(this, currentMaterial);
          }
        } else {
          pendingAction = PENDING_NONE;
          boolean shown = InterstitialAdManager.getInstance().showAd(this, new LiveDetailDownloadRetryTask(this), "live_detail_download");
          if (!shown) {
            pendingAction = PENDING_DOWNLOAD;
            shown = NativeAdManager.getInstance().showAdInActivity(this, "live_detail_download");
          }
          if (!shown) {
            pendingAction = PENDING_NONE;
            WallpaperDownloadActivity.start(this, currentMaterial);
          }
        }
      } else {
        WallpaperDownloadActivity.start(this, currentMaterial);
      }
    } catch(Exception e) {
      WallpaperDownloadActivity.start(this, currentMaterial);
    }
  }

  @Override
  public void onFailed(String url) {
    // Download messages can arrive after the activity is destroyed; returning here keeps the
    // binding's views untouched.
    if (isDestroyed()) {
      return;
    }
    if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(url)) {
      updateCurrentMaterial();
      // The page is redrawn only while resumed; onResume reselects the page in any case.
      if (resumed) {
        int currentItem = binding.pager.getCurrentItem();
        adapter.notifyItemChanged(currentItem);
      }
    }
  }

  @Override
  @SuppressLint("DefaultLocale")
  public void onProgress(String url, int progress) {
    if (isDestroyed()) {
      return;
    }
    if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(url)) {
      binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
      binding.detailBottom.textView.setBackground(null);
      binding.detailBottom.progressBar.setProgress(progress);
      // The progress is shown as a percentage, e.g. progress 42 gives "42%".
      binding.detailBottom.textView.setText(String.format("%d%%", progress));
    }
  }

  @Override
  public void onComplete(String url) {
    if (isDestroyed()) {
      return;
    }
    if (currentMaterial != null && currentMaterial.getMaterialUrl().equals(url)) {
      ToastHelper.makeText(this, R.string.download_completed, Toast.LENGTH_SHORT).show();
      // Refreshing the bar hides the progress bar and switches the button to the apply state for
      // the finished material.
      updateCurrentMaterial();
    }
  }

  /**
   * Flips the current material's favorite flag and the icon together. The old value decides the
   * database step: a true value removes the FavoriteWallpapers row, which is keyed by material
   * type and uniqid, and a false value adds it. The analytics event is logged only on add.
   */
  public void toggleFavorite(View view) {
    if (currentMaterial == null) {
      return;
    }
    if ((System.currentTimeMillis() - lastClickTime) > 0) {
      lastClickTime = System.currentTimeMillis();
      boolean selected = this.currentMaterial.isFavorite();
      this.currentMaterial.setFavorite(!selected);
      binding.detailBottom.firstImage.setSelected(!selected);
      if (selected) {
        FavoriteWallpapers wallpapers = new FavoriteWallpapers();
        wallpapers.setMaterialType(this.currentMaterial.getMaterialType());
        wallpapers.setUniqid(this.currentMaterial.getUniqid());
        this.viewModel.localRepository.removeFavorite(wallpapers);
      } else {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", this.currentMaterial.getItem_name());
        Analytics.logEventWithParams("favorite_live", params);
        FavoriteWallpapers wallpapers = new FavoriteWallpapers();
        wallpapers.setMaterialType(this.currentMaterial.getMaterialType());
        wallpapers.setUniqid(this.currentMaterial.getUniqid());
        this.viewModel.localRepository.addFavorite(wallpapers);
      }
    }
  }

  /**
   * Does nothing when success is false, which is how applyLock defers to applyHome. The ad
   * ordering matches downloadMaterial, using PENDING_APPLY, the two apply tasks and
   * openMainActivity as the fallback.
   */
  public final void applyWallpaper(boolean success) {
    if (success) {
      pendingAction = PENDING_NONE;
      try {
        if (AdConfig.isPercentEnabled("as_js", "Themeuse_as")) {
          if (AdConfig.isNativeFirst("Themeuse_st")) {
            pendingAction = PENDING_APPLY;
            boolean shown = NativeAdManager.getInstance().showAdInActivity(this, "live_detail_apply");
            if (!shown) {
              // The native ad did not show, so the pending action is cleared before the
              // interstitial is tried.
              pendingAction = PENDING_NONE;
              shown = InterstitialAdManager.getInstance().showAd(this, new LiveDetailRetryTask(this), "live_detail_apply");
            }
            if (!shown) {
              openMainActivity();
            }
          } else {
            pendingAction = PENDING_NONE;
            boolean shown = InterstitialAdManager.getInstance().showAd(this, new LiveDetailReloadTask(this), "live_detail_apply");
            if (!shown) {
              pendingAction = PENDING_APPLY;
              shown = NativeAdManager.getInstance().showAdInActivity(this, "live_detail_apply");
            }
            if (!shown) {
              pendingAction = PENDING_NONE;
              openMainActivity();
            }
          }
        } else {
          openMainActivity();
        }
      } catch(Exception e) {
        openMainActivity();
      }
    }
  }

  public final void openMainActivity() {
    startActivity(Main2Activity.createApplySuccessIntent(this));
  }

  /**
   * Static wrapper that takes the activity as an argument.
   */
  public static void startMainActivity(WallpaperLiveDetailVActivity activity) {
    activity.openMainActivity();
  }

  @Override
  public void onRotationChanged(float[] angle) {
    if (adapter != null) {
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        adapter.forwardScroll(angle[1], angle[2]);
      } else {
        adapter.forwardScroll(-angle[2], angle[1]);
      }
    }
  }

  /**
   * True while the bottom UI is hidden for the full-screen preview.
   */
  public boolean uiHidden;

  public final void toggleFullscreen() {
    uiHidden = !uiHidden;
    if (uiHidden) {
      binding.group.setVisibility(View.GONE);
      binding.secondGroup.setVisibility(View.VISIBLE);
    } else {
      binding.secondGroup.setVisibility(View.GONE);
      binding.group.setVisibility(View.VISIBLE);
      // updateCurrentMaterial skips the button labels while hidden, so it is run again on show to
      // bring the bar up to date.
      updateCurrentMaterial();
    }
  }

  public final void submitMaterials(List<WallpaperItem> list) {
    // Hands the adapter a new ArrayList instead of the LiveData's own list instance.
    adapter.submitList(new ArrayList<>(list));
    if (firstLoad) {
      firstLoad = false;
      // Jumps without animation to the page requested by the launching intent.
      binding.pager.setCurrentItem(groupIndex, false);
    }
  }

  public static void refreshCurrentMaterial(WallpaperLiveDetailVActivity activity) {
    activity.updateCurrentMaterial();
  }

  /**
   * Returns with no change when the adapter has no item for the current page. The progress bar,
   * currentMaterial and the favorite icon are updated even while the UI is hidden; the button
   * state is updated only when visible.
   */
  public final void updateCurrentMaterial() {
    int currentItem = binding.pager.getCurrentItem();
    WallpaperItem item = adapter.getItem(currentItem);
    if (item == null) {
      return;
    }
    binding.detailBottom.progressBar.setVisibility(View.GONE);
    currentMaterial = item;
    binding.detailBottom.firstImage.setSelected(item.isFavorite());
    if (item instanceof RemoteWallPaperLiveMaterial) {
      // A downloaded material shows the apply label and icon; otherwise the download label and
      // icon are shown.
      if (MaterialManager.isDownloaded(item)) {
        if (uiHidden) return;
        binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
        binding.detailBottom.textView.setBackgroundResource(R.drawable.detail_btn_text_apply);
        binding.detailBottom.textView.setText(R.string.apply);
        binding.detailBottom.secondImage.setImageResource(R.drawable.material_preview_btn_apply);
      } else {
        if (uiHidden) return;
        binding.detailBottom.secondImage.setImageResource(R.drawable.material_preview_btn_download);
        binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
        binding.detailBottom.textView.setBackgroundResource(R.drawable.detail_btn_text_apply);
        binding.detailBottom.textView.setText(R.string.download);
      }
    }
  }

  /**
   * Builds the dialog once and reuses it later. Option one sets both the lock and home screens,
   * option two sets only home, and option three sets only the lock screen and applies at once.
   */
  public final void showChooser(String materialUrl) {
    this.materialUrl = materialUrl;
    if (chooserDialog == null) {
      chooserDialog = new WallpaperSettingChooserDialog(this);
      chooserDialog.setListener(new ChooserListener() {
        @Override
        public void onOptionOneChanged(boolean isChecked) {
          // Lock is stored with applyNow false, so the apply step runs once, from applyHome.
          applyLock(WallpaperLiveDetailVActivity.this, WallpaperLiveDetailVActivity.this.materialUrl, false);
          applyHome(WallpaperLiveDetailVActivity.this, WallpaperLiveDetailVActivity.this.materialUrl);
          HashMap<String, String> params = new HashMap<>();
          params.put("click", "home_lock");
          params.put("clickHomeLock", currentMaterial == null ? "unknown" : currentMaterial.getItem_name());
          AnalyticsUtils.logWithSuffix(new StringBuilder(), pageName, "_chooser", params);
        }

        @Override
        public void onOptionTwoChanged(boolean isChecked) {
          applyHome(WallpaperLiveDetailVActivity.this, WallpaperLiveDetailVActivity.this.materialUrl);
          HashMap<String, String> params = new HashMap<>();
          params.put("click", "home");
          params.put("clickHome", currentMaterial == null ? "unknown" : currentMaterial.getItem_name());
          AnalyticsUtils.logWithSuffix(new StringBuilder(), pageName, "_chooser", params);
        }

        @Override
        public void onOptionThreeChanged(boolean isChecked) {
          applyLock(WallpaperLiveDetailVActivity.this, WallpaperLiveDetailVActivity.this.materialUrl, true);
          HashMap<String, String> params = new HashMap<>();
          params.put("click", "lock");
          params.put("clickLock", currentMaterial == null ? "unknown" : currentMaterial.getItem_name());
          AnalyticsUtils.logWithSuffix(new StringBuilder(), pageName, "_chooser", params);
        }
      });
    }
    chooserDialog.show();
    HashMap<String, String> params = new HashMap<>();
    params.put("action", "show");
    AnalyticsUtils.logWithSuffix(new StringBuilder(), pageName, "_chooser", params);
  }

  /**
   * Stores the path in the lock-screen config and enables the live lock. The ad and Main2Activity
   * step then runs only when applyNow is true.
   */
  public static void applyLock(WallpaperLiveDetailVActivity activity, String materialUrl, boolean applyNow) {
    WallpaperConfig config = WallpaperConfig.getLockInstance();
    config.type = 1;
    config.playlistName = "none";
    config.wallpaperPath = materialUrl;
    activity.viewModel.dataRepository.setSecondaryOption(config);
    activity.viewModel.dataRepository.setLiveLockEnabled(true);
    activity.applyWallpaper(applyNow);
  }

  /**
   * Stores the path in the home config. If the live wallpaper is not active, it opens the
   * wallpaper chooser instead of the apply step.
   */
  public static void applyHome(WallpaperLiveDetailVActivity activity, String materialUrl) {
    WallpaperConfig config = WallpaperConfig.getInstance();
    config.type = 1;
    config.playlistName = "none";
    config.wallpaperPath = materialUrl;
    activity.viewModel.dataRepository.setPrimaryOption(config);
    if (!WallpaperLauncher.isLiveWallpaperActive()) {
      WallpaperLauncher.openWallpaperChooser(activity);
    } else {
      activity.applyWallpaper(true);
    }
  }
}
