package app.wallpaper.core.base.common.misc.util;

import app.ads.util.BaseGlRenderer;
import app.ads.util.WallpaperRenderer;
import app.wallpaper.live.repo.render.LiveWallpaperRenderer;

/**
 * WallpaperRenderer for a still image (wallpaper type 0) drawn by LiveWallpaperRenderer: the
 * offset tilts it, scroll mode switches the 3D tilt on or off, and the easing runs between
 * onResume and onPause.
 */
public class FrameAdapter implements WallpaperRenderer {
    public final LiveWallpaperRenderer renderer;

    public FrameAdapter(LiveWallpaperRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setSource(String path) {
        renderer.loadImage(path);
    }

    @Override
    public void setScrollMode(boolean scrollMode) {
        // enabled is set first and setRange is called again with the current range, so the new
        // mode is applied to the tilt range.
        renderer.enabled = scrollMode;
        renderer.setRange(renderer.range);
    }

    @Override
    public void setBiasRange(int biasRange) {
        renderer.setRange(biasRange);
    }

    @Override
    public void setDelay(int delay) {
        // The easing runs on a fixed 16 ms tick; there is no delay to set.
    }

    @Override
    public void setOffset(float xOffset, float yOffset) {
        // Offsets go straight to setTilt; the easing toward them runs only between onResume and
        // onPause.
        renderer.setTilt(xOffset, yOffset);
    }

    @Override
    public BaseGlRenderer getSourceRender() {
        return renderer;
    }

    @Override
    public void onResume() {
        renderer.start();
    }

    @Override
    public void onPause() {
        renderer.stop();
    }

    @Override
    public void release() {
        // release is forwarded as is; the adapter keeps no state of its own to clear.
        renderer.release();
    }
}
