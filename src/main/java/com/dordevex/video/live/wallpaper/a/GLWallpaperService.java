/*
 * Runs each live-wallpaper engine's OpenGL drawing on a separate RenderThread and mirrors the
 * wallpaper's state into androidx lifecycles. The service forwards its own callbacks to a
 * ServiceLifecycleDispatcher, and each GLEngine observes it to reach STARTED, while visibility
 * drives RESUMED and PAUSED. Engine callbacks never draw anything themselves: they set fields on
 * the render thread (paused, requestRender, hasSurface, size, exitRequested) under its lock and
 * call notifyAll so the thread wakes and reacts. Subclasses must set glVersion and any
 * chooseConfig before setRenderer, because setRenderer builds the EGL factories and starts the
 * thread.
 */
package com.dordevex.video.live.wallpaper.a;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ServiceLifecycleDispatcher;

import app.wallpaper.misc.ClientVersionContextFactory;
import app.wallpaper.misc.EglConfigChooser;
import com.dordevex.video.live.wallpaper.GLTextureView.RenderThread;
import app.wallpaper.misc.RetryingWindowSurfaceFactory;

public class GLWallpaperService extends WallpaperService implements LifecycleOwner {
	/**
	 * Turns the service's Android callbacks into Lifecycle events; each override below calls it
	 * before the matching super call, as the dispatcher expects.
	 */
	public final ServiceLifecycleDispatcher lifecycleDispatcher = new ServiceLifecycleDispatcher(this);
	
	@NonNull
	@Override
	public Lifecycle getLifecycle() {
		return lifecycleDispatcher.getLifecycle();
	}
	
	@CallSuper
	@Override
	public void onCreate() {
		lifecycleDispatcher.onServicePreSuperOnCreate();
		super.onCreate();
		// Dispatching the bind hook here moves the service lifecycle to STARTED as soon as it is
		// created, so engines that add themselves as observers later still receive onStart.
		lifecycleDispatcher.onServicePreSuperOnBind();
	}
	
	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}
	
	@CallSuper
	@Override
	public void onDestroy() {
		lifecycleDispatcher.onServicePreSuperOnDestroy();
		super.onDestroy();
	}
	
	@CallSuper
	@Override
	public void onStart(Intent intent, int startId) {
		lifecycleDispatcher.onServicePreSuperOnStart();
		super.onStart(intent, startId);
	}
	
	/**
	 * Each engine owns its own lifecycle and render thread; LiveData observers in subclasses
	 * attach to this lifecycle.
	 */
	public class GLEngine extends Engine implements LifecycleOwner, DefaultLifecycleObserver {
		@Override
		@NonNull
		public Lifecycle getLifecycle() {
			return lifecycleRegistry;
		}
		
		public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
		/**
		 * GLES client version given to the default config chooser, the context factory and
		 * chooseConfig; it is read only when those run.
		 */
		public int glVersion;
		
		public RenderThread renderThread;
		public GLSurfaceView.EGLConfigChooser configChooser;
		public GLSurfaceView.EGLContextFactory contextFactory;
		public GLSurfaceView.EGLWindowSurfaceFactory surfaceFactory;
		
		public GLEngine() {
		}
		
		@Override
		@CallSuper
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
			// Observing the service lifecycle makes onStart below fire, which lifts this engine's
			// lifecycle from CREATED to STARTED.
			GLWallpaperService.this.getLifecycle().addObserver(this);
		}
		
		@Override
		@CallSuper
		public void onDestroy() {
			super.onDestroy();
			// Asks the render thread to exit and blocks on join until it has stopped, before the
			// lifecycle reaches DESTROYED. An interrupt during the wait is re-flagged rather than
			// lost.
			if (renderThread != null) {
				synchronized (renderThread.lock) {
					renderThread.exitRequested = true;
					renderThread.lock.notifyAll();
				}
				try {
					renderThread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			GLWallpaperService.this.getLifecycle().removeObserver(this);
			lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
		}
		
		@Override
		@CallSuper
		public void onStart(@NonNull LifecycleOwner owner) {
			lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
		}
		
		@Override
		@CallSuper
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
			} else {
				lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
			}
			
			// Showing unpauses the thread and requests one frame so the wallpaper is redrawn at
			// once; hiding only pauses it.
			if (visible) {
				if (renderThread != null) {
					synchronized (renderThread.lock) {
						renderThread.paused = false;
						renderThread.requestRender = true;
						renderThread.lock.notifyAll();
					}
				}
			} else {
				if (renderThread != null) {
					synchronized (renderThread.lock) {
						renderThread.paused = true;
						renderThread.lock.notifyAll();
					}
				}
			}
			super.onVisibilityChanged(visible);
		}
		
		/**
		 * Fills any EGL factory not already set with defaults built from glVersion, then starts a
		 * new render thread. Each call starts another thread, and the field keeps only the latest
		 * one.
		 */
		public void setRenderer(GLSurfaceView.Renderer renderer) {
			if (configChooser == null) {
				configChooser = new EglConfigChooser.DepthConfigChooser(true, glVersion);
			}
			if (contextFactory == null) {
				contextFactory = new ClientVersionContextFactory(glVersion);
			}
			if (surfaceFactory == null) {
				surfaceFactory = new RetryingWindowSurfaceFactory();
			}
			renderThread = new RenderThread(renderer, configChooser, contextFactory, surfaceFactory, null);
			renderThread.start();
		}
		
		/**
		 * Marks one frame as wanted and wakes the thread; it does nothing before setRenderer.
		 */
		public void onFrameAvailable() {
			if (renderThread != null) {
				synchronized (renderThread.lock) {
					renderThread.requestRender = true;
					renderThread.lock.notifyAll();
				}
			}
		}
		
		/**
		 * Has no effect before setRenderer, since there is no thread yet to store the mode on.
		 */
		public void setRenderMode(int mode) {
			if (renderThread != null) {
				synchronized (renderThread.lock) {
					renderThread.renderMode = mode;
					// Only continuous mode wakes the render thread
					if (mode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
						renderThread.lock.notifyAll();
					}
				}
			}
		}
		
		/**
		 * Replaces the config chooser. This only matters before setRenderer, since the render
		 * thread receives the chooser when it is built.
		 */
		public void chooseConfig(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
			configChooser = new EglConfigChooser.ComponentConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize, glVersion);
		}
		
		@Override
		public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
			if (renderThread != null) {
				// Clearing surfaceReleased re-arms the hand-off in onSurfaceDestroyed for this new
				// surface.
				renderThread.surfaceHolder = surfaceHolder;
				renderThread.surfaceReleased = false;
				synchronized (renderThread.lock) {
					renderThread.hasSurface = true;
					renderThread.lock.notifyAll();
				}
			}
			super.onSurfaceCreated(surfaceHolder);
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
			if (renderThread != null) {
				synchronized (renderThread.lock) {
					// The new size and sizeChanged are written together under the lock, so the
					// woken thread sees all three at once.
					renderThread.width = width;
					renderThread.height = height;
					renderThread.sizeChanged = true;
					renderThread.lock.notifyAll();
				}
			}
			super.onSurfaceChanged(surfaceHolder, format, width, height);
		}
		
		@Override
		public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
			// surfaceReleased makes the hand-off below run once per surface, even if this callback
			// repeats.
			if (renderThread != null && !renderThread.surfaceReleased) {
				renderThread.surfaceReleased = true;
				synchronized (renderThread.lock) {
					renderThread.hasSurface = false;
					renderThread.lock.notifyAll();
					// Wait until the render thread has let go of the surface
					while (!renderThread.waitingForSurface && renderThread.isAlive() && !renderThread.exitRequested) {
						try {
							// wait releases the lock so the render thread can run. The loop ends
							// when the thread reports waitingForSurface, has died, or has been
							// asked to exit, so a stopped thread cannot hang this call.
							renderThread.lock.wait();
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
						}
					}
				}
			}
			try {
				// After the hand-off, the Surface itself is released and any exception from that
				// is ignored.
				surfaceHolder.getSurface().release();
			} catch (Exception ignored) {
			}
			super.onSurfaceDestroyed(surfaceHolder);
		}
	}
}
