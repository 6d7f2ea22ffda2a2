package app.wallpaper.core.base.common.misc.util;

import app.ads.util.BaseGlRenderer;
import app.ads.util.WallpaperRenderer;
import app.texture.tile.SlideshowRenderer;

/**
 * WallpaperRenderer for a 4D layer folder (wallpaper type 4) drawn by SlideshowRenderer: the
 * source is the folder with config.json and the layer images, the offset tilts the layers.
 */
public class SlideshowAdapter implements WallpaperRenderer {
    public final SlideshowRenderer renderer;

    public SlideshowAdapter(SlideshowRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setSource(String path) {
        renderer.reloadFolder(path, false);
    }

    @Override
    public void setScrollMode(boolean scrollMode) {
        // motionEnabled is set first and setRange is called again with the current range, so the
        // new mode is applied to the layer range.
        renderer.motionEnabled = scrollMode;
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
        // Only the target is set here; the layers ease toward it on each tick while the animation
        // runs.
        renderer.updateTargetOffset(xOffset, yOffset);
    }

    @Override
    public BaseGlRenderer getSourceRender() {
        return renderer;
    }

    @Override
    public void onResume() {
        // Motion runs only between onResume and onPause.
        renderer.startAnimation();
    }

    @Override
    public void onPause() {
        renderer.stopAnimation();
    }

    @Override
    public void release() {
        renderer.release();
    }
}
