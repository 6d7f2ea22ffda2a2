/*
 * Runs each live-wallpaper service end to end: a test saves a WallpaperConfig through
 * WallpaperSettings, clears the singletons, builds the service class WallpaperLauncher returns,
 * creates its engine and checks what the engine's renderer loaded. GL frames run on a separate
 * thread through onGlThread, with GLES20 shadowed to report a texture size limit. Every engine
 * created is kept and destroyed in tearDown, and resetSettings runs before and after each test so
 * no config or settings object leaks between tests.
 */
package app.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import androidx.lifecycle.LifecycleRegistry;

import com.blankj.utilcode.util.ZipUtils;
import com.dordevex.video.live.wallpaper.Host;
import com.dordevex.video.live.wallpaper.a.GLWallpaperService;
import com.dordevex.video.live.wallpaper.a.ScreenStaticPicWallService;
import com.dordevex.video.live.wallpaper.a.c.WallPaperTextureView;
import com.dordevex.video.live.wallpaper.w4d.service.LiveWallpaper4dService;
import com.dordevex.video.live.wallpaper.w4k.service.LiveWallpaper4kService;
import com.dordevex.video.live.wallpaper.wallpaper_lib.service.VideoWallPaperService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.download.WallpaperConfig;
import app.ads.download.WallpaperLauncher;
import app.gl.wallpaper.VideoWallpaperRenderer;
import app.texture.tile.SlideshowRenderer;
import app.wallpaper.live.repo.render.LiveWallpaperRenderer;
import app.wallpaper.misc.WallpaperSettings;
import app.wallpaper.shared.engine.core.misc.ScreenPicSource;

/** Issue 7 (J13, J15, J18, J28 and the preview): each wallpaper service started from the config the apply path saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperServicesTest.ShadowDeviceGles.class)
public class WallpaperServicesTest {
	private Application app;
	/**
	 * Every engine startService creates; tearDown destroys them all, so a test that destroys one
	 * itself removes it first.
	 */
	private final List<GLWallpaperService.GLEngine> engines = new ArrayList<>();
	/**
	 * The service from the latest startService, kept for tests that inspect its lifecycle.
	 */
	private GLWallpaperService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		resetSettings();
	}

	@After
	public void tearDown() {
		engines.forEach(GLWallpaperService.GLEngine::onDestroy);
		resetSettings();
	}

	/**
	 * Drops the config singleton, every named WallpaperConfig instance and the settings singleton,
	 * so the next getInstance builds a new object rather than returning a cached one.
	 */
	private static void resetSettings() {
		WallpaperConfig.instance = null;
		WallpaperConfig.instances.clear();
		WallpaperSettings.instance = null;
	}

	/** The host's GL with the GL_MAX_TEXTURE_SIZE a device reports (the host answers 0). */
	@Implements(GLES20.class)
	public static class ShadowDeviceGles extends ShadowGLES20 {
		@Implementation
		protected static void glGetIntegerv(int pname, int[] params, int offset) {
			// Writes 4096 for GL_MAX_TEXTURE_SIZE and 0 for every other query, so code that sizes
			// tiles from that limit has a nonzero value.
			params[offset] = pname == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : 0;
		}
	}

	/**
	 * Copies a fixture from stubs/feed/data/media into the app's files dir and returns the new
	 * path, which is what the config stores.
	 */
	private String copy(String media) throws Exception {
		File file = new File(app.getFilesDir(), media);
		Files.copy(new File("stubs/feed/data/media", media).toPath(), file.toPath());
		return file.getPath();
	}

	/**
	 * Saves the home config as the detail screens' apply does, then starts the service the launcher
	 * names for it (singletons dropped, so it reads the saved config) and creates its engine.
	 */
	@SuppressWarnings("unchecked")
	private <E extends GLWallpaperService.GLEngine> E startService(int type, String path, boolean scroll) {
		// Type codes as these tests use them: 0 picture, 1 video, 3 static picture, 4 layered
		// folder.
		WallpaperConfig config = WallpaperConfig.getInstance();
		config.type = type;
		config.playlistName = "none";
		config.wallpaperPath = path;
		config.scrollEnabled = scroll;
		// A refused save fails the test here rather than later as a wrong engine.
		assertTrue(WallpaperSettings.getInstance(app).setPrimaryOption(config));
		resetSettings();
		// The launcher picks the service class; a type that maps elsewhere yields another engine
		// and a ClassCastException where the caller assigns it.
		service = (GLWallpaperService) Robolectric.buildService(WallpaperLauncher.getLiveWallpaperClass()).create().get();
		E engine = (E) service.onCreateEngine();
		engines.add(engine);
		// A null holder is enough for the engine to start its render thread, which must still be
		// alive after the settle.
		engine.onCreate((SurfaceHolder) null);
		Host.settle(50);
		assertTrue(engine.renderThread.isAlive());
		return engine;
	}

	/** The render thread's first frame on a 540x960 surface; GL calls do nothing on the host. */
	private static void firstFrame(GLSurfaceView.Renderer renderer) {
		// Created, then sized, then drawn: the order a GL thread calls a renderer, so the draw
		// sees the 540x960 size.
		onGlThread(() -> {
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, 540, 960);
			renderer.onDrawFrame(null);
		});
	}

	private static void onGlThread(Runnable frames) {
		// An exception on another thread would not fail the test by itself, so it is captured and
		// asserted null once the thread ends.
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread gl = new Thread(() -> {
			try {
				frames.run();
			} catch (Throwable t) {
				failure.set(t);
			}
		});
		gl.start();
		// Waits up to 20000 ms; a hung frame fails here instead of blocking the run.
		assertTrue(Host.waitFor(() -> !gl.isAlive(), 20000));
		assertNull(failure.get());
	}

	/** J13: the 4K service draws the saved picture and, with 3D on, follows the pages and tilts. */
	@Test
	public void pictureServiceLoadsSavedImage() throws Exception {
		String path = copy("k1.png");
		LiveWallpaper4kService.ImageEngine engine = startService(0, path, true);
		// The saved path is the renderer's only image.
		assertEquals(Collections.singletonList(path), engine.imageRenderer.imagePaths);
		assertTrue(engine.parallaxEnabled && engine.imageRenderer.tiltRange > 0);
		firstFrame(engine.glRenderer);
		assertTrue(engine.imageRenderer.layers.ready);
		// 540 / 960 = 0.5625 = 54/96, the surface's ratio from firstFrame.
		assertEquals(54f / 96f, engine.imageRenderer.layers.aspectRatio, 0.01f);
		// The page offset of 0.25 only becomes the renderer's progress after the next
		// updateOffsets.
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		engine.imageRenderer.updateOffsets();
		assertEquals(0.25f, engine.imageRenderer.progress, 0f);
	}

	/** J15: the 4D service loads the unzipped folder's config.json and eight layers, tilted by the sensor. */
	@Test
	public void layerServiceLoadsSavedFolderAndTilts() throws Exception {
		File zip = new File(app.getFilesDir(), "d2.zip");
		// Writes the feed's d2.zip bytes and unpacks them into files/4d/d2, the folder the saved
		// config points at.
		Files.write(zip.toPath(), Host.feed.zips.get("d2.zip"));
		File folder = new File(app.getFilesDir(), "4d/d2");
		ZipUtils.unzipFile(zip, folder);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The shadow manager has no rotation-vector sensor until one is added here for the engine
		// to listen to.
		Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
		shadowOf(sensors).addSensor(rotation);

		LiveWallpaper4dService.LayerEngine engine = startService(4, folder.getPath(), true);
		// Range 30 rather than the default 20 shows the folder's config.json was read.
		assertEquals(30, engine.layerRenderer.config.range);
		assertEquals(-1, engine.layerRenderer.layer2FlipX);
		assertEquals(5.5f, engine.layerRenderer.layer1ScaleX, 0f);
		firstFrame(engine.glRenderer);
		assertTrue(engine.layerRenderer.textureSet.ready);
		assertNotNull(engine.layerRenderer.textureSet.layer7Textures);

		engine.onVisibilityChanged(true);
		// Sent after the engine became visible: first the identity quaternion, then a rotated one,
		// after which both target offsets must have moved off 0.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{0f, 0f, 0f, 1f}).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{0.2f, 0.2f, 0f, 0.96f}).build());
		assertNotEquals(0f, engine.layerRenderer.targetOffsetX);
		assertNotEquals(0f, engine.layerRenderer.targetOffsetY);
		engine.onVisibilityChanged(false);
	}

	/** J18: the video service plays the saved video in a loop while visible, and resumes after a pause; a turned surface crops again. */
	@Test
	public void videoServicePlaysSavedVideo() throws Exception {
		String path = copy("v1.mp4");
		// The shadow player needs media info for a source; this registers the path as a 1000 ms
		// clip with no preparation delay.
		DataSource video = DataSource.toDataSource(app, Uri.parse(path));
		ShadowMediaPlayer.addMediaInfo(video, new ShadowMediaPlayer.MediaInfo(1000, 0));
		VideoWallPaperService.VideoEngine engine = startService(1, path, false);
		assertEquals(path, engine.videoRenderer.settings.videoPath);
		firstFrame(engine.glRenderer);
		engine.onVisibilityChanged(true);
		MediaPlayer player = engine.videoRenderer.mediaPlayer;
		assertTrue(Host.waitFor(player::isPlaying, 5000));
		assertTrue(player.isLooping());
		assertEquals(video, shadowOf(player).getDataSource());
		// Hiding pauses and showing again resumes the same player object.
		engine.onVisibilityChanged(false);
		assertTrue(Host.waitFor(() -> !player.isPlaying(), 5000));
		engine.onVisibilityChanged(true);
		assertTrue(Host.waitFor(player::isPlaying, 5000));

		// A 16:9 video fills a turned 960x540 surface uncropped, though its size came before the turn.
		engine.videoRenderer.onVideoSizeChanged(player, 1920, 1080);
		onGlThread(() -> {
			engine.glRenderer.onDrawFrame(null);
			engine.glRenderer.onSurfaceChanged(null, 960, 540);
			engine.glRenderer.onDrawFrame(null);
		});
		// A first texture coordinate of 0 means no crop: 1920x1080 is 16:9, the same ratio as the
		// turned 960x540 surface.
		assertEquals(0f, engine.videoRenderer.textureBuffer.get(0), 1e-4f);
	}

	/** J28: the static picture service (type 3) uploads the saved picture; its engine lets go of the service once destroyed. */
	@Test
	public void staticPictureServiceLoadsSavedPicture() throws Exception {
		String path = copy("k2.png");
		ScreenStaticPicWallService.ScreenEngine engine = startService(3, path, false);
		// The static picture engine's renderer delegates to a ScreenPicSource, which holds the
		// path and, after the first frame, a texture id other than -1.
		ScreenPicSource source = (ScreenPicSource) engine.renderer.delegate;
		assertEquals(path, source.picturePath);
		firstFrame(engine.renderer);
		assertNotEquals(-1, source.textureId);
		LifecycleRegistry serviceLifecycle = (LifecycleRegistry) service.getLifecycle();
		int observers = serviceLifecycle.getObserverCount();
		// Removed from the list first so tearDown doesn't destroy it a second time.
		engines.remove(engine);
		engine.onDestroy();
		assertEquals("a destroyed engine leaves the service's lifecycle", observers - 1, serviceLifecycle.getObserverCount());
	}

	/** Preview: WallPaperTextureView builds the renderer of the config's type and hands it the path. */
	@Test
	public void previewPicksRendererByType() {
		WallPaperTextureView view = new WallPaperTextureView(app);
		// A separate config named preview, built directly rather than through getInstance.
		WallpaperConfig config = new WallpaperConfig(app, "preview");
		config.type = 0;
		config.wallpaperPath = "/w/k1.png";
		config.scrollEnabled = false;
		view.setWallpaper(config);
		LiveWallpaperRenderer image = (LiveWallpaperRenderer) view.renderer.delegate;
		assertEquals(Collections.singletonList("/w/k1.png"), image.imagePaths);
		// Scrolling is off here; with it on, as in startService(0, …, true), the tilt range is
		// above 0.
		assertEquals(0f, image.tiltRange, 0f);
		config.type = 4;
		config.wallpaperPath = "/w/d1";
		view.setWallpaper(config);
		// For type 4 the path is a folder, and the slideshow's first image is its 1.jpg.
		assertEquals("/w/d1/1.jpg", ((SlideshowRenderer) view.renderer.delegate).imagePaths.get(0));
		config.type = 1;
		config.wallpaperPath = "/w/v1.mp4";
		view.setWallpaper(config);
		assertEquals("/w/v1.mp4", ((VideoWallpaperRenderer) view.renderer.delegate).settings.videoPath);
		config.type = 3;
		config.wallpaperPath = "/w/k2.png";
		view.setWallpaper(config);
		// Type 3 is reached through currentRender's source render, not renderer.delegate.
		assertEquals("/w/k2.png", ((ScreenPicSource) view.currentRender.getSourceRender()).picturePath);
	}
}
