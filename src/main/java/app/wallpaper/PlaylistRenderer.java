/*
 * GLSurfaceView renderer that passes each GL callback, and the release, state and redraw calls, to
 * an optional BaseGlRenderer delegate. Every method checks delegate for null first. So with no
 * delegate each call does nothing, and getRendererState reports -1. The GLSurfaceView render
 * thread calls onSurfaceCreated, then onSurfaceChanged, then onDrawFrame once per frame, and the
 * delegate gets them in that order.
 */
package app.wallpaper;

import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.util.Log;

import androidx.annotation.Nullable;

import app.gl.frame.RedrawCallback;
import app.ads.util.BaseGlRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PlaylistRenderer extends PlaylistRendererBase implements GLSurfaceView.Renderer {

    /**
     * Public and mutable, and may be null; replacing it changes which renderer receives the next
     * callback.
     */
    public @Nullable BaseGlRenderer delegate;

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_CmbooxBoxnob50=3523.0");
        Log.d("UnusedCode", "m_Hqfxx_execon_mvk0=1945.0");
        Log.d("UnusedCode", "m_cc_CmbooxBoxnob61=1832.0");
        Log.d("UnusedCode", "m_Hqfxx_execo0=1406.0");
        Log.d("UnusedCode", "m_n_mvkcc_Cmb1=c");
        Log.d("UnusedCode", "m_ooxBoxnob702=1315.0");
    }

    public PlaylistRenderer(@Nullable BaseGlRenderer delegate) {
        this.delegate = delegate;
    }

    public int getRendererState() {
        // -1 stands for "no delegate to ask".
        if (delegate != null) return delegate.getRendererState();
        else return -1;
    }

    public void release() {
        if (delegate != null) delegate.release();
    }

    public void setRedrawCallback(RedrawCallback redraw) {
        // With no delegate, the callback is dropped instead of kept for later.
        if (delegate != null) delegate.setRedrawCallback(redraw);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (delegate != null) delegate.onDrawFrame(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (delegate != null) delegate.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.RIGHT);

        if (delegate != null) delegate.onSurfaceCreated(gl, config);
    }

}
