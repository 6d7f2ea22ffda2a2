/*
 * Serves a live wallpaper drawn by a PlaylistRenderer fed from a ScreenPicSource, on the GL engine
 * from GLWallpaperService. The engine passes touches and visibility to the renderer's delegate. It
 * reloads the delegate's settings when WallpaperSettings.primaryOption changes to a config of type
 * 3.
 */
package com.dordevex.video.live.wallpaper.a;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.wallpaper.PlaylistRenderer;
import app.gl.frame.RedrawCallback;
import app.wallpaper.shared.engine.core.misc.ScreenPicSource;
import app.wallpaper.misc.WallpaperSettings;
import app.ads.download.WallpaperConfig;

public class ScreenStaticPicWallService extends GLWallpaperService {
	
	@Override
	public Engine onCreateEngine() {
		return new ScreenEngine();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public class ScreenEngine extends GLEngine implements RedrawCallback {
		public PlaylistRenderer renderer;
		public final WallpaperSettings settings;
		
		public ScreenEngine() {
			super();
			// Both values must be set before setRenderer below: GLES 2, and an RGBA8888 config
			// with a 16-bit depth buffer and no stencil.
			glVersion = 2;
			chooseConfig(8, 8, 8, 8, 16, 0);
			renderer = new PlaylistRenderer(new ScreenPicSource(ScreenStaticPicWallService.this));
			if (renderer.delegate != null) {
				renderer.delegate.setRedrawCallback(this);
			}
			// States 0 and 1 match GLSurfaceView's RENDERMODE_WHEN_DIRTY and
			// RENDERMODE_CONTINUOUSLY and are passed on as the mode; any other state starts no
			// render thread.
			if (renderer.getRendererState() == 0 || renderer.getRendererState() == 1) {
				setRenderer(renderer);
				setRenderMode(renderer.getRendererState());
			}
			settings = WallpaperSettings.getInstance(getApplicationContext());
			// The engine is the LifecycleOwner, so changes reach onWallpaperChanged only while its
			// lifecycle is at least STARTED, and the observer is dropped once it is destroyed.
			settings.primaryOption.observe(this, this::onWallpaperChanged);
		}
		
		public void onWallpaperChanged(WallpaperConfig wallpaper) {
			// Only type 3 triggers a refresh. Null and every other type are ignored.
			if (wallpaper == null || wallpaper.type != 3) {
				return;
			}
			reloadWallpaper();
		}
		
		public final void reloadWallpaper() {
			if (renderer.delegate != null) {
				renderer.delegate.loadSettings();
			}
		}
		
		@Override
		public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
			return super.onCommand(action, x, y, z, extras, resultRequested);
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// super.onDestroy has already joined the render thread, so the renderer is released
			// only after nothing is drawing with it.
			if (renderer != null) {
				renderer.release();
			}
			renderer = null;
		}
		
		@Override
		public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
			super.onSurfaceCreated(surfaceHolder);
			surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		}
		
		@Override
		public void onTouchEvent(MotionEvent event) {
			if (renderer != null) {
				if (renderer.delegate != null) {
					renderer.delegate.onTouchEvent(event);
				}
			}
			super.onTouchEvent(event);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (renderer != null) {
				if (renderer.delegate != null) {
					renderer.delegate.setPlaying(visible);
				}
			}
		}
	}
}
