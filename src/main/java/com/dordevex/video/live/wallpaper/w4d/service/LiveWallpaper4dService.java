package com.dordevex.video.live.wallpaper.w4d.service;

import android.view.SurfaceHolder;

import app.ads.download.WallpaperConfig;
import app.gl.frame.RedrawCallback;
import app.texture.tile.SlideshowRenderer;
import app.wallpaper.PlaylistRenderer;
import app.wallpaper.misc.OrientationSensor;
import app.wallpaper.misc.WallpaperSettings;

import com.dordevex.video.live.wallpaper.a.GLWallpaperService;

/**
 * Live wallpaper for a 4D layer folder (type 4): SlideshowRenderer draws the saved folder's layer
 * images with the folder's Wall4dConfig (range, per-layer scale and flip), tilted by the device's
 * rotation and shifted with the home screen pages.
 */
public class LiveWallpaper4dService extends GLWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new LayerEngine();
	}

	/**
	 * Engine that draws the layers through PlaylistRenderer with GLES 2, 8-bit RGBA, a 16-bit
	 * depth buffer and no stencil, reloading the folder whenever a new type 4 config is saved.
	 */
	public class LayerEngine extends GLEngine implements RedrawCallback, OrientationSensor.RotationCallback {
		public final SlideshowRenderer layerRenderer;
		public PlaylistRenderer glRenderer;
		public final WallpaperSettings settings;
		public OrientationSensor sensor;

		public LayerEngine() {
			super();
			// GL version and config are set before setRenderer below.
			glVersion = 2;
			chooseConfig(8, 8, 8, 8, 16, 0);
			layerRenderer = new SlideshowRenderer(LiveWallpaper4dService.this);
			layerRenderer.setRedrawCallback(this);
			glRenderer = new PlaylistRenderer(layerRenderer);
			settings = WallpaperSettings.getInstance(getApplicationContext());
			// Picks up the config saved before this engine existed; the observer registered below
			// handles later saves.
			onConfigChanged(settings.primaryOption.getValue());
			setRenderer(glRenderer);
			setRenderMode(glRenderer.getRendererState());
			// The engine is the lifecycle owner, so every later save of the primary option reaches
			// onConfigChanged.
			settings.primaryOption.observe(this, this::onConfigChanged);
		}

		/**
		 * Only a type 4 config with a path is taken; others belong to other services.
		 */
		public void onConfigChanged(WallpaperConfig config) {
			// A null config means nothing is saved yet. Types other than 4 and configs without a
			// path leave the current folder on screen.
			if (config == null || config.type != 4 || !config.hasContent()) {
				return;
			}
			layerRenderer.reloadFolder(config.wallpaperPath, true);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// The sensor exists only from onCreate on, so the visibility and destroy handlers
			// check it for null.
			sensor = new OrientationSensor(getApplicationContext(), this, 60);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// The layer animation and the sensor run only while the wallpaper is visible, which
			// keeps rendering and sensor events idle when hidden.
			if (visible) {
				layerRenderer.startAnimation();
				if (sensor != null) {
					sensor.register();
				}
			} else {
				layerRenderer.stopAnimation();
				if (sensor != null) {
					sensor.unregister();
				}
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			// Queued for the renderer's 16 ms tick, which takes one value per tick.
			layerRenderer.pendingPositions.add(xOffset);
		}

		@Override
		public void onRotationChanged(float[] rotation) {
			// Portrait mapping, as on the lock screen.
			layerRenderer.updateTargetOffset(-rotation[2], rotation[1]);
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
