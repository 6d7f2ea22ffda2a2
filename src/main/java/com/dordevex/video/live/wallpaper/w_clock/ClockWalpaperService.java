/*
 * Runs a live wallpaper that draws an analog clock whose layers come from a downloaded folder. The
 * service forwards its own create, start and destroy callbacks through a
 * ServiceLifecycleDispatcher, and each engine observes that lifecycle while also keeping a
 * registry of its own. Whenever the engine's settings publish a primary option,
 * applyWallpaperConfig reads config.json from that option's folder and builds a fresh ClockView
 * from the images it lists. A Timer ticks once a second on its own thread. While the engine is
 * visible, each tick posts a message to a Handler, which locks the surface and calls drawFrame.
 */
package com.dordevex.video.live.wallpaper.w_clock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ServiceLifecycleDispatcher;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import app.ads.download.WallpaperConfig;
import app.wallpaper.misc.WallpaperSettings;
import app.callback.Logger;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ClockWalpaperService extends WallpaperService implements LifecycleOwner {
    /**
     * Turns the service's callbacks into lifecycle events, and getLifecycle hands out this
     * dispatcher's lifecycle for both the service and its engines.
     */
    public final ServiceLifecycleDispatcher lifecycleDispatcher = new ServiceLifecycleDispatcher(this);
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleDispatcher.getLifecycle();
    }

    @Override
    public void onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate();
        super.onCreate();
        // The bind hook is called right after creation because onBind is not overridden in this
        // class, so this call is what moves the lifecycle on to started.
        lifecycleDispatcher.onServicePreSuperOnBind();
    }

    @Override
    public Engine onCreateEngine() {
        // Each call builds a separate engine, and every engine runs its own timer, Handler and
        // ClockView.
        return new ClockWallpaperEngine();
    }

    @Override
    public void onDestroy() {
        // The stop and destroy events reach observers, including live engines, before
        // super.onDestroy runs.
        lifecycleDispatcher.onServicePreSuperOnDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        lifecycleDispatcher.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }
    /**
     * Holds the per-surface state: the current ClockView, the one-second Timer, and the Handler
     * that turns timer ticks into draws on the Handler's thread.
     */
    public class ClockWallpaperEngine extends Engine implements LifecycleOwner, DefaultLifecycleObserver {
        public WallpaperSettings settings;
        /**
         * This registry is fed from onCreate, visibility changes, the service's start and
         * onDestroy, but getLifecycle does not return it.
         */
        public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
        /**
         * Starts true so that the first ticks draw before any visibility callback arrives; the
         * timer task reads it to decide whether to post a draw.
         */
        public boolean visible = true;
        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            // Returns the service's lifecycle rather than lifecycleRegistry, so the settings
            // observer registered in onCreate with this engine as owner follows the service's
            // states.
            return lifecycleDispatcher.getLifecycle();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            // Observing the service lifecycle makes the service's ON_START reach onStart(owner)
            // below, which moves the engine registry to started.
            ClockWalpaperService.this.getLifecycle().addObserver(this);
            settings = WallpaperSettings.getInstance(ClockWalpaperService.this);
            // Every option the settings publish rebuilds the ClockView through
            // applyWallpaperConfig.
            settings.primaryOption.observe(this, this::applyWallpaperConfig);

            refreshTimer = new Timer();
            // The first tick runs immediately and then every 1000 ms. The task only posts a
            // message; the drawing itself happens on the Handler's thread.
            refreshTimer.schedule(refreshTask,0,1000);
        }
        public ClockView clockView;
        /**
         * Reads <wallpaperPath>/config.json and the seven image files it names, all relative to
         * that folder; for example, a bg_img of bg.png loads <wallpaperPath>/bg.png. A read or
         * parse exception returns with no message and keeps the previous ClockView, while a null
         * parse result shows a short toast. decodeFile yields null for a missing or undecodable
         * image, and that null goes to the view unchanged.
         */
        public final void applyWallpaperConfig(WallpaperConfig config) {
            //加载本地数据
            String path = config.wallpaperPath;
            StringBuilder configPath = new StringBuilder().append(path);
            configPath.append(File.separator).append("config.json");
            WallClockConfig wallClockConfig = null;
            try {
                wallClockConfig = GsonUtils.fromJson(FileIOUtils.readFile2String(configPath.toString()), WallClockConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (wallClockConfig == null) {
                ToastUtils.showShort("data error");
                return;
            }
            StringBuilder bgPath = new StringBuilder().append(path);
            bgPath.append(File.separator).append(wallClockConfig.getBg_img());
            Bitmap bgBitmap = BitmapFactory.decodeFile(bgPath.toString());
            StringBuilder bpPath = new StringBuilder().append(path);
            bpPath.append(File.separator).append(wallClockConfig.getBp_img());
            Bitmap dialBitmap = BitmapFactory.decodeFile(bpPath.toString());
            StringBuilder szPath = new StringBuilder().append(path);
            szPath.append(File.separator).append(wallClockConfig.getSz_img());
            Bitmap szBitmap = BitmapFactory.decodeFile(szPath.toString());
            StringBuilder fzPath = new StringBuilder().append(path);
            fzPath.append(File.separator).append(wallClockConfig.getFz_img());
            Bitmap fzBitmap = BitmapFactory.decodeFile(fzPath.toString());
            StringBuilder mzPath = new StringBuilder().append(path);
            mzPath.append(File.separator).append(wallClockConfig.getMz_img());
            Bitmap mzBitmap = BitmapFactory.decodeFile(mzPath.toString());
            StringBuilder roundCenterPath = new StringBuilder().append(path);
            roundCenterPath.append(File.separator).append(wallClockConfig.getRound_center_img());
            Bitmap roundCenterBitmap = BitmapFactory.decodeFile(roundCenterPath.toString());
            StringBuilder dataBgPath = new StringBuilder().append(path);
            dataBgPath.append(File.separator).append(wallClockConfig.getData_bg_img());
            Bitmap dataBgBitmap = BitmapFactory.decodeFile(dataBgPath.toString());
            // The old view is replaced only after config.json has parsed, so drawFrame keeps
            // drawing the previous clock until then and picks up the new one on the next tick.
            clockView = new ClockView(ClockWalpaperService.this);
            clockView.setBgBitmap(bgBitmap);
            clockView.setClockDialBitmap(dialBitmap);
            clockView.setSzBitmap(szBitmap);
            clockView.setFzBitmap(fzBitmap);
            clockView.setMzBitmap(mzBitmap);
            clockView.setZzBitmap(roundCenterBitmap);
            clockView.setDayBoundBitmap(dataBgBitmap);
            clockView.setIsNeedDate(wallClockConfig.getIs_need_data());
            clockView.setIsNeedWeek(wallClockConfig.getIs_need_week());
            clockView.setIsNeedDateBg(wallClockConfig.getIs_need_data_bg());
            String textColor = wallClockConfig.getData_text_color();
            // Only "#RRGGBB"-style values or the same digits prefixed with "0x" set a color. Any
            // other text leaves the view's default.
            try {
                if(textColor.startsWith("#")){
                    int color = Color.parseColor(textColor);
                    clockView.setDayAndWeekTextColor(color);
                }else if(textColor.startsWith("0x")){
                    // Every "0x" in the text is rewritten, so "0xFF8800" becomes "#FF8800" before
                    // parsing.
                    textColor = textColor.replace("0x","#");
                    int color = Color.parseColor(textColor);
                    clockView.setDayAndWeekTextColor(color);
                }
            } catch (IllegalArgumentException e) {
                // A color parseColor rejects keeps the default too.
            }
            clockView.setPointOutSz(wallClockConfig.getIs_point_out_sz());
            clockView.setPointOutFz(wallClockConfig.getIs_point_out_fz());
            clockView.setPointOutMz(wallClockConfig.getIs_point_out_mz());
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Becoming visible draws a frame at once instead of waiting up to a second for the
            // next tick. If the surface can't be locked, the canvas is null and the draw is
            // skipped.
            if (visible) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                this.visible = true;
                Canvas canvas = getSurfaceHolder().lockCanvas();
                if (canvas != null) {
                    drawFrame(canvas);
                }
            } else {
                // While hidden, the timer keeps running but the task posts nothing.
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                this.visible = false;
            }
            super.onVisibilityChanged(visible);
        }

        @CallSuper
        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            // Called through the service lifecycle observation set up in onCreate.
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        public Handler handler;
        @CallSuper
        @Override
        public void onDestroy() {
            super.onDestroy();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            // A destroyed engine stops ticking and no longer follows the config or the service.
            refreshTimer.cancel();
            settings.primaryOption.removeObservers(this);
            ClockWalpaperService.this.getLifecycle().removeObserver(this);
        }
        /**
         * Clears the whole surface to transparent with CLEAR mode so the previous frame does not
         * show through, draws the clock if one has been built, then posts the canvas. With no
         * ClockView yet, an empty transparent frame is posted. The caller must pass a canvas
         * locked from this engine's surface holder. Errors are logged through Logger, and a
         * failure while logging only prints its stack trace.
         */
        public final void drawFrame(Canvas canvas) {
            try {
                canvas.save();
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (clockView != null) {
                    clockView.draw(canvas);
                }
                canvas.restore();
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                try {
                    Logger.log(Log.getStackTraceString(e));
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
        }
        public Timer refreshTimer;
        {
            // The Handler is built with no Looper argument, so it handles messages on the looper
            // of the thread that constructs the engine. Only what == 0 triggers a draw; other
            // values are ignored.
            handler = new Handler(msg -> {
                switch (msg.what) {
                    case 0:
                        Canvas canvas = getSurfaceHolder().lockCanvas();
                        if (canvas != null) {
                            drawFrame(canvas);
                        }
                        break;
                }
                return false;
            });
        }
        /**
         * Runs on the Timer's own thread and never touches the surface itself; it only hands a
         * what == 0 message to handler.
         */
        public TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                if(visible){
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        };
    }
}
