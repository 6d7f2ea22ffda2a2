/*
 * Shows one wallpaper item, downloads it when needed, previews it and returns RESULT_OK to the
 * caller. start() passes the item through a static field, and initView() takes it and registers
 * the activity as a MaterialManager download listener. It then simulates a tap on the bottom bar,
 * which either finishes at once for a downloaded item or starts its download. Download callbacks,
 * filtered by URL, drive the progress bar and call refreshContent(), which shows either a clock
 * view built from config.json or the texture view. For types 0 and 4 an orientation sensor feeds
 * texture view offsets between onStart and onStop.
 */
package com.dordevex.video.live.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.track.event.util.AnalyticsUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import app.wallpaper.ToastHelper;
import app.wallpaper.misc.OrientationSensor;
import app.ads.util.WallpaperItem;
import app.ads.download.WallpaperDownloader;
import app.ads.download.StatusBarUtil;
import app.ads.interstitial.MaterialManager;

import com.blankj.utilcode.util.ToastUtils;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperDownloadBinding;
import com.dordevex.video.live.wallpaper.w_clock.WallClockConfig;

import java.io.File;

public class WallpaperDownloadActivity extends BaseActivity<ActivityWallpaperDownloadBinding> implements WallpaperDownloader.MessageListener, OrientationSensor.RotationCallback {

    /**
     * This is the one-shot handoff from start(). initView() reads it and then clears it.
     */
    public static WallpaperItem pendingMaterial;

    /**
     * Item on screen; a null item makes initView() finish before any view is bound to it.
     */
    public WallpaperItem material;
    public OrientationSensor orientationSensor;

    /**
     * Layers of the type-5 clock face, decoded from the item's folder in refreshContent() and
     * recycled in onDestroy(); they stay null for other types.
     */
    public Bitmap bgBitmap;
    public Bitmap clockDialBitmap;
    public Bitmap szBitmap;
    public Bitmap fzBitmap;
    public Bitmap mzBitmap;
    public Bitmap zzBitmap;
    public Bitmap dayBoundBitmap;

    public static void start(Activity activity, WallpaperItem bean) {
        // The material is handed over through a static field and taken in initView().
        pendingMaterial = bean;
        Intent intent = new Intent(activity, WallpaperDownloadActivity.class);
        // The caller receives request code 115 in onActivityResult; RESULT_OK is set only by
        // finishWithResult().
        activity.startActivityForResult(intent, 115);
    }

    @Override
    public String getPageName() {
        return "open_wallpaper_download";
    }

    @Override
    public void onFailed(String url) {
        if (!isDestroyed()) {
            if (material != null && material.getMaterialUrl().equals(url)) {
                refreshContent();
            }

        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onProgress(String url, int progress) {
        if (!isDestroyed()) {
            if (material != null && material.getMaterialUrl().equals(url)) {
                binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
                binding.detailBottom.textView.setBackground(null);
                binding.detailBottom.progressBar.setProgress(progress);
                binding.detailBottom.textView.setText(String.format("%d%%", progress));
            }
        }
    }

    @Override
    public void onComplete(String url) {
        if (!isDestroyed()) {
            if (material != null && material.getMaterialUrl().equals(url)) {
                ToastHelper.makeText(this, 2131689631, Toast.LENGTH_SHORT).show();
                refreshContent();
            }
        }
    }

    @Override
    public void onRotationChanged(float[] rotation) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.textureView.setOffset(rotation[1], rotation[2]);
        } else {
            binding.textureView.setOffset(-rotation[2], rotation[1]);
        }
    }

    public void onUnbind() {
        // This must mirror the registration in initView(). Otherwise the manager keeps a listener
        // pointing at this activity after unbind.
        MaterialManager.getInstance().listeners.remove(this);
    }

    @Override
    public void initData() {
        // Runs after initView() has taken the material, so the sensor matches its type.
        initOrientationSensor();
    }

    public void initOrientationSensor() {
        // Only types 4 and 0 get an orientation sensor. For other types orientationSensor stays
        // null, and the null checks in onStart, onStop and onDestroy skip it.
        if (material != null) {
            int type = material.getWallpaperType();
            if (type == 4 || type == 0) {
                orientationSensor = new OrientationSensor(getApplicationContext(), this, 60);
            }
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.colorStatusBar(this, 0);
        StatusBarUtil.offsetForStatusBar(binding.topBar.rootView);
        // Clearing the static field at once means a launch that skips start() finds null and
        // closes with the "Data Empty" toast instead of showing an earlier item.
        material = pendingMaterial;
        pendingMaterial = null;
        if (material == null) {
            ToastHelper.makeText(this, "Data Empty", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        binding.topBar.leftIcon.setImageResource(2131230828);
        // The back icon logs "back_icon" while the system back key logs "sys", so the two exits
        // can be told apart.
        binding.topBar.leftIcon.setOnClickListener(view -> {
            finish();
            logBackEvent("back_icon");
        });

        MaterialManager materialManager = MaterialManager.getInstance();
        // The contains check prevents duplicate progress callbacks if initView runs again.
        if (!materialManager.listeners.contains(this)) {
            materialManager.listeners.add(this);
        }

        // The bottom bar is the single action. It finishes with the result when the item is
        // downloaded, starts a download when none is running, and does nothing while one is in
        // progress. If startDownload returns false, the toast and refreshContent undo the progress
        // display set just above.
        binding.detailBottom.contentLayout.setOnClickListener(v -> {
            if (MaterialManager.isDownloaded(material)) {
                MaterialManager.getLocalPath(material);
                finishWithResult();
            } else if (!MaterialManager.isDownloading(material)) {
                binding.detailBottom.progressBar.setVisibility(View.VISIBLE);
                binding.detailBottom.textView.setBackground(null);
                if (!MaterialManager.startDownload(material)) {
                    ToastHelper.makeText(this, 2131689631, Toast.LENGTH_SHORT).show();
                    refreshContent();
                }
            }

        });
        // refreshContent runs first so the views match the current state. The simulated tap then
        // closes the screen at once for a downloaded item or starts the download for a missing
        // one.
        refreshContent();
        binding.detailBottom.contentLayout.performClick();

        hideBottomIcons();
    }

    /**
     * Rebuilds the screen from the download state; it is called on first show, on failure, on
     * completion and when startDownload fails, and it needs material to be non-null.
     */
    public final void refreshContent(){
        binding.detailBottom.progressBar.setVisibility(View.GONE);
        binding.detailBottom.firstImage.setSelected(material.isFavorite());
        Glide.with(this).load(material.getBig_image()).placeholder(2131230910).into(binding.imageView);
        if (MaterialManager.isDownloaded(material)) {
            binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackgroundResource(2131230871);
            binding.detailBottom.textView.setText(2131689502);
            binding.detailBottom.secondImage.setImageResource(2131230838);
            if (material.getWallpaperType() == 5) {
                binding.clockView.setVisibility(View.VISIBLE);
                binding.textureView.setVisibility(View.GONE);
                String materialFolderPath = MaterialManager.getLocalPath(material);
                // Builds folder + separator + "config.json"; the image paths below are joined the
                // same way from file names held in the config.
                String configPath = AnalyticsUtils.concat(AnalyticsUtils.newBuilder(materialFolderPath), File.separator, "config.json");
                WallClockConfig config = null;
                try {
                    config = GsonUtils.fromJson(FileIOUtils.readFile2String(configPath), WallClockConfig.class);
                } catch (Exception e) {
                    // A malformed file is reported and closes the screen, as a missing one does.
                    e.printStackTrace();
                    config = null;
                }
                // Returning here skips the bitmap decoding, so the bitmap fields keep their
                // earlier values, which are null on the first run.
                if (config == null) {
                    ToastUtils.showShort("data error");
                    finish();
                    return;
                }
                // BitmapFactory.decodeFile returns null for a file it cannot read or decode, and
                // that null goes to the clock view unchanged.
                bgBitmap = BitmapFactory.decodeFile(new StringBuilder().append(AnalyticsUtils.newBuilder(materialFolderPath)).append(File.separator).append(config.getBg_img()).toString());
                clockDialBitmap = BitmapFactory.decodeFile(new StringBuilder().append(AnalyticsUtils.newBuilder(materialFolderPath)).append(File.separator).append(config.getBp_img()).toString());
                szBitmap = BitmapFactory.decodeFile(new StringBuilder().append(AnalyticsUtils.newBuilder(materialFolderPath)).append(File.separator).append(config.getSz_img()).toString());
                fzBitmap = BitmapFactory.decodeFile(new StringBuilder().append(AnalyticsUtils.newBuilder(materialFolderPath)).append(File.separator).append(config.getFz_img()).toString());
                mzBitmap = BitmapFactory.decodeFile(new StringBuilder().append(AnalyticsUtils.newBuilder(materialFolderPath)).append(File.separator).append(config.getMz_img()).toString());
                zzBitmap = BitmapFactory.decodeFile(new StringBuilder().append(AnalyticsUtils.newBuilder(materialFolderPath)).append(File.separator).append(config.getRound_center_img()).toString());
                dayBoundBitmap = BitmapFactory.decodeFile(new StringBuilder().append(AnalyticsUtils.newBuilder(materialFolderPath)).append(File.separator).append(config.getData_bg_img()).toString());
                binding.clockView.setBgBitmap(bgBitmap);
                binding.clockView.setClockDialBitmap(clockDialBitmap);
                binding.clockView.setSzBitmap(szBitmap);
                binding.clockView.setFzBitmap(fzBitmap);
                binding.clockView.setMzBitmap(mzBitmap);
                binding.clockView.setZzBitmap(zzBitmap);
                binding.clockView.setDayBoundBitmap(dayBoundBitmap);
                binding.clockView.setIsNeedDate(config.getIs_need_data());
                binding.clockView.setIsNeedWeek(config.getIs_need_week());
                binding.clockView.setIsNeedDateBg(config.getIs_need_data_bg());
                String dataTextColor = config.getData_text_color();
                try {
                    // A "#" value is parsed as is, and a "0x" prefix is rewritten, for example
                    // "0xFF8800" to "#FF8800". Any other prefix leaves the clock view's text color
                    // unchanged.
                    if (dataTextColor.startsWith("#")) {
                        binding.clockView.setDayAndWeekTextColor(Color.parseColor(dataTextColor));
                    } else if (dataTextColor.startsWith("0x")) {
                        dataTextColor = dataTextColor.replace("0x", "#");
                        binding.clockView.setDayAndWeekTextColor(Color.parseColor(dataTextColor));
                    }
                } catch (IllegalArgumentException e) {
                    // A color parseColor rejects keeps the default too.
                }
                binding.clockView.setPointOutSz(config.getIs_point_out_sz());
                binding.clockView.setPointOutFz(config.getIs_point_out_fz());
                binding.clockView.setPointOutMz(config.getIs_point_out_mz());
            } else {
                binding.clockView.setVisibility(View.GONE);
                binding.textureView.setVisibility(View.VISIBLE);
                binding.textureView.setMaterial(material);
                // When the activity is already resumed, as when a download completes while it is
                // visible, the texture view is resumed here because onResume has already run.
                if (resumed) {
                    binding.textureView.onResume();
                }
            }
        } else {
            binding.clockView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the texture view's space in the layout while there
            // is nothing to play.
            binding.textureView.setVisibility(View.INVISIBLE);
            binding.detailBottom.contentLayout.setVisibility(View.VISIBLE);
            binding.detailBottom.textView.setBackgroundResource(2131230871);
            binding.detailBottom.textView.setText(2131689503);
        }
    }

    private void hideBottomIcons() {
        binding.detailBottom.thirdImage.setVisibility(View.GONE);
        binding.detailBottom.firstImage.setVisibility(View.GONE);
        binding.detailBottom.secondImage.setVisibility(View.GONE);
    }

    public final void finishWithResult() {
        // This is the only exit that sets RESULT_OK; the back icon and the back key finish without
        // a result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logBackEvent("sys");
    }

    @Override
    public void onDestroy() {
        // Teardown order: the download listener is removed, the sensor is unregistered and
        // dropped, and the texture view is released. Then the clock's ticking flag is cleared
        // before the bitmaps are recycled. Any exception during the clock cleanup is printed and
        // swallowed.
        super.onDestroy();
        onUnbind();
        if (orientationSensor != null) {
            orientationSensor.unregister();
            orientationSensor = null;
        }
        binding.textureView.release();

        try {
            binding.clockView.ticking = false;
            if (bgBitmap != null) {
                bgBitmap.recycle();
            }
            if (clockDialBitmap != null) {
                clockDialBitmap.recycle();
            }
            if (szBitmap != null) {
                szBitmap.recycle();
            }
            if (fzBitmap != null) {
                fzBitmap.recycle();
            }
            if (mzBitmap != null) {
                mzBitmap.recycle();
            }
            if (zzBitmap != null) {
                zzBitmap.recycle();
            }
            if (dayBoundBitmap != null) {
                dayBoundBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume below, so the texture view runs only while the activity is in the
        // foreground.
        binding.textureView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.textureView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so sensor updates arrive only while
        // the activity is started.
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
}
