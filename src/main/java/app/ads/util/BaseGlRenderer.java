package app.ads.util;

import android.content.Context;
import android.view.MotionEvent;

import app.gl.frame.RedrawCallback;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A wallpaper renderer driven by a GL render thread (through PlaylistRenderer): the three GL
 * callbacks run on that thread, the rest on the caller's. getRendererState doubles as the render
 * mode (0 draws on request, 1 continuously); the redraw callback is how the renderer asks for a
 * frame.
 */
public abstract class BaseGlRenderer {
    public final Context context;

    public BaseGlRenderer(Context context) {
        this.context = context;
    }

    /**
     * GL calls are valid only on the render thread, inside these three callbacks.
     */
    public abstract void onSurfaceCreated(GL10 gl, EGLConfig config);

    public abstract void onSurfaceChanged(GL10 gl, int width, int height);

    public abstract void onDrawFrame(GL10 gl);

    /**
     * 0 draws only when asked through the redraw callback, 1 draws continuously.
     */
    public abstract int getRendererState();

    public abstract void setRedrawCallback(RedrawCallback callback);

    /**
     * Frees what the renderer holds; it is not used afterwards.
     */
    public abstract void release();

    /**
     * Called with the wallpaper's visibility; renderers that animate or play start or stop here.
     */
    public void setPlaying(boolean play) {
    }

    /**
     * Reloads the renderer's source from the saved wallpaper settings.
     */
    public void loadSettings() {
    }

    /**
     * Ignores touches by default. It runs on the caller's thread, not the GL thread, so state
     * shared with onDrawFrame crosses threads.
     */
    public void onTouchEvent(MotionEvent event) {
    }
}
