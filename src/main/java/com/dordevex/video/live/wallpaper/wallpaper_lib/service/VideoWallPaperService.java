package com.dordevex.video.live.wallpaper.wallpaper_lib.service;

import app.ads.download.WallpaperConfig;
import app.gl.frame.RedrawCallback;
import app.gl.wallpaper.VideoWallpaperRenderer;
import app.wallpaper.PlaylistRenderer;
import app.wallpaper.misc.WallpaperSettings;

import com.dordevex.video.live.wallpaper.a.GLWallpaperService;

/**
 * Live wallpaper for a video (type 1): VideoWallpaperRenderer plays the saved video path
 * (video_wallpaper_path) muted and in a loop, drawing each decoded frame when it arrives, and
 * plays only while the wallpaper is visible.
 */
public class VideoWallPaperService extends GLWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new VideoEngine();
	}

	/**
	 * Engine that draws the video through PlaylistRenderer with GLES 2, 8-bit RGBA, a 16-bit
	 * depth buffer and no stencil, reloading the video whenever a new type 1 config is saved.
	 */
	public class VideoEngine extends GLEngine implements RedrawCallback {
		public final VideoWallpaperRenderer videoRenderer;
		public PlaylistRenderer glRenderer;
		public final WallpaperSettings settings;

		public VideoEngine() {
			super();
			glVersion = 2;
			chooseConfig(8, 8, 8, 8, 16, 0);
			videoRenderer = new VideoWallpaperRenderer(VideoWallPaperService.this);
			videoRenderer.setRedrawCallback(this);
			glRenderer = new PlaylistRenderer(videoRenderer);
			// Reads the saved path; the player is built once the GL surface exists.
			videoRenderer.loadSettings();
			setRenderer(glRenderer);
			setRenderMode(glRenderer.getRendererState());
			// The initial config is not passed through onConfigChanged, because loadSettings above
			// already read the saved path.
			settings = WallpaperSettings.getInstance(getApplicationContext());
			settings.primaryOption.observe(this, this::onConfigChanged);
		}

		/**
		 * A newly saved type 1 config with another video reloads it; others belong to other
		 * services.
		 */
		public void onConfigChanged(WallpaperConfig config) {
			// Other types belong to other services; a null config means nothing is saved yet.
			if (config == null || config.type != 1) {
				return;
			}
			// Re-saving the video that is already loaded does nothing, so playback is not
			// restarted. Before the first load, settings is null and any type 1 config reloads.
			if (videoRenderer.settings != null && config.wallpaperPath.equals(videoRenderer.settings.videoPath)) {
				return;
			}
			// Reloads from the saved settings rather than from the config passed in.
			videoRenderer.loadSettings();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// Playback follows visibility exactly: it starts when shown and pauses when hidden.
			videoRenderer.setPlaying(visible);
		}

		@Override
		public void onDestroy() {
			// super first: it joins the render thread, so the player is released only once
			// nothing draws with it.
			super.onDestroy();
			glRenderer.release();
		}
	}
}
