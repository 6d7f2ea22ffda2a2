package app.wallpaper.core.base.common.misc.util;

import app.ads.util.BaseGlRenderer;
import app.ads.util.WallpaperRenderer;
import app.wallpaper.shared.engine.core.misc.ScreenPicSource;

/**
 * WallpaperRenderer for a still picture (wallpaper type 3) drawn by ScreenPicSource. The picture
 * neither moves nor animates, so only the source and release reach the renderer.
 */
public class PlainAdapter implements WallpaperRenderer {
    public final ScreenPicSource renderer;

    public PlainAdapter(ScreenPicSource renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setSource(String path) {
        renderer.setPicture(path);
    }

    /**
     * Scroll, range, delay and offset are all ignored, because the picture never moves.
     */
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

    /**
     * There is nothing to start or stop, because the picture has no animation.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void release() {
        renderer.release();
    }
}
