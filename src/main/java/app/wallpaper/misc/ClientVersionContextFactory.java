/*
 * Creates the EGL contexts of a GLSurfaceView with a chosen client API version and destroys them
 * again.
 */
package app.wallpaper.misc;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class ClientVersionContextFactory implements GLSurfaceView.EGLContextFactory {
    public int version;
    public ClientVersionContextFactory( int clientVersion) {
        version = clientVersion;
    }
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attribList = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, version,
                EGL10.EGL_NONE };

        // The attribute list asks for the stored client version. A version of 0 passes no list,
        // which leaves EGL at its default version. No shared context is given.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                version != 0 ? attribList : null);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
