package app.wallpaper.misc;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Retries window surface creation every 10 ms until it succeeds.
 */
public class RetryingWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object window) {
        EGLSurface surface = null;
        // No retry limit, so if creation never succeeds this never returns; errors and interrupts
        // are swallowed. EGL reports a failure as EGL_NO_SURFACE, a thrown error leaves null.
        while (surface == null || surface == EGL10.EGL_NO_SURFACE) {
            try {
                surface = egl.eglCreateWindowSurface(display, config, window, null);
            } catch (Throwable e) {

            } finally {
                if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }

            }
        }
        return surface;
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }

}
