/*
 * Splash screen that schedules the move to Main2Activity after a fixed delay, and meanwhile starts
 * refreshes of three wallpaper repositories and sets up logging.
 */
package com.dordevex.video.live.wallpaper.a.c;

import android.content.Intent;
import android.graphics.Color;

import app.ads.download.StatusBarUtil;
import app.wallpaper.repo.RemoteWallpaperRepository;
import app.wallpaper.repository.RemoteWallpaper4dRepository;
import app.wallpaper.live.repo.RemoteWallLiveGroupRepository;
import app.callback.Logger;

import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;
import com.dordevex.video.live.wallpaper.databinding.ActivityLaunchBinding;

public class LaunchActivity extends BaseActivity<ActivityLaunchBinding> {
    /**
     * Delay in milliseconds before openMainActivity runs.
     */
    private static final long SPLASH_DELAY = 2000;

    @Override
    public void initView() {
        StatusBarUtil.colorStatusBar(this, Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        // Simple delay then open Main2Activity
        handler.postDelayed(this::openMainActivity, SPLASH_DELAY);

        // The move is posted before this block, so an exception from a refresh or the logger setup
        // is dropped and navigation still happens; any steps after the throwing one are skipped.
        try {
            RemoteWallpaperRepository.getInstance(this).refresh();
            RemoteWallpaper4dRepository.getInstance(this).refreshIfStale();
            RemoteWallLiveGroupRepository.getInstance(this).refreshIfStale();

            Logger.Builder builder = new Logger.Builder();
            builder.logEnabled = true;
            builder.build(this, "YOUR_API_KEY");
        } catch (Exception ignored) {
        }
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, Main2Activity.class);
        startActivity(intent);
        // finish removes the splash screen, so pressing back on the main screen does not return
        // here.
        finish();
    }
}
