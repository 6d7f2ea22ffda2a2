package app.wallpaper.core.base.common.misc.util;

import app.ads.util.BaseGlRenderer;
import app.ads.util.WallpaperRenderer;
import app.gl.wallpaper.RestartTask;
import app.gl.wallpaper.VideoWallpaperRenderer;

/**
 * WallpaperRenderer for a video (wallpaper type 1) played by VideoWallpaperRenderer: a new source
 * rebuilds the player on the GL thread, resume and pause start and stop playing. A video has no
 * tilt, scroll, range or delay.
 */
public class VideoAdapter implements WallpaperRenderer {
    public final VideoWallpaperRenderer renderer;

    public VideoAdapter(VideoWallpaperRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setSource(String videoPath) {
        // settings is replaced first, so the RestartTask finds the new path when it runs on the GL
        // thread.
        renderer.settings = new VideoWallpaperRenderer.VideoSettings(videoPath);
        // The queue is locked on itself, so every writer and the GL-thread reader must use that
        // same lock.
        synchronized (renderer.pendingActions) {
            renderer.pendingActions.add(new RestartTask(renderer));
        }
        // Requests a frame so the queued restart gets run. With no listener set, it waits for the
        // next frame requested elsewhere.
        if (renderer.frameListener != null) {
            renderer.frameListener.onFrameAvailable();
        }
    }

    @Override
    public void setScrollMode(boolean scrollMode) {
    }

    @Override
    public void setBiasRange(int biasRange) {
    }

    @Override
    public void setDelay(int delay) {
    }

    @Override
    public void setOffset(float xOffset, float yOffset) {
    }

    @Override
    public BaseGlRenderer getSourceRender() {
        return renderer;
    }

    @Override
    public void onResume() {
        renderer.setPlaying(true);
    }

    @Override
    public void onPause() {
        renderer.setPlaying(false);
    }

    @Override
    public void release() {
        renderer.release();
    }
}
