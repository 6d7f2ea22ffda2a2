/*
 * Checks the offset, scale, config and tiling arithmetic of LiveWallpaperRenderer,
 * SlideshowRenderer, ImageLayer and TiledTexture without a GL context, by setting their fields
 * directly and calling the per-tick and setup methods. setUp builds one of each renderer, counts
 * both renderers' redraws in one shared counter and subscribes the test to the default EventBus,
 * where the renderers' FloatRange offsets are collected. tearDown unregisters and releases both,
 * so no subscription or renderer carries into the next test.
 */
package app.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.FileIOUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.download.FloatRange;
import app.texture.tile.SlideshowRenderer;
import app.texture.tile.TiledTexture;
import app.wallpaper.live.repo.render.ImageLayer;
import app.wallpaper.live.repo.render.LiveWallpaperRenderer;

/** Issue 7: the layer maths of the 4K and 4D renderers that run without GL. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayerMathTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every FloatRange posted on the default bus while this test is registered, in order; tests
	 * compare its size before and after ticks.
	 */
	private final List<FloatRange> published = new ArrayList<>();
	/**
	 * Shared by both renderers' callbacks, so a count of 2 can mean one redraw from each.
	 */
	private int redraws;
	private LiveWallpaperRenderer image;
	private SlideshowRenderer layers;

	@Subscribe
	public void onOffset(FloatRange offset) {
		published.add(offset);
	}

	@Before
	public void setUp() {
		// The default bus is global, so registering here and unregistering in tearDown keeps it
		// from delivering to a finished test.
		EventBus.getDefault().register(this);
		image = new LiveWallpaperRenderer(app);
		image.setRedrawCallback(() -> redraws++);
		layers = new SlideshowRenderer(app);
		layers.setRedrawCallback(() -> redraws++);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
		image.release();
		layers.release();
	}

	/** The tilt eases a third of the way per tick, stays within half the range and is published on each tick. */
	@Test
	public void tiltEasesWithinRange() {
		image.aspectRatio = 0.5f;
		image.setRange(10);
		// Aspect ratio 0.5 with range 10 yields 0.06, and the ±π/2 tilt aims X at half of that,
		// 0.03.
		assertEquals(0.06f, image.tiltRange, 1e-6f);
		image.setTilt((float) (Math.PI / 2), (float) (-Math.PI / 2));
		image.updateOffsets();
		// One tick covers a third of the gap from 0 to 0.03: 0.03 / 3 = 0.01.
		assertEquals(0.01f, image.offsetX, 1e-6f);
		for (int i = 0; i < 60; i++) {
			image.updateOffsets();
		}
		// After 61 ticks the gap left is 0.03 × (2/3)^61, far under the 2e-4 tolerance, so X has
		// settled at the limit.
		assertEquals(0.03f, image.offsetX, 2e-4f);
		assertEquals(-0.015f, image.offsetY, 1e-6f);
		int publishedByImage = published.size();
		assertTrue(publishedByImage > 0);

		layers.setRange(20);
		// Range 20 yields a sensitivity of 0.09 here; a single tick must move X to 0.01 and
		// publish exactly one more offset.
		assertEquals(0.09f, layers.sensitivity, 1e-6f);
		layers.updateTargetOffset((float) (Math.PI / 2), 0f);
		layers.animationTick();
		assertEquals(0.01f, layers.offsetX, 1e-6f);
		assertEquals(publishedByImage + 1, published.size());
	}

	/** With the tilt off (3D off, zero sizes) nothing divides by zero: no offset moves or is published, scrolling still applies. */
	@Test
	public void zeroRangeAndSizeNeverDivideByZero() {
		// Tilt is off on both, yet a target Y of 0.02 is set, so a tick must neither move the
		// offset, redraw nor publish.
		image.enabled = false;
		image.setRange(10);
		layers.motionEnabled = false;
		layers.setRange(20);
		image.targetOffsetY = 0.02f;
		layers.targetOffsetY = 0.02f;
		redraws = 0;
		image.updateOffsets();
		layers.animationTick();
		assertEquals(0, redraws);
		assertTrue(published.isEmpty());
		assertEquals(0f, image.offsetY, 0f);
		assertEquals(0f, layers.offsetY, 0f);
		// Queued scroll positions are still taken with tilt off: each renderer redraws once, so
		// the shared count reaches 2.
		image.progressQueue.add(1f);
		layers.pendingPositions.add(1f);
		image.updateOffsets();
		layers.animationTick();
		assertEquals(2, redraws);
		assertEquals(1f, image.progress, 0f);
		assertEquals(1f, layers.normalizedPosition, 0f);

		// A 0x0 surface would give 0/0; both renderers fall back to an aspect ratio of 1 instead.
		image.onSurfaceChanged(null, 0, 0);
		layers.onSurfaceChanged(null, 0, 0);
		assertEquals(1f, image.aspectRatio, 0f);
		assertEquals(1f, layers.aspectRatio, 0f);
	}

	/** A wider picture is enlarged by at most a third for the page scroll; a narrower one is not, and scrolls nowhere; a folder's config or else the default applies. */
	@Test
	public void scaleAndScrollRange() {
		// A square picture on a 0.5 screen is enlarged by 4/3, leaving 0.5 / 3 ≈ 0.167 to scroll;
		// cameraZ comes out at -0.88.
		image.aspectRatio = layers.aspectRatio = 0.5f;
		image.setRange(10);
		image.imageAspectRatio = layers.imageAspectRatio = 1f;
		image.updateScale();
		layers.updateScale();
		assertEquals(4f / 3f, image.scaleFactor, 1e-5f);
		assertEquals(0.5f / 3f, image.parallaxRange, 1e-5f);
		assertEquals(-0.88f, image.cameraZ, 1e-5f);
		assertEquals(0.5f / 3f, layers.overscanX, 1e-5f);
		// At 0.4 the picture is narrower than the 0.5 screen, so both scroll ranges are exactly 0.
		image.imageAspectRatio = layers.imageAspectRatio = 0.4f;
		image.updateScale();
		layers.updateScale();
		assertEquals(0f, image.parallaxRange, 0f);
		assertEquals(0f, layers.overscanX, 0f);

		// The files dir root has no config.json, so these are the defaults: range 20, base X scale
		// 5, layer 7 Y scale 1.5, layer3FlipX 1.
		layers.loadConfig(app.getFilesDir().getPath());
		assertEquals(20, layers.config.range);
		assertEquals(5f, layers.baseScaleX, 0f);
		assertEquals(1.5f, layers.layer7ScaleY, 0f);
		assertEquals(1, layers.layer3FlipX);
		File folder = new File(app.getFilesDir(), "4d");
		// A readable config.json in the folder wins over the default: range becomes 30.
		FileIOUtils.writeFileFromString(new File(folder, "config.json"), "{\"range\":30}");
		layers.loadConfig(folder.getPath());
		assertEquals(30, layers.config.range);
		// A parse failure must not keep the 30 from the previous load.
		FileIOUtils.writeFileFromString(new File(folder, "config.json"), "{not json");
		layers.loadConfig(folder.getPath());
		assertEquals("a malformed config falls back to the default", 20, layers.config.range);
	}

	/** A picture larger than the GL texture size is cut into tiles that cover it, the partial ones included. */
	@Test
	public void tilesCoverLargerPicture() {
		// A 64-pixel tile on both classes splits a 100x150 bitmap into ceil(100/64) = 2 columns
		// and ceil(150/64) = 3 rows, 6 tiles.
		ImageLayer.defaultTileSize = TiledTexture.defaultTileSize = 64;
		ImageLayer layer = new ImageLayer(Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888));
		assertEquals(2, layer.columns);
		assertEquals(3, layer.rows);
		// The texture-id arrays are sized to that tile count, 6.
		layer.uploadTiles(layer.layer2Textures = new int[6], Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888));
		TiledTexture texture = new TiledTexture(Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888));
		assertEquals(6, texture.tileTextures.length);
		texture.loadTiles(texture.layer1Textures = new int[6], Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888));
		// 129 pixels is one past two tiles, so a third column one pixel wide is still counted.
		assertEquals(3, new ImageLayer(Bitmap.createBitmap(129, 64, Bitmap.Config.ARGB_8888)).columns);
		assertEquals(3, new TiledTexture(Bitmap.createBitmap(129, 64, Bitmap.Config.ARGB_8888)).tilesPerRow);
		// The tile sizes are static, so they are put back to 0 before other tests run in the same
		// process.
		ImageLayer.defaultTileSize = TiledTexture.defaultTileSize = 0;
	}
}
