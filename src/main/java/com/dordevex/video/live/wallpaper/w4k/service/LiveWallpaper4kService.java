package com.dordevex.video.live.wallpaper.w4k.service;

import android.view.SurfaceHolder;

import app.ads.download.WallpaperConfig;
import app.gl.frame.RedrawCallback;
import app.wallpaper.PlaylistRenderer;
import app.wallpaper.live.repo.render.LiveWallpaperRenderer;
import app.wallpaper.misc.OrientationSensor;
import app.wallpaper.misc.WallpaperSettings;

import com.dordevex.video.live.wallpaper.a.GLWallpaperService;

/**
 * Live wallpaper for a still image (type 0, the 4K pictures): LiveWallpaperRenderer draws the
 * saved wallpaperPath. With scrollEnabled (the 3D switch) the picture follows the home screen
 * pages and tilts with the device.
 */
public class LiveWallpaper4kService extends GLWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ImageEngine();
	}

	/**
	 * Engine that draws the picture through PlaylistRenderer with GLES 2, 8-bit RGBA, a 16-bit
	 * depth buffer and no stencil, reloading it whenever a new type 0 config is saved.
	 */
	public class ImageEngine extends GLEngine implements RedrawCallback, OrientationSensor.RotationCallback {
		public final LiveWallpaperRenderer imageRenderer;
		public PlaylistRenderer glRenderer;
		public final WallpaperSettings settings;
		public OrientationSensor sensor;
		public boolean parallaxEnabled;

		/**
		 * GL version and config are set before setRenderer below.
		 */
		public ImageEngine() {
			super();
			glVersion = 2;
			chooseConfig(8, 8, 8, 8, 16, 0);
			imageRenderer = new LiveWallpaperRenderer(LiveWallpaper4kService.this);
			imageRenderer.setRedrawCallback(this);
			glRenderer = new PlaylistRenderer(imageRenderer);
			settings = WallpaperSettings.getInstance(getApplicationContext());
			// Loaded before the render thread starts, since the renderer needs a picture to draw.
			onConfigChanged(settings.primaryOption.getValue());
			setRenderer(glRenderer);
			setRenderMode(glRenderer.getRendererState());
			// Later saves of the primary option arrive here, with the engine as lifecycle owner.
			settings.primaryOption.observe(this, this::onConfigChanged);
		}

		/**
		 * Only a type 0 config with a path is taken; others belong to other services.
		 */
		public void onConfigChanged(WallpaperConfig config) {
			// A null config means nothing is saved yet. Other types and configs without a path
			// keep the current picture.
			if (config == null || config.type != 0 || !config.hasContent()) {
				return;
			}
			// scrollEnabled is the 3D choice. It gates both the page offsets and sensor
			// registration in this engine.
			parallaxEnabled = config.scrollEnabled;
			imageRenderer.enabled = parallaxEnabled;
			imageRenderer.loadImage(config.wallpaperPath);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Created here, not in the constructor, so it is null until onCreate; every use checks
			// for that.
			sensor = new OrientationSensor(getApplicationContext(), this, 60);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				imageRenderer.start();
				// The sensor follows parallaxEnabled only on a visibility change, so a save that
				// switches 3D on or off reaches the sensor the next time the wallpaper is shown or
				// hidden.
				if (parallaxEnabled && sensor != null) {
					sensor.register();
				}
			} else {
				imageRenderer.stop();
				if (sensor != null) {
					sensor.unregister();
				}
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			// Queued for the renderer's 16 ms tick, which takes one value per tick.
			if (parallaxEnabled) {
				imageRenderer.progressQueue.add(xOffset);
			}
		}

		@Override
		public void onRotationChanged(float[] rotation) {
			// Portrait mapping, as on the lock screen.
			imageRenderer.setTilt(-rotation[2], rotation[1]);
		}

		@Override
		public void onDestroy() {
			// super first: it joins the render thread, so the renderer is released only once
			// nothing draws with it.
			super.onDestroy();
			// Unregistered again here because the engine can be destroyed while still visible.
			if (sensor != null) {
				sensor.unregister();
			}
			glRenderer.release();
		}
	}
}
