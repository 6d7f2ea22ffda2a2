/*
 * Renders GL frames into a TextureView by running a private EGL thread, RenderThread, that the
 * view steers through shared flags guarded by RenderThread.lock. The view's SurfaceTexture
 * callbacks post the surface, its size and its loss to the thread. setRenderMode and
 * onFrameAvailable post when to draw, and detaching sets exitRequested and joins the thread. The
 * thread owns every EGL object: it builds the context and the window surface lazily before a
 * frame, drops only the surface when the surface goes away, and drops both when it ends.
 * setEGLContextClientVersion and setEGLConfigChooser take effect only if called before
 * setRenderer, which reads them to build the thread.
 */
package com.dordevex.video.live.wallpaper;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.TextureView;

import app.wallpaper.misc.ClientVersionContextFactory;
import app.wallpaper.misc.EglConfigChooser;
import app.wallpaper.misc.RetryingWindowSurfaceFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that draws with a GLSurfaceView.Renderer on its own EGL render thread, the way
 * GLSurfaceView does for a SurfaceView. The thread is started by setRenderer, ended when the view
 * leaves its window and started again when it comes back.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public RenderThread renderThread;
    public GLSurfaceView.Renderer renderer;
    public GLSurfaceView.EGLConfigChooser configChooser;
    public int glVersion;
    /**
     * 0 draws only when a frame is requested, 1 draws continuously.
     */
    public int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    /**
     * True after onDetachedFromWindow has ended the thread. onAttachedToWindow uses it to start a
     * fresh thread only on a re-attach, not on the first attach, which relies on the thread
     * setRenderer already started.
     */
    public boolean detached;

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        glVersion = version;
    }

    public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
        configChooser = chooser;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        if (configChooser == null) {
            configChooser = new EglConfigChooser.DepthConfigChooser(true, glVersion);
        }
        // Starts the thread at once, even before the view is attached or its texture exists; the
        // thread then waits in renderLoop until hasSurface is set.
        startRenderThread();
    }

    /**
     * Stored on the view as well, so a thread started later by a re-attach begins in this mode.
     * The running thread is woken so that a switch to continuous draws at once.
     */
    public void setRenderMode(int mode) {
        renderMode = mode;
        if (renderThread != null) {
            synchronized (renderThread.lock) {
                renderThread.renderMode = mode;
                renderThread.lock.notifyAll();
            }
        }
    }

    /**
     * Asks for one frame. In when-dirty mode (0), this call, a resize and onResume are the only
     * things that make the thread draw. Does nothing while no thread exists.
     */
    public void onFrameAvailable() {
        if (renderThread != null) {
            synchronized (renderThread.lock) {
                renderThread.requestRender = true;
                renderThread.lock.notifyAll();
            }
        }
    }

    public final void startRenderThread() {
        RenderThread thread = new RenderThread(renderer, configChooser, new ClientVersionContextFactory(glVersion),
                new RetryingWindowSurfaceFactory(), getSurfaceTexture());
        // These fields are written without the lock because start() below makes them visible to
        // the new thread.
        thread.renderMode = renderMode;
        // A surface that is already there (view re-attached) is handed over at once.
        if (isAvailable()) {
            thread.hasSurface = true;
            thread.width = getWidth();
            thread.height = getHeight();
            thread.sizeChanged = true;
        }
        // Assigned before start() so that surface callbacks arriving from here on reach the new
        // thread.
        renderThread = thread;
        thread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a view that was detached and has a renderer gets a new thread. The old thread was
        // joined on detach and its EGL context is gone, so the renderer sees onSurfaceCreated
        // again.
        if (detached && renderer != null) {
            startRenderThread();
        }
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Tells the thread to leave renderLoop, then blocks the UI thread until run() has
        // destroyed the EGL surface and context, so nothing draws into a view that has left its
        // window.
        if (renderThread != null) {
            synchronized (renderThread.lock) {
                renderThread.exitRequested = true;
                renderThread.lock.notifyAll();
            }
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                // Keeps the interrupt status for callers; the thread may still be running when
                // this point is reached.
                Thread.currentThread().interrupt();
            }
        }
        detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Hands the new texture to the thread; sizeChanged makes the first frame call
        // onSurfaceChanged with this size.
        if (renderThread != null) {
            synchronized (renderThread.lock) {
                renderThread.window = surface;
                renderThread.hasSurface = true;
                renderThread.width = width;
                renderThread.height = height;
                renderThread.sizeChanged = true;
                renderThread.lock.notifyAll();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Only the size changes; the next frame passes it to onSurfaceChanged before drawing.
        if (renderThread != null) {
            synchronized (renderThread.lock) {
                renderThread.width = width;
                renderThread.height = height;
                renderThread.sizeChanged = true;
                renderThread.lock.notifyAll();
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (renderThread != null) {
            synchronized (renderThread.lock) {
                renderThread.hasSurface = false;
                renderThread.lock.notifyAll();
                // The texture is released when this returns, so wait until the thread has let go.
                while (!renderThread.waitingForSurface && renderThread.isAlive() && !renderThread.exitRequested) {
                    try {
                        renderThread.lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * The EGL thread: waits under lock for a surface, a size and a reason to draw (a requested
     * frame, a size change, or render mode 1 while not paused), then draws one frame outside the
     * lock. The owner drives it only through the flags below, each change followed by notifyAll
     * on lock. Created and started by GLTextureView and by GLWallpaperService's engine.
     */
    public static class RenderThread extends Thread {
        /**
         * Guards every flag below and the size. Both sides call notifyAll on it after each change,
         * and the thread waits on it in renderLoop.
         */
        public final Object lock = new Object();
        public final GLSurfaceView.Renderer renderer;
        public final GLSurfaceView.EGLConfigChooser configChooser;
        public final GLSurfaceView.EGLContextFactory contextFactory;
        public final GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory;
        /**
         * The window EGL draws into (a SurfaceTexture); when null, surfaceHolder is used, which a
         * wallpaper engine sets.
         */
        public Object window;
        public SurfaceHolder surfaceHolder;
        public boolean exitRequested;
        public boolean paused;
        public boolean requestRender;
        public boolean hasSurface;
        public boolean sizeChanged;
        /**
         * Set while the thread holds no window surface, so an owner whose surface is going away
         * can wait for it.
         */
        public boolean waitingForSurface;
        /**
         * Owner's flag: set once it has waited for the current surface to be released.
         */
        public boolean surfaceReleased;
        /**
         * Copied from the view. In mode 0 (when dirty), a frame is drawn only for requestRender or
         * sizeChanged.
         */
        public int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
        /**
         * Sizes posted by the owner; a frame is drawn only while both are above zero.
         */
        public int width;
        public int height;

        /**
         * Touched only from this thread, in renderLoop, createContext and the destroy methods, so
         * they need no lock.
         */
        public EGL10 egl;
        public EGLDisplay display;
        public EGLConfig eglConfig;
        public EGLContext eglContext;
        public EGLSurface eglSurface;

        public RenderThread(GLSurfaceView.Renderer renderer, GLSurfaceView.EGLConfigChooser configChooser,
                            GLSurfaceView.EGLContextFactory contextFactory,
                            GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory, Object window) {
            super("GLRenderThread");
            this.renderer = renderer;
            this.configChooser = configChooser;
            this.contextFactory = contextFactory;
            this.surfaceFactory = surfaceFactory;
            this.window = window;
        }

        /**
         * Pausing stops frames at the next check in renderLoop; the EGL context and surface are
         * kept.
         */
        public void onPause() {
            synchronized (lock) {
                paused = true;
                lock.notifyAll();
            }
        }

        /**
         * requestRender forces one frame on resume, so a when-dirty thread repaints too.
         */
        public void onResume() {
            synchronized (lock) {
                paused = false;
                requestRender = true;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            // renderLoop returns on exitRequested; an interrupt during wait ends the thread the
            // same way.
            try {
                renderLoop();
            } catch (InterruptedException e) {
                // ends the thread
            } finally {
                // The surface goes before the context: destroySurface unbinds the context first,
                // and destroyContext then terminates the display.
                destroySurface();
                destroyContext();
                // Set last, after all EGL objects are gone, so an owner blocked in
                // onSurfaceTextureDestroyed also wakes when the thread ends rather than when the
                // loop lets go of the surface.
                synchronized (lock) {
                    waitingForSurface = true;
                    lock.notifyAll();
                }
            }
        }

        /**
         * Each pass waits under lock for a reason to draw and copies the size and flags it needs.
         * It then does all EGL and renderer work without the lock, so a slow frame never blocks
         * the owner's callbacks.
         */
        public final void renderLoop() throws InterruptedException {
            while (true) {
                boolean resized;
                int frameWidth;
                int frameHeight;
                synchronized (lock) {
                    while (true) {
                        // Checked first, so an exit is honoured even while paused or without a
                        // surface.
                        if (exitRequested) {
                            return;
                        }
                        if (!hasSurface) {
                            // The EGL surface is dropped once per loss. waitingForSurface marks
                            // that this is done, and notifyAll wakes the owner waiting for it.
                            if (!waitingForSurface) {
                                destroySurface();
                                waitingForSurface = true;
                                lock.notifyAll();
                            }
                        } else {
                            // A surface is present again, so a later loss will destroy the new EGL
                            // surface once more.
                            waitingForSurface = false;
                            // Example: with renderMode 0 and both requestRender and sizeChanged
                            // false, the thread waits; onFrameAvailable sets requestRender and the
                            // next check breaks out. With width 0, nothing draws in any mode.
                            if (!paused && width > 0 && height > 0 && (requestRender || sizeChanged || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
                                break;
                            }
                        }
                        lock.wait();
                    }
                    // The flags are consumed here, inside the lock, so a request made while this
                    // frame draws is kept for the next pass.
                    resized = sizeChanged;
                    sizeChanged = false;
                    requestRender = false;
                    frameWidth = width;
                    frameHeight = height;
                }
                boolean newContext = false;
                // The context is made once per thread and survives surface losses, so
                // onSurfaceCreated also runs once per thread.
                if (eglContext == null) {
                    createContext();
                    newContext = true;
                }
                if (eglSurface == null) {
                    // window is used when set; an owner that leaves it null gets its surfaceHolder
                    // instead.
                    Object target = window != null ? window : surfaceHolder;
                    eglSurface = surfaceFactory.createWindowSurface(egl, display, eglConfig, target);
                    egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);
                    // A new EGL surface may differ in size from the last one, so onSurfaceChanged
                    // is forced.
                    resized = true;
                }
                GL10 gl = (GL10) eglContext.getGL();
                if (newContext) {
                    renderer.onSurfaceCreated(gl, eglConfig);
                }
                if (resized) {
                    renderer.onSurfaceChanged(gl, frameWidth, frameHeight);
                }
                renderer.onDrawFrame(gl);
                // Presents the frame. In continuous mode the loop then goes straight back to the
                // lock check and draws again.
                egl.eglSwapBuffers(display, eglSurface);
            }
        }

        /**
         * Runs on this thread before the first frame; the context becomes current only with the
         * window surface, in renderLoop.
         */
        public final void createContext() {
            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // The array receives the EGL major and minor version, which are not read.
            egl.eglInitialize(display, new int[2]);
            eglConfig = configChooser.chooseConfig(egl, display);
            eglContext = contextFactory.createContext(egl, display, eglConfig);
        }

        /**
         * Unbinds the context before destroying the surface so the surface is no longer current.
         * Does nothing when there is no surface.
         */
        public final void destroySurface() {
            if (eglSurface != null) {
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                surfaceFactory.destroySurface(egl, display, eglSurface);
                eglSurface = null;
            }
        }

        /**
         * Terminating the display too means a later createContext starts EGL again from
         * eglInitialize.
         */
        public final void destroyContext() {
            if (eglContext != null) {
                contextFactory.destroyContext(egl, display, eglContext);
                egl.eglTerminate(display);
                eglContext = null;
            }
        }
    }
}
