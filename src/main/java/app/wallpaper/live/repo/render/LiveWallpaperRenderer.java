/*
 * Renders a layered parallax wallpaper with OpenGL ES 2.0, drawing up to eight image layers in
 * order, each through its own camera shifted by the shared scroll and tilt offset times that
 * layer's sign and scale. loadConfig or loadImage fill the path list and per-layer settings. A
 * reload flag then makes the next onDrawFrame decode, crop and upload the bitmaps on the GL
 * thread, and updateScale derives scroll range and camera depth from the image and view aspect
 * ratios. setTilt sets a target that updateOffsets eases toward every 16 ms once start has run,
 * while also applying queued scroll progress and requesting redraws through the callback, which
 * must be set first.
 */
package app.wallpaper.live.repo.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.ads.download.FloatRange;
import app.ads.util.BaseGlRenderer;
import app.gl.frame.RedrawCallback;
import app.wallpaper.misc.ShaderUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.dordevex.video.live.wallpaper.w_live.service.WallLiveConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.apache.commons.collections4.queue.CircularFifoQueue;

public class LiveWallpaperRenderer extends BaseGlRenderer {
    /**
     * Single worker thread that runs updateOffsets at a fixed rate; release shuts it down, after
     * which start schedules nothing.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    public final Context context;
    /**
     * depthFactor feeds updateScale; aspectRatio is view width over height, set in
     * onSurfaceChanged; imageAspectRatio is overwritten by every successful loadBitmap call, so
     * updateScale sees the last layer that loaded.
     */
    public float depthFactor = 1f, aspectRatio, imageAspectRatio, scaleFactor;
    public ImageLayer layers;
    public float tiltRange;
    public RedrawCallback renderRequester;
    public float parallaxRange;
    public float cameraZ;
    /**
     * Scroll positions waiting to be applied; updateOffsets takes one per tick, and the circular
     * queue drops its oldest entry when full instead of growing.
     */
    public Queue<Float> progressQueue = new CircularFifoQueue<Float>();
    /**
     * Scroll position in the range used by onDrawFrame, where 0.5 is centred and maps to no
     * horizontal scroll shift.
     */
    public float progress = 0.5f;
    /**
     * Current eased tilt offset, moved toward targetOffsetX/targetOffsetY by updateOffsets and
     * clamped there to a range set by tiltRange.
     */
    public float offsetX;
    public float offsetY;
    public float targetOffsetX;
    public float targetOffsetY;
    public ScheduledFuture<?> scheduledFrame;
    public final Runnable frameTask = this::updateOffsets;
    public List<String> imagePaths = null;
    public final float damping;
    public int dampingSteps = 3;
    /**
     * Set by loadImage and onSurfaceChanged and cleared at the end of the reload block in
     * onDrawFrame, so decoding and texture upload happen on the GL thread.
     */
    public boolean needsReload;
    public int viewHeight;
    /**
     * When false, setRange forces tiltRange to 0, which disables tilt easing in updateOffsets.
     */
    public boolean enabled = true;

    public LiveWallpaperRenderer(Context context) {
        super(context);
        this.context = context;
        damping = 1;
    }

    public int range;
    /**
     * Per-layer multipliers on the shared camera x and y offset; unequal values make layers move
     * by different amounts, which gives the parallax.
     */
    public float layer1XScale,
            layer1YScale;
    public float layer2XScale,
            layer2YScale;
    public float layer3XScale,
            layer3YScale;
    public float layer4XScale,
            layer4YScale;
    public float layer5XScale,
            layer5YScale;
    public float layer6XScale,
            layer6YScale;
    public float layer7XScale,
            layer7YScale;
    public float layer8XScale,
            layer8YScale;

    /**
     * Per-layer direction of that movement, 1 or -1, taken from the config flags in loadConfig.
     */
    public int layer1XSign,
            layer1YSign;
    public int layer2XSign,
            layer2YSign;
    public int layer3XSign,
            layer3YSign;
    public int layer4XSign,
            layer4YSign;
    public int layer5XSign,
            layer5YSign;
    public int layer6XSign,
            layer6YSign;
    public int layer7XSign,
            layer7YSign;
    public int layer8XSign,
            layer8YSign;

    /**
     * Rebuilds the layers when flagged, then clears and draws layer 1 followed by each loaded
     * extra layer on top, so later layers blend over earlier ones. Each camera keeps eye and
     * centre at the same x and y, so it only translates and never rotates.
     */
    @Override
    public void onDrawFrame(GL10 gl10) {
        if (needsReload) {
            System.gc();
            if (layers != null)
                layers.releaseTextures();
            // Layer 1 defines the tile grid; every extra layer's texture array is sized
            // columns*rows from it, so all layers share that grid.
            layers = new ImageLayer(loadBitmap(imagePaths.get(0)));
            // Each extra layer is optional. A missing file gives a null bitmap, and a shorter path
            // list, such as the single path from loadImage, makes get throw an
            // IndexOutOfBoundsException that the catch swallows, leaving that layer's array null
            // and unskipped in drawing.
            try {
                Bitmap bitmap = loadBitmap(imagePaths.get(1));
                if (bitmap != null) {
                    layers.uploadTiles(layers.layer2Textures = new int[layers.columns * layers.rows], bitmap);
                }
            } catch (Exception ignored) {
            }
            try {
                Bitmap bitmap = loadBitmap(imagePaths.get(2));
                if (bitmap != null) {
                    layers.uploadTiles(layers.layer3Textures = new int[layers.columns * layers.rows], bitmap);
                }
            } catch (Exception ignored) {
            }
            try {
                Bitmap bitmap = loadBitmap(imagePaths.get(3));
                if (bitmap != null) {
                    layers.uploadTiles(layers.layer4Textures = new int[layers.columns * layers.rows], bitmap);
                }
            } catch (Exception ignored) {
            }
            try {
                Bitmap bitmap = loadBitmap(imagePaths.get(4));
                if (bitmap != null) {
                    layers.uploadTiles(layers.layer5Textures = new int[layers.columns * layers.rows], bitmap);
                }
            } catch (Exception ignored) {
            }
            try {
                Bitmap bitmap = loadBitmap(imagePaths.get(5));
                if (bitmap != null) {
                    layers.uploadTiles(layers.layer6Textures = new int[layers.columns * layers.rows], bitmap);
                }
            } catch (Exception ignored) {
            }
            try {
                Bitmap bitmap = loadBitmap(imagePaths.get(6));
                if (bitmap != null) {
                    layers.uploadTiles(layers.layer7Textures = new int[layers.columns * layers.rows], bitmap);
                }
            } catch (Exception ignored) {
            }
            try {
                Bitmap bitmap = loadBitmap(imagePaths.get(7));
                if (bitmap != null) {
                    layers.uploadTiles(layers.layer8Textures = new int[layers.columns * layers.rows], bitmap);
                }
            } catch (Exception ignored) {
            }
            // Runs after all loads so the scale uses the imageAspectRatio left by the last bitmap
            // that loaded.
            updateScale();
            System.gc();
            needsReload = false;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Maps progress 0..1 to +1..-1: progress 0 gives 1, 0.5 gives 0 and 1 gives -1, which is
        // then scaled by parallaxRange. For example, parallaxRange 0.1667 and progress 0 give a
        // horizontal shift of 0.1667 before the tilt offset is added.
        float scrollPosition = (0.5f - progress) * 2;
        float xPos = scrollPosition * parallaxRange + offsetX;
        float yPos = offsetY;
        Matrix.setLookAtM(baseViewMatrix, 0,
                xPos * layer1XSign * layer1XScale, yPos * layer1YSign * layer1YScale, cameraZ,
                xPos * layer1XSign * layer1XScale, yPos * layer1YSign * layer1YScale, 0, 0, 1, 0);
        Matrix.multiplyMM(baseMvpMatrix, 0, projectionMatrix, 0, baseViewMatrix, 0);
        // Layer arrays from an earlier load stay in use until the next reload replaces the
        // ImageLayer object.
        if (layers != null) {
            layers.draw(layers.textures, baseMvpMatrix);
            if (layers.layer2Textures != null) {
                Matrix.setLookAtM(layer2ViewMatrix, 0,
                        xPos * layer2XSign * layer2XScale, yPos * layer2YSign * layer2YScale, cameraZ,
                        xPos * layer2XSign * layer2XScale, yPos * layer2YSign * layer2YScale, 0, 0, 1, 0);
                Matrix.multiplyMM(layer2MvpMatrix, 0, projectionMatrix, 0, layer2ViewMatrix, 0);
                layers.draw(layers.layer2Textures, layer2MvpMatrix);
            }
            if (layers.layer3Textures != null) {
                Matrix.setLookAtM(layer3ViewMatrix, 0,
                        xPos * layer3XSign * layer3XScale, yPos * layer3YSign * layer3YScale, cameraZ,
                        xPos * layer3XSign * layer3XScale, yPos * layer3YSign * layer3YScale, 0, 0, 1, 0);
                Matrix.multiplyMM(layer3MvpMatrix, 0, projectionMatrix, 0, layer3ViewMatrix, 0);
                layers.draw(layers.layer3Textures, layer3MvpMatrix);
            }
            if (layers.layer4Textures != null) {
                Matrix.setLookAtM(layer4ViewMatrix, 0,
                        xPos * layer4XSign * layer4XScale, yPos * layer4YSign * layer4YScale, cameraZ,
                        xPos * layer4XSign * layer4XScale, yPos * layer4YSign * layer4YScale, 0, 0, 1, 0);
                Matrix.multiplyMM(layer4MvpMatrix, 0, projectionMatrix, 0, layer4ViewMatrix, 0);
                layers.draw(layers.layer4Textures, layer4MvpMatrix);
            }
            if (layers.layer5Textures != null) {
                Matrix.setLookAtM(layer5ViewMatrix, 0,
                        xPos * layer5XSign * layer5XScale, yPos * layer5YSign * layer5YScale, cameraZ,
                        xPos * layer5XSign * layer5XScale, yPos * layer5YSign * layer5YScale, 0, 0, 1, 0);
                Matrix.multiplyMM(layer5MvpMatrix, 0, projectionMatrix, 0, layer5ViewMatrix, 0);
                layers.draw(layers.layer5Textures, layer5MvpMatrix);
            }
            if (layers.layer6Textures != null) {
                Matrix.setLookAtM(layer6ViewMatrix, 0,
                        xPos * layer6XSign * layer6XScale, yPos * layer6YSign * layer6YScale, cameraZ,
                        xPos * layer6XSign * layer6XScale, yPos * layer6YSign * layer6YScale, 0, 0, 1, 0);
                Matrix.multiplyMM(layer6MvpMatrix, 0, projectionMatrix, 0, layer6ViewMatrix, 0);
                layers.draw(layers.layer6Textures, layer6MvpMatrix);
            }
            if (layers.layer7Textures != null) {
                Matrix.setLookAtM(layer7ViewMatrix, 0,
                        xPos * layer7XSign * layer7XScale, yPos * layer7YSign * layer7YScale, cameraZ,
                        xPos * layer7XSign * layer7XScale, yPos * layer7YSign * layer7YScale, 0, 0, 1, 0);
                Matrix.multiplyMM(layer7MvpMatrix, 0, projectionMatrix, 0, layer7ViewMatrix, 0);
                layers.draw(layers.layer7Textures, layer7MvpMatrix);
            }
            if (layers.layer8Textures != null) {
                Matrix.setLookAtM(layer8ViewMatrix, 0,
                        xPos * layer8XSign * layer8XScale, yPos * layer8YSign * layer8YScale, cameraZ,
                        xPos * layer8XSign * layer8XScale, yPos * layer8YSign * layer8YScale, 0, 0, 1, 0);
                Matrix.multiplyMM(layer8MvpMatrix, 0, projectionMatrix, 0, layer8ViewMatrix, 0);
                layers.draw(layers.layer8Textures, layer8MvpMatrix);
            }
        }
    }

    /**
     * Frees GL textures, cancels the scheduled task and shuts the executor down; start returns
     * early after this, so the renderer cannot be restarted.
     */
    @Override
    public void release() {
        if (layers != null)
            layers.releaseTextures();
        stop();
        executor.shutdown();
    }

    @Override
    public void setRedrawCallback(RedrawCallback callback) {
        renderRequester = callback;
    }

    /**
     * Loads through Glide at screen size and blocks on get until it finishes, returning null on
     * any failure. The result fits the view aspect ratio and is capped at 1.1 times the view
     * height. It also writes imageAspectRatio and, in the narrow-image branch, scaleFactor as side
     * effects.
     */
    public final Bitmap loadBitmap(String cachePath) {
        Bitmap orig = null;
        try {
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
            request = request.load(cachePath);
            orig = request.submit(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()).get();
        } catch (Exception ignored) {
        }

        if (orig != null) {
            float bitmapW = (float) orig.getWidth();
            float bitmapH = (float) orig.getHeight();
            imageAspectRatio = bitmapW / bitmapH;
            // Narrower than the view: with view aspect 0.5 and a 1000x3000 image, crop height is
            // 1000/0.5 = 2000 and top is (3000-2000)/2 = 500. With viewHeight 1600 the 2000 rows
            // exceed 1760, so the crop is scaled to 880x1760.
            if (imageAspectRatio < this.aspectRatio) {
                scaleFactor = 1;
                // crop vertically around the centre to the view's aspect ratio
                final int top = ((int) (bitmapH - (bitmapW / this.aspectRatio))) / 2;
                Bitmap origCrop = Bitmap.createBitmap(orig, 0, top < 0 ? 0 : top,
                        (int) bitmapW,
                        (int) (bitmapW / this.aspectRatio));
                if (origCrop.getHeight() > viewHeight * 1.1) {
                    final Bitmap scaled = Bitmap
                            .createScaledBitmap(origCrop,
                                    (int) (1.1 * viewHeight * this.aspectRatio),
                                    (int) (1.1 * viewHeight), true);
                    origCrop.recycle();
                    return scaled;
                }
                return origCrop;
            } else {
                // Wider than or equal to the view, the image keeps its full width. A 2000x2000
                // image at viewHeight 1600 becomes 1760x1760, and a smaller one is copied through
                // createBitmap unchanged.
                if (orig.getHeight() > viewHeight * 1.1) {
                    return Bitmap.createScaledBitmap(orig,
                            (int) (1.1 * viewHeight * imageAspectRatio),
                            (int) (1.1 * viewHeight), true);
                }
                return Bitmap.createBitmap(orig);
            }
        }
        return null;
    }

    /**
     * Picks how far the image is enlarged past the view width, capped at 1 + 1/(3*depthFactor).
     * With depthFactor 1 and view aspect 0.5, an image aspect of 0.75 is above 0.667, so scale is
     * 1.333 and parallaxRange is 0.5*0.333 = 0.1667. An image aspect of 0.6 gives 1.2, and
     * anything narrower than the view gives 1, meaning no scroll.
     */
    public final void updateScale() {
        scaleFactor = depthFactor > 0 ? (imageAspectRatio > aspectRatio * (1 + 1 / (depthFactor * 3)) ? 1 + 1 / (depthFactor * 3) : imageAspectRatio >= aspectRatio ? imageAspectRatio / aspectRatio : 1) : 1;
        parallaxRange = aspectRatio * (scaleFactor - 1);
        // Camera depth moves away from -1 by tiltRange scaled by the view's aspect ratio, or by
        // its inverse when the view is portrait, so the offset is the same for the same ratio
        // turned sideways: tiltRange 0.06 gives -0.88 at aspect 0.5 and at aspect 2.
        if (aspectRatio < 1) {
            cameraZ = -1 + tiltRange / aspectRatio;
        } else {
            cameraZ = -1 + tiltRange * aspectRatio;
        }
    }

    /**
     * Range 0 gives tiltRange 0.03 and range 10 gives 0.06; the derived scale and camera depth are
     * refreshed at once and a frame is requested.
     */
    public void setRange(int range) {
        this.range = range;
        if (enabled) {
            tiltRange = 0.03f + 0.003f * range;
        } else {
            tiltRange = 0f;
        }
        updateScale();
        // renderRequester must be set through setRedrawCallback before this runs, since it is called
        // without a null check.
        renderRequester.onFrameAvailable();
    }

    public WallLiveConfig config;

    /**
     * Expects layer files 1.jpg and 2.png through 8.png plus config.json in one folder. Any read
     * or parse exception falls back to the default config, and each layer's sign and scale come
     * from it. The range is applied before the layer fields are filled, so the frame that setRange
     * requests may still use the previous values.
     */
    public void loadConfig(String filePath) {

        List<String> paths = new ArrayList<>();
        paths.add(filePath + File.separator + "1.jpg");
        paths.add(filePath + File.separator + "2.png");
        paths.add(filePath + File.separator + "3.png");
        paths.add(filePath + File.separator + "4.png");
        paths.add(filePath + File.separator + "5.png");
        paths.add(filePath + File.separator + "6.png");
        paths.add(filePath + File.separator + "7.png");
        paths.add(filePath + File.separator + "8.png");
        this.imagePaths = paths;

        String configFile = filePath + File.separator + "config.json";

        try {
            config = GsonUtils.fromJson(FileIOUtils.readFile2String(configFile),
                    WallLiveConfig.class);
        } catch (Exception e) {
            config = WallLiveConfig.createDefault();
        }

        setRange(config.getRange());
        layer1XSign = config.isX1r() ? -1 : 1;
        layer1YSign = config.isY1r() ? -1 : 1;
        layer1XScale = config.getX1s();
        layer1YScale = config.getY1s();
        layer2XSign = config.isX2r() ? -1 : 1;
        layer2YSign = config.isY2r() ? -1 : 1;
        layer2XScale = config.getX2s();
        layer2YScale = config.getY2s();
        layer3XSign = config.isX3r() ? -1 : 1;
        layer3YSign = config.isY3r() ? -1 : 1;
        layer3XScale = config.getX3s();
        layer3YScale = config.getY3s();
        layer4XSign = config.isX4r() ? -1 : 1;
        layer4YSign = config.isY4r() ? -1 : 1;
        layer4XScale = config.getX4s();
        layer4YScale = config.getY4s();
        layer5XSign = config.isX5r() ? -1 : 1;
        layer5YSign = config.isY5r() ? -1 : 1;
        layer5XScale = config.getX5s();
        layer5YScale = config.getY5s();
        layer6XSign = config.isX6r() ? -1 : 1;
        layer6YSign = config.isY6r() ? -1 : 1;
        layer6XScale = config.getX6s();
        layer6YScale = config.getY6s();
        layer7XSign = config.isX7r() ? -1 : 1;
        layer7YSign = config.isY7r() ? -1 : 1;
        layer7XScale = config.getX7s();
        layer7YScale = config.getY7s();
        layer8XSign = config.isX8r() ? -1 : 1;
        layer8YSign = config.isY8r() ? -1 : 1;
        layer8XScale = config.getX8s();
        layer8YScale = config.getY8s();
    }

    /**
     * Shows one picture file (a 4K image) as layer 1 with the default layer-1 settings, where
     * loadConfig reads a folder of layers; the picture is loaded on the next frame.
     */
    public void loadImage(String imagePath) {
        List<String> paths = new ArrayList<>();
        paths.add(imagePath);
        this.imagePaths = paths;
        config = WallLiveConfig.createDefault();
        layer1XSign = config.isX1r() ? -1 : 1;
        layer1YSign = config.isY1r() ? -1 : 1;
        layer1XScale = config.getX1s();
        layer1YScale = config.getY1s();
        // Set before setRange because setRange requests a frame, and that frame then performs the
        // reload.
        needsReload = true;
        setRange(config.getRange());
    }

    /**
     * Targets are sin(angle) times tiltRange times aspectRatio; with tiltRange 0.06 and aspect
     * 0.5, an angle of pi/2 gives 0.03. updateOffsets later clamps x to half of tiltRange and y to
     * half of aspectRatio times tiltRange.
     */
    public void setTilt(float angleX, float angleY) {
        this.targetOffsetX = (float) (Math.sin(angleX) * tiltRange * aspectRatio);
        this.targetOffsetY = (float) (Math.sin(angleY) * tiltRange * aspectRatio);
    }

    /**
     * Cancels any running schedule first so repeated calls never stack two tasks; the first tick
     * runs immediately, then one every 16 ms.
     */
    public void start() {
        stop();
        if (executor.isShutdown()) return;
        scheduledFrame = executor.scheduleAtFixedRate(frameTask, 0, 16, TimeUnit.MILLISECONDS);
    }

    /**
     * cancel(true) may interrupt a tick in progress; the future field is kept, so calling stop
     * twice is harmless.
     */
    public void stop() {
        if (scheduledFrame != null) {
            scheduledFrame.cancel(true);
        }
    }

    /**
     * Each extra layer has its own view and MVP arrays, all built from the same projectionMatrix
     * in onDrawFrame.
     */
    public final float[] layer2MvpMatrix = new float[16];
    public final float[] layer2ViewMatrix = new float[16];
    public final float[] layer3MvpMatrix = new float[16];
    public final float[] layer3ViewMatrix = new float[16];
    public final float[] layer4MvpMatrix = new float[16];
    public final float[] layer4ViewMatrix = new float[16];
    public final float[] layer5MvpMatrix = new float[16];
    public final float[] layer5ViewMatrix = new float[16];
    public final float[] layer6MvpMatrix = new float[16];
    public final float[] layer6ViewMatrix = new float[16];
    public final float[] layer7MvpMatrix = new float[16];
    public final float[] layer7ViewMatrix = new float[16];
    public final float[] layer8MvpMatrix = new float[16];
    public final float[] layer8ViewMatrix = new float[16];

    // Eases the offset toward the tilt target and applies queued scroll progress.
    public final void updateOffsets() {
        // Each tick closes 1/(damping*dampingSteps) of the gap, a third with the defaults: from 0
        // toward 0.03 the offset goes 0.01, 0.0167, 0.0211 and so on, stopping once both axes are
        // within 0.0001.
        boolean redraw = false;
        // A zero tiltRange skips the easing altogether, so the division below never divides by
        // zero.
        if (tiltRange != 0 && (Math.abs(offsetX - targetOffsetX) > 0.0001 || Math.abs(offsetY - targetOffsetY) > 0.0001)) {
            redraw = true;
            float x = offsetX;
            x = x + (targetOffsetX - offsetX) / (damping * dampingSteps);
            float y = offsetY;
            y = y + (targetOffsetY - offsetY) / (damping * dampingSteps);

            if (x > 1.0f * tiltRange * 0.5f) x = 1.0f * tiltRange * 0.5f;
            else if (x < -1.0f * tiltRange * 0.5f) x = -1.0f * tiltRange * 0.5f;

            offsetX = x;

            if (y > aspectRatio * tiltRange * 0.5f) y = aspectRatio * tiltRange * 0.5f;
            else if (y < -aspectRatio * tiltRange * 0.5f) y = -aspectRatio * tiltRange * 0.5f;

            offsetY = y;
            // Publishes the offset divided by tiltRange, so x spans -0.5..0.5 after the clamp, for
            // subscribers on the default EventBus.
            EventBus.getDefault().post(new FloatRange(offsetX / tiltRange, offsetY / tiltRange));
        }
        // Only one queued value is applied per 16 ms tick, so a burst of scroll updates plays out
        // over several frames.
        if (!progressQueue.isEmpty()) {
            redraw = true;
            progress = progressQueue.poll();
        }
        if (redraw) renderRequester.onFrameAvailable();
    }

    /**
     * The GL_ONE, GL_ONE_MINUS_SRC_ALPHA blend expects colours premultiplied by alpha. The program
     * and its attribute and uniform locations are stored in static ImageLayer fields shared by
     * every layer, so this must run before any layer draws. The maximum texture size becomes the
     * default tile size.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        ImageLayer.programId = ShaderUtils.createProgram(ShaderUtils.loadShader(GLES20.GL_VERTEX_SHADER,
                "uniform mat4 uMVPMatrix;attribute vec4 aPosition;attribute vec2 aTexCoords;varying vec2 vTexCoords;void main(){  vTexCoords = aTexCoords;  gl_Position = uMVPMatrix * aPosition;}"),
                ShaderUtils.loadShader(GLES20.GL_FRAGMENT_SHADER,
                        "precision mediump float;uniform sampler2D uTexture;varying vec2 vTexCoords;void main(){  gl_FragColor = texture2D(uTexture, vTexCoords);}"), null);
        ImageLayer.positionHandle = GLES20.glGetAttribLocation(ImageLayer.programId, "aPosition");
        ImageLayer.texCoordHandle = GLES20.glGetAttribLocation(ImageLayer.programId, "aTexCoords");
        ImageLayer.matrixHandle = GLES20.glGetUniformLocation(ImageLayer.programId, "uMVPMatrix");
        ImageLayer.textureHandle = GLES20.glGetUniformLocation(ImageLayer.programId, "uTexture");
        int[] size = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
        ImageLayer.defaultTileSize = size[0];
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Zero sizes are raised to 1 so the aspect ratio division never divides by zero.
        if (height == 0) {
            height = 1;
        }
        if (width == 0) {
            width = 1;
        }
        aspectRatio = width / (float) height;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // The frustum is 0.1 tall on each side of centre and 0.1*aspect wide at the near plane
        // 0.1, reaching to depth 2.0. needsReload is then set so bitmaps are re-cropped for the
        // new aspect ratio on the next frame.
        Matrix.frustumM(projectionMatrix, 0, -0.1f * aspectRatio, 0.1f * aspectRatio, -0.1f, 0.1f, 0.1f, 2.0f);
        needsReload = true;
        renderRequester.onFrameAvailable();
    }

    public final float[] projectionMatrix = new float[16];
    public final float[] baseViewMatrix = new float[16];
    public final float[] baseMvpMatrix = new float[16];

    /**
     * Always reports state 0, whatever the renderer is doing.
     */
    @Override
    public int getRendererState() {
        return 0;
    }
}
