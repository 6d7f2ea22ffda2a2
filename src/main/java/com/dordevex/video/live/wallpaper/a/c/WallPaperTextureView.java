/*
 * Shows one wallpaper at a time in a GL texture view. It keeps a single PlaylistRenderer installed
 * for the life of the view and points its delegate at the source renderer of whichever per-type
 * renderer is active. setMaterial and setWallpaper both resolve a path and a type, then call
 * applyWallpaper, which builds or reuses that renderer. Offset, scroll, bias and delay calls go to
 * the current renderer and are dropped while there is none. onPause and onResume track isResumed
 * so a renderer created later can be resumed to match.
 */
package com.dordevex.video.live.wallpaper.a.c;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import app.wallpaper.PlaylistRenderer;
import app.gl.wallpaper.VideoWallpaperRenderer;
import app.ads.download.WallpaperConfig;
import app.ads.interstitial.MaterialManager;
import app.ads.util.BaseGlRenderer;
import app.wallpaper.core.base.common.misc.util.FrameAdapter;
import app.wallpaper.core.base.common.misc.util.PlainAdapter;
import app.ads.util.RendererCommands;
import app.wallpaper.core.base.common.misc.util.SlideshowAdapter;
import app.wallpaper.core.base.common.misc.util.VideoAdapter;
import app.ads.util.WallpaperItem;
import app.ads.util.WallpaperRenderer;
import app.gl.frame.RedrawCallback;
import app.wallpaper.shared.engine.core.misc.ScreenPicSource;
import app.wallpaper.live.repo.render.LiveWallpaperRenderer;
import app.wallpaper.misc.EglConfigChooser;
import app.texture.tile.SlideshowRenderer;

import com.dordevex.video.live.wallpaper.GLTextureView;

public class WallPaperTextureView extends GLTextureView implements RedrawCallback, WallpaperRenderer {
    /**
     * Built once with no source; applyWallpaper later sets its delegate so each frame comes from
     * the active wallpaper renderer.
     */
    public final PlaylistRenderer renderer;
    /**
     * Starts at -1 so the first applyWallpaper always sees a type change, whatever type it gets.
     */
    public int wallpaperType = -1;
    public WallpaperConfig wallpaper;
    public WallpaperItem material;
    public boolean isResumed;
    public WallpaperRenderer currentRender;

    public WallPaperTextureView(Context context) {
        this(context, null);
    }

    public WallPaperTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new PlaylistRenderer(null);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(new EglConfigChooser.ComponentConfigChooser(8, 8, 8, 8, 0, 0, 2));
        setRenderer(renderer);
        // Frames are drawn only when requested; applyWallpaper sets requestRender to get the first
        // frame drawn.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Reapplying the same object does nothing. A different object, even one with equal content,
     * reloads it. The value must be non-null because its type is read here.
     */
    public void setMaterial(WallpaperItem value) {
        if (material == value) {
            return;
        }
        material = value;
        wallpaper = null;
        applyWallpaper(MaterialManager.getLocalPath(value), value.getWallpaperType());
    }

    /**
     * There is no sameness check here. Setting a config of the current type only calls setSource
     * again on the existing renderer.
     */
    public void setWallpaper(WallpaperConfig value) {
        wallpaper = value;
        material = null;
        applyWallpaper(value.wallpaperPath, value.type);
        if (value.type == 0) {
            // This runs after applyWallpaper so it reaches the renderer just built for type 0, not
            // the old one.
            setScrollMode(value.scrollEnabled);
        }
    }

    @Override
    public void release() {
        renderer.release();
    }

    @Override
    public void onPause() {
        isResumed = false;
        // The render thread is paused from a new background thread, while the current renderer is
        // paused through the view's message queue. The two steps may finish in either order.
        new Thread(renderThread::onPause).start();
        if (currentRender != null) {
            post(currentRender::onPause);
        }
    }

    @Override
    public void onResume() {
        isResumed = true;
        new Thread(renderThread::onResume).start();
        if (currentRender != null) {
            post(currentRender::onResume);
        }
    }

    @Override
    public void setSource(String value) {
        RendererCommands.setText(this, value);
    }

    /**
     * Like the other forwarding setters below, this is a no-op when no renderer exists, for
     * example for type 5 or before any wallpaper is applied.
     */
    @Override
    public void setOffset(float x, float y) {
        if (currentRender != null) {
            currentRender.setOffset(x, y);
        }
    }

    @Override
    public void setScrollMode(boolean value) {
        if (currentRender != null) {
            currentRender.setScrollMode(value);
        }
    }

    @Override
    public void setBiasRange(int value) {
        if (currentRender != null) {
            currentRender.setBiasRange(value);
        }
    }

    @Override
    public void setDelay(int millis) {
        if (currentRender != null) {
            currentRender.setDelay(millis);
        }
    }

    @Override
    public BaseGlRenderer getSourceRender() {
        // Returns null while there is no current renderer.
        return currentRender != null ? currentRender.getSourceRender() : null;
    }

    /**
     * A type change releases the old renderer, builds the new one, points renderer.delegate at it
     * and wakes the render thread; the path is then handed to it. For example, going from type 0
     * to 1 gives a fresh VideoAdapter, which gets setSource(path) and, when resumed, a posted
     * onResume. The same type again skips creation and only calls setSource. A type with no
     * renderer leaves currentRender null and wallpaperType updated, so the path is not applied
     * anywhere.
     */
    public final void applyWallpaper(String path, int type) {
        // From here on, needsSwitch means a new renderer was actually created, and that decides
        // the resume below.
        boolean needsSwitch = wallpaperType != type;
        if (needsSwitch) {
            this.wallpaperType = type;
            if (currentRender != null) {
                // The outgoing renderer is released before it is replaced, so only one renderer is
                // live at a time.
                currentRender.release();
                currentRender = null;
            }
            // pick the renderer that matches the wallpaper type
            // (type 2, a playlist, is set by no screen and type 5, a clock, is drawn by ClockView
            // over this view, so neither gets a renderer here)
            WallpaperRenderer next = null;
            if (wallpaperType == 3) {
                ScreenPicSource inner = new ScreenPicSource(getContext());
                inner.redrawCallback = this;
                next = new PlainAdapter(inner);
            } else if (wallpaperType == 4) {
                SlideshowRenderer inner = new SlideshowRenderer(getContext());
                inner.redrawCallback = this;
                inner.smoothing = 1;
                inner.motionEnabled = true;
                // Passes the renderer's own current range back to setRange.
                inner.setRange(inner.range);
                next = new SlideshowAdapter(inner);
            } else if (wallpaperType == 0) {
                LiveWallpaperRenderer inner = new LiveWallpaperRenderer(getContext());
                inner.renderRequester = this;
                inner.dampingSteps = 1;
                inner.setRange(20);
                next = new FrameAdapter(inner);
            } else if (wallpaperType == 1) {
                VideoWallpaperRenderer inner = new VideoWallpaperRenderer(getContext());
                inner.frameListener = this;
                next = new VideoAdapter(inner);
            }
            if (next != null) {
                currentRender = next;
                // From now on the shared GL renderer draws from this wallpaper's source.
                renderer.delegate = currentRender.getSourceRender();
                GLTextureView.RenderThread thread = renderThread;
                if (thread != null) {
                    // Marks a frame as pending before waking the thread, so the woken thread has
                    // something to draw.
                    thread.requestRender = true;
                    synchronized (thread.lock) {
                        // notifyAll needs the lock's monitor, so the wake-up is sent while
                        // holding it.
                        thread.lock.notifyAll();
                    }
                }
            } else {
                // An unmatched type did not create a renderer, so there is nothing new to resume.
                needsSwitch = false;
            }
        } else {
            needsSwitch = false;
        }
        if (currentRender != null) {
            currentRender.setSource(path);
            // Only a renderer created by this call needs onResume. An existing one already got it
            // from onResume(), and when paused the next onResume() will resume it.
            if (isResumed && needsSwitch) {
                post(currentRender::onResume);
            }
        }
    }
}
