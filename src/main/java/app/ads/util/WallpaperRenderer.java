/*
 * Contract for a renderer given a video path, scroll, bias, delay and offset settings, and resume,
 * pause and release calls.
 */
package app.ads.util;

public interface WallpaperRenderer {

    void setSource(String videoPath);
    void setScrollMode(boolean scrollMode);
    void setBiasRange(int biasRange);
    void setDelay(int delay);
    void setOffset(float xOffset, float yOffset);
    BaseGlRenderer getSourceRender();
    void onResume();
    void onPause();
    void release();

}
