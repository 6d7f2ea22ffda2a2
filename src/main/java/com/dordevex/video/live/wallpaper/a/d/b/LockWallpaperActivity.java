/*
 * Activity shown over the lock screen that draws the saved secondary wallpaper in a
 * WallPaperTextureView, with a slider whose dismiss closes it. Types 0 and 4 get an orientation
 * sensor whose rotations become texture offsets. Type 5 also loads clock images and options into
 * the clock view. With no usable wallpaper, the window shows the system wallpaper instead.
 * Rendering and the sensor run between onStart and onStop, and the page finishes itself on start
 * or resume once the keyguard is no longer in restricted input mode.
 */
package com.dordevex.video.live.wallpaper.a.d.b;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import app.wallpaper.misc.OrientationSensor;
import app.wallpaper.misc.WallpaperSettings;
import app.ads.download.StatusBarUtil;
import app.ads.download.WallpaperConfig;

import com.blankj.utilcode.util.ToastUtils;
import com.dordevex.video.live.wallpaper.a.c.BaseActivity;
import com.dordevex.video.live.wallpaper.a.c.LockerSliderView;
import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;
import com.dordevex.video.live.wallpaper.databinding.ActivityWallpaperLockBinding;
import com.dordevex.video.live.wallpaper.w_clock.WallClockConfig;

import java.io.File;

public class LockWallpaperActivity extends BaseActivity<ActivityWallpaperLockBinding> implements OrientationSensor.RotationCallback {
    /**
     * True from initView until finish.
     */
    public static boolean lockActive;
    public WallpaperConfig wallpaper;
    /**
     * Set only after a wallpaper is given to the texture view, so onStart and onStop leave
     * rendering alone otherwise.
     */
    public boolean wallpaperReady;
    public OrientationSensor orientationSensor;

    /**
     * These bitmaps are kept only so onDestroy can recycle them.
     */
    public Bitmap bgBitmap;
    public Bitmap dialBitmap;
    public Bitmap szBitmap;
    public Bitmap fzBitmap;
    public Bitmap mzBitmap;
    public Bitmap roundCenterBitmap;
    public Bitmap dataBgBitmap;

    @Override
    public void initData() {

    }

    @Override
    public void onRotationChanged(float[] rotation) {
        // Landscape uses rotation[1] and rotation[2] as they are, while portrait swaps them and
        // negates one. For example, with rotation[1]=0.1 and rotation[2]=0.3, landscape gives
        // (0.1, 0.3) and portrait gives (-0.3, 0.1).
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.textureView.setOffset(rotation[1], rotation[2]);
        } else {
            binding.textureView.setOffset(-rotation[2], rotation[1]);
        }
    }

    @Override
    public void finish() {
        super.finish();
        lockActive = false;
    }

    @Override
    public void initView() {
        lockActive = true;
        // setShowWhenLocked exists only from API 27 (O_MR1); older releases use the window flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            setShowWhenLocked(true);
        }
        wallpaper = WallpaperSettings.getInstance(this).secondaryOption.getValue();
        StatusBarUtil.colorStatusBar(this, Color.TRANSPARENT);
        binding.sliderView.setLockerSliderViewListener(new LockerSliderView.SliderListener() {
            @Override
            public void onTouch() {
                // A touch alone keeps the page open; only a finished slide closes it.
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
        if (wallpaper != null && wallpaper.hasContent()) {
            int type = wallpaper.type;
            if (type == 0 || type == 4) { // 这两种类型跟随重力传感器
                // Only created here; it is registered in onStart and unregistered in onStop.
                orientationSensor = new OrientationSensor(getApplicationContext(), this, 60);
            }
            wallpaperReady = true;
            binding.textureView.setWallpaper(wallpaper);
            // Type 5 also reads config.json from the wallpaper source folder to set up the clock
            // view. A missing or malformed file is reported and closes the page.
            if(wallpaper.type == 5){
                String path = wallpaper.wallpaperPath;
                String configPath = path + File.separator + "config.json";
                WallClockConfig wallClockConfig;
                try {
                    wallClockConfig = GsonUtils.fromJson(FileIOUtils.readFile2String(configPath), WallClockConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    wallClockConfig = null;
                }
                if(wallClockConfig == null){
                    ToastUtils.showShort("data error");
                    finish();
                    return;
                }

                // Each image is its configured file name inside the wallpaper folder; for example,
                // folder "dir" and name "bg.png" give "dir/bg.png". BitmapFactory.decodeFile
                // returns null for a file it cannot decode, and that null is passed to the clock
                // view as is.
                bgBitmap = BitmapFactory.decodeFile(path + File.separator + wallClockConfig.getBg_img());
                dialBitmap = BitmapFactory.decodeFile(path + File.separator + wallClockConfig.getBp_img());
                szBitmap = BitmapFactory.decodeFile(path + File.separator + wallClockConfig.getSz_img());
                fzBitmap = BitmapFactory.decodeFile(path + File.separator + wallClockConfig.getFz_img());
                mzBitmap = BitmapFactory.decodeFile(path + File.separator + wallClockConfig.getMz_img());
                roundCenterBitmap = BitmapFactory.decodeFile(path + File.separator + wallClockConfig.getRound_center_img());
                dataBgBitmap = BitmapFactory.decodeFile(path + File.separator + wallClockConfig.getData_bg_img());

                binding.clockView.setBgBitmap(bgBitmap);
                binding.clockView.setClockDialBitmap(dialBitmap);
                binding.clockView.setSzBitmap(szBitmap);
                binding.clockView.setFzBitmap(fzBitmap);
                binding.clockView.setMzBitmap(mzBitmap);
                binding.clockView.setZzBitmap(roundCenterBitmap);
                binding.clockView.setDayBoundBitmap(dataBgBitmap);
                binding.clockView.setIsNeedDate(wallClockConfig.getIs_need_data());
                binding.clockView.setIsNeedWeek(wallClockConfig.getIs_need_week());
                binding.clockView.setIsNeedDateBg(wallClockConfig.getIs_need_data_bg());

                String dateTextColor = wallClockConfig.getData_text_color();
                // Accepts "#RRGGBB" or "0xRRGGBB" colors; any other form keeps the clock's default
                // color.
                try {
                    if(dateTextColor.startsWith("#")){
                        binding.clockView.setDayAndWeekTextColor(Color.parseColor(dateTextColor));
                    }
                    else if(dateTextColor.startsWith("0x")){
                        // For example, "0xFF8800" becomes "#FF8800" before parsing.
                        binding.clockView.setDayAndWeekTextColor(Color.parseColor(dateTextColor.replace("0x", "#")));
                    }
                } catch (IllegalArgumentException e) {
                    // A color parseColor rejects keeps the default too.
                }
                binding.clockView.setPointOutSz(wallClockConfig.getIs_point_out_sz());
                binding.clockView.setPointOutFz(wallClockConfig.getIs_point_out_fz());
                binding.clockView.setPointOutMz(wallClockConfig.getIs_point_out_mz());


            }

        } else {
            // With nothing to draw, the window lets the system wallpaper show through.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The GL renderer is released, and the sensor is unregistered again because onStop may not
        // have run.
        binding.textureView.renderer.release();
        if (orientationSensor != null) {
            orientationSensor.unregister();
            orientationSensor = null;
        }
        try{
            // The clock's ticking flag is cleared before its bitmaps are recycled. Any exception
            // during this cleanup is printed and ignored.
            binding.clockView.ticking = false;
            if(bgBitmap != null) bgBitmap.recycle();
            if(dialBitmap != null) dialBitmap.recycle();
            if(szBitmap != null) szBitmap.recycle();
            if(fzBitmap != null) fzBitmap.recycle();
            if(mzBitmap != null) mzBitmap.recycle();
            if(roundCenterBitmap != null) roundCenterBitmap.recycle();
            if(dataBgBitmap != null) dataBgBitmap.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes once the keyguard manager reports the device is not in restricted input mode;
        // this check is skipped when the manager is null.
        if(SuperWallPaperApplication.getInstance().getKeyguardManager() != null && !SuperWallPaperApplication.getInstance().getKeyguardManager().inKeyguardRestrictedInputMode()){
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same check as onResume. The return keeps the texture and sensor from starting on a page
        // that is closing.
        if(SuperWallPaperApplication.getInstance().getKeyguardManager() != null && !SuperWallPaperApplication.getInstance().getKeyguardManager().inKeyguardRestrictedInputMode()){
            finish();
            return;
        }
        if (wallpaperReady) {
            // Resumes only when a wallpaper was applied in initView.
            binding.textureView.onResume();
        }
        if (orientationSensor != null) {
            orientationSensor.register();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart, pausing the texture and unregistering the sensor.
        if (wallpaperReady) {
            binding.textureView.onPause();
        }
        if (orientationSensor != null) {
            orientationSensor.unregister();
        }
    }
}
