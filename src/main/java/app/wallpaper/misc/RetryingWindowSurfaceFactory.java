package app.wallpaper.misc;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Retries window surface creation every 10 ms while EGL reports EGL_NO_SURFACE.
 */
public class RetryingWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object window) {
        EGLSurface surface = null;
        // EGL reports a window that is not ready as EGL_NO_SURFACE and is tried again. A thrown
        // error (an invalid or destroyed window) or an interrupt ends the tries with EGL_NO_SURFACE;
        // the interrupt is kept, so the render thread ends at its next wait.
        while (surface == null || surface == EGL10.EGL_NO_SURFACE) {
            try {
                surface = egl.eglCreateWindowSurface(display, config, window, null);
            } catch (Throwable e) {
                Log.e("RetryingWindowSurface", "eglCreateWindowSurface failed", e);
                return EGL10.EGL_NO_SURFACE;
            } finally {
                if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return EGL10.EGL_NO_SURFACE;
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
