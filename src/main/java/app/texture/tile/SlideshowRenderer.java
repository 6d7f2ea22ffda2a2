/*
 * Renders a layered parallax wallpaper with OpenGL ES 2.0 from a folder that holds a base image,
 * up to seven overlay images and a JSON config. Each layer is drawn through its own camera offset,
 * so layers with different scales shift by different amounts. loadConfig and reloadFolder record
 * the image paths and the per-layer scale and flip values, then set needsReload. The next
 * onDrawFrame decodes the images through Glide, crops them to the screen shape and builds the
 * tiled textures. A single-thread scheduler runs animationTick every 16 ms, easing offsetX and
 * offsetY towards the targets from updateTargetOffset and applying queued scroll positions; both
 * paths share these fields and ask for frames through redrawCallback.
 */
package app.texture.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.ads.download.FloatRange;
import app.ads.util.BaseGlRenderer;
import app.gl.frame.RedrawCallback;
import app.wallpaper.misc.ShaderUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import com.dordevex.video.live.wallpaper.w4d.service.Wall4dConfig;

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

/**
 * The base image uses the base* fields and overlays 1 to 7 use the layerN* fields, which
 * loadConfig fills from the config's entries numbered 1 to 8 in that order.
 */
public class SlideshowRenderer extends BaseGlRenderer {
    /**
     * Width over height of the bitmap most recently decoded by loadBitmap; onDrawFrame restores
     * the base image's value after the overlays load, so updateScale sizes against the base.
     */
    public float imageAspectRatio;
    /**
     * Viewport width over height from onSurfaceChanged; it drives the crop in loadBitmap, the
     * frustum width and the camera distance.
     */
    public float aspectRatio;
    /**
     * Horizontal size of the image relative to the screen, chosen in updateScale; 1 leaves no room
     * to pan sideways.
     */
    public float imageScale;
    /**
     * Largest sideways camera shift that normalizedPosition can add, equal to (imageScale - 1) *
     * aspectRatio.
     */
    public float overscanX;
    /**
     * Strength of the tilt motion, set by setRange; it scales the target offsets and the camera
     * distance, and 0 stops the easing in animationTick.
     */
    public float sensitivity;
    /**
     * Per-layer multipliers on the shared offset, so layers with different values move by
     * different amounts for the same tilt.
     */
    public float layer1ScaleX;
    public float layer1ScaleY;
    public float layer2ScaleX;
    public float layer2ScaleY;
    public float layer3ScaleX;
    public float layer3ScaleY;
    public float layer4ScaleX;
    public float layer4ScaleY;
    public float layer5ScaleX;
    public float layer5ScaleY;
    public float layer6ScaleX;
    public float layer6ScaleY;
    public float layer7ScaleX;
    public float layer7ScaleY;

    /**
     * Read only by updateScale; at 1 the image may be at most 4/3 as wide, relative to its height,
     * as the screen.
     */
    public float zoomFactor;
    public float baseScaleX;
    public float baseScaleY;

    /**
     * Current eased camera offset, advanced by animationTick and read by onDrawFrame.
     */
    public float offsetX, offsetY;
    /**
     * Values the easing moves towards, set by updateTargetOffset.
     */
    public float targetOffsetX, targetOffsetY;

    /**
     * Viewport height in pixels; loadBitmap scales decoded bitmaps down to at most 1.1 times this.
     */
    public int viewportHeight;
    /**
     * Divides each easing step together with smoothing; at 1.0 it changes nothing.
     */
    public final float dampingFactor;

    /**
     * Perspective projection shared by all layers; each layer keeps its own view and combined
     * matrix, reused every frame.
     */
    public final float[] projectionMatrix;
    public final float[] baseViewMatrix;
    public final float[] baseMvpMatrix;
    public final float[] layer1MvpMatrix, layer1ViewMatrix;
    public final float[] layer2MvpMatrix, layer2ViewMatrix;
    public final float[] layer3MvpMatrix, layer3ViewMatrix;
    public final float[] layer4MvpMatrix, layer4ViewMatrix;
    public final float[] layer5MvpMatrix, layer5ViewMatrix;
    public final float[] layer6MvpMatrix, layer6ViewMatrix;
    public final float[] layer7MvpMatrix, layer7ViewMatrix;

    public TiledTexture textureSet;
    /**
     * Camera z position; the camera sits at eyeZ and looks at z = 0, and updateScale moves it with
     * sensitivity.
     */
    public float eyeZ;
    /**
     * loadConfig sets every flip to +1 or -1, and -1 makes that layer move against the offset;
     * before loadConfig they are 0, which keeps each layer fixed.
     */
    public int layer1FlipY;
    public int layer2FlipY;
    public int layer3FlipY;
    public int layer4FlipY;
    public int layer5FlipY;
    public int layer6FlipY;
    public int layer7FlipY;
    public int baseFlipY;
    public int layer1FlipX;
    public int layer2FlipX;
    public int layer3FlipX;
    public int layer4FlipX;
    public int layer5FlipX;
    public int layer6FlipX;
    public int layer7FlipX;
    public int baseFlipX;
    /**
     * Last value passed to setRange.
     */
    public int range;
    /**
     * Set when the paths or the surface size change; onDrawFrame rebuilds the textures and clears
     * it, so the texture work runs where the GL context is current.
     */
    public boolean needsReload;
    /**
     * Single thread that runs frameTask; release shuts it down, after which startAnimation
     * schedules nothing.
     */
    public final ScheduledExecutorService scheduler;
    public ScheduledFuture<?> scheduledTask;
    public final Runnable frameTask;
    public final Context context;

    /**
     * Horizontal scroll position; 0.5 centres the image, while 0 and 1 shift the camera by
     * +overscanX and -overscanX.
     */
    public float normalizedPosition;
    /**
     * Positions waiting to be applied, one per tick; CircularFifoQueue's default capacity is 32
     * and it drops the oldest entry when full.
     */
    public Queue<Float> pendingPositions;

    public Wall4dConfig config;
    /**
     * Eight paths from loadConfig, index 0 the base image and 1 to 7 the overlays; null until a
     * folder is loaded.
     */
    public List<String> imagePaths;

    /**
     * Divisor of each easing step: with 3, each tick closes a third of the remaining gap.
     */
    public int smoothing;
    public RedrawCallback redrawCallback;

    /**
     * When false, setRange forces sensitivity to 0, which stops both tilt easing and camera
     * distance changes.
     */
    public boolean motionEnabled;

    /**
     * Only sets defaults; paths, config and the redraw callback are supplied later, and no tick
     * runs until startAnimation.
     */
    public SlideshowRenderer(Context context) {
        super(context);
        this.zoomFactor = 1.0f;
        this.projectionMatrix = new float[16];
        this.baseViewMatrix = new float[16];
        this.baseMvpMatrix = new float[16];
        this.layer1MvpMatrix = new float[16];
        this.layer1ViewMatrix = new float[16];
        this.layer2MvpMatrix = new float[16];
        this.layer2ViewMatrix = new float[16];
        this.layer3MvpMatrix = new float[16];
        this.layer3ViewMatrix = new float[16];
        this.layer4MvpMatrix = new float[16];
        this.layer4ViewMatrix = new float[16];
        this.layer5MvpMatrix = new float[16];
        this.layer5ViewMatrix = new float[16];
        this.layer6MvpMatrix = new float[16];
        this.layer6ViewMatrix = new float[16];
        this.layer7MvpMatrix = new float[16];
        this.layer7ViewMatrix = new float[16];

        this.scheduler = Executors.newScheduledThreadPool(1);

        this.normalizedPosition = 0.5F;
        this.pendingPositions = new CircularFifoQueue<>();
        this.imagePaths = null;
        this.frameTask = this::animationTick;
        this.smoothing = 3;

        this.context = context;
        this.motionEnabled = true;
        this.dampingFactor = 1.0F;
    }

    /**
     * Runs once per frame: performs any pending reload, then clears and draws the base and each
     * present overlay from its own camera position.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (needsReload) {
            System.gc();
            // With no paths loaded the flag is still cleared below and the previous textures keep
            // drawing.
            if (imagePaths != null && imagePaths.size() != 0) {
                if (textureSet != null) {
                    // The previous set is released before the new one replaces it.
                    textureSet.release();
                }

                Bitmap baseBitmap = loadBitmap(imagePaths.get(0));
                // Each layer load sets imageAspectRatio too; the scale follows the base image.
                float baseAspectRatio = imageAspectRatio;
                // Overlay arrays below are sized from this base's tile grid, so every layer is cut
                // into the same tiles as the base.
                textureSet = new TiledTexture(baseBitmap);

                // Missing or unreadable layer images are skipped.
                Bitmap layer1Bitmap = null;
                // A list shorter than eight throws IndexOutOfBoundsException here, caught below,
                // and loadBitmap returns null for a file Glide cannot decode; either way no array
                // is assigned for that layer.
                try {
                    layer1Bitmap = loadBitmap(imagePaths.get(1));
                    if (layer1Bitmap != null) {
                        textureSet.loadTiles(
                                textureSet.layer1Textures = new int[textureSet.tilesPerRow * textureSet.tileRows],
                                layer1Bitmap
                        );
                    }
                } catch (Exception ignored) {
                }
                Bitmap layer2Bitmap = null;
                try {
                    layer2Bitmap = loadBitmap(imagePaths.get(2));
                    if (layer2Bitmap != null) {
                        textureSet.loadTiles(
                                textureSet.layer2Textures = new int[textureSet.tilesPerRow * textureSet.tileRows],
                                layer2Bitmap
                        );
                    }
                } catch (Exception ignored) {
                }
                Bitmap layer3Bitmap = null;
                try {
                    layer3Bitmap = loadBitmap(imagePaths.get(3));
                    if (layer3Bitmap != null) {
                        textureSet.loadTiles(
                                textureSet.layer3Textures = new int[textureSet.tilesPerRow * textureSet.tileRows],
                                layer3Bitmap
                        );
                    }
                } catch (Exception ignored) {
                }
                Bitmap layer4Bitmap = null;
                try {
                    layer4Bitmap = loadBitmap(imagePaths.get(4));
                    if (layer4Bitmap != null) {
                        textureSet.loadTiles(
                                textureSet.layer4Textures = new int[textureSet.tilesPerRow * textureSet.tileRows],
                                layer4Bitmap
                        );
                    }
                } catch (Exception ignored) {
                }
                Bitmap layer5Bitmap = null;
                try {
                    layer5Bitmap = loadBitmap(imagePaths.get(5));
                    if (layer5Bitmap != null) {
                        textureSet.loadTiles(
                                textureSet.layer5Textures = new int[textureSet.tilesPerRow * textureSet.tileRows],
                                layer5Bitmap
                        );
                    }
                } catch (Exception ignored) {
                }
                Bitmap layer6Bitmap = null;
                try {
                    layer6Bitmap = loadBitmap(imagePaths.get(6));
                    if (layer6Bitmap != null) {
                        textureSet.loadTiles(
                                textureSet.layer6Textures = new int[textureSet.tilesPerRow * textureSet.tileRows],
                                layer6Bitmap
                        );
                    }
                } catch (Exception ignored) {
                }
                Bitmap layer7Bitmap = null;
                try {
                    layer7Bitmap = loadBitmap(imagePaths.get(7));
                    if (layer7Bitmap != null) {
                        textureSet.loadTiles(
                                textureSet.layer7Textures = new int[textureSet.tilesPerRow * textureSet.tileRows],
                                layer7Bitmap
                        );
                    }
                } catch (Exception ignored) {
                }

                imageAspectRatio = baseAspectRatio;
                // With the base ratio restored, imageScale, overscanX and eyeZ are recomputed for
                // the new images.
                updateScale();
                System.gc();
            }

            needsReload = false;
        }

        // Layers are drawn in order over the cleared frame, and the blend mode from
        // onSurfaceCreated puts each over the ones before it.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        float offsetX_calc = offsetX;
        // Adds the scroll shift: position 0.5 adds nothing, 0 adds +overscanX and 1 adds
        // -overscanX; overscanX 0.1875 at position 0.25 adds 0.09375.
        offsetX_calc += overscanX * (-2.0F * normalizedPosition + 1.0F);
        float offsetY_calc = offsetY;

        // Eye and target share x and y, so the camera slides without turning; each layer
        // multiplies the offset by its own flip sign and scale.
        Matrix.setLookAtM(baseViewMatrix, 0,
                (float) baseFlipX * offsetX_calc * baseScaleX, (float) baseFlipY * offsetY_calc * baseScaleY, eyeZ,
                (float) baseFlipX * offsetX_calc * baseScaleX, (float) baseFlipY * offsetY_calc * baseScaleY, 0.0F,
                0.0F, 1.0F, 0.0F
        );

        // Projection times view gives the matrix passed to draw for this layer.
        Matrix.multiplyMM(baseMvpMatrix, 0, projectionMatrix, 0, baseViewMatrix, 0);
        if (textureSet != null) {
            textureSet.draw(textureSet.tileTextures, baseMvpMatrix);
            // Each overlay repeats the base steps with its own flips and scales, and is skipped
            // when its array was not created in the last reload.
            if (textureSet.layer1Textures != null) {
                Matrix.setLookAtM(layer1ViewMatrix, 0,
                        (float) layer1FlipX * offsetX_calc * layer1ScaleX, (float) layer1FlipY * offsetY_calc * layer1ScaleY, eyeZ,
                        (float) layer1FlipX * offsetX_calc * layer1ScaleX, (float) layer1FlipY * offsetY_calc * layer1ScaleY, 0.0F,
                        0.0F, 1.0F, 0.0F
                );

                Matrix.multiplyMM(layer1MvpMatrix, 0, projectionMatrix, 0, layer1ViewMatrix, 0);
                textureSet.draw(textureSet.layer1Textures, layer1MvpMatrix);
            }
            if (textureSet.layer2Textures != null) {
                Matrix.setLookAtM(layer2ViewMatrix, 0,
                        (float) layer2FlipX * offsetX_calc * layer2ScaleX, (float) layer2FlipY * offsetY_calc * layer2ScaleY, eyeZ,
                        (float) layer2FlipX * offsetX_calc * layer2ScaleX, (float) layer2FlipY * offsetY_calc * layer2ScaleY, 0.0F,
                        0.0F, 1.0F, 0.0F
                );

                Matrix.multiplyMM(layer2MvpMatrix, 0, projectionMatrix, 0, layer2ViewMatrix, 0);
                textureSet.draw(textureSet.layer2Textures, layer2MvpMatrix);
            }
            if (textureSet.layer3Textures != null) {
                Matrix.setLookAtM(layer3ViewMatrix, 0,
                        (float) layer3FlipX * offsetX_calc * layer3ScaleX, (float) layer3FlipY * offsetY_calc * layer3ScaleY, eyeZ,
                        (float) layer3FlipX * offsetX_calc * layer3ScaleX, (float) layer3FlipY * offsetY_calc * layer3ScaleY, 0.0F,
                        0.0F, 1.0F, 0.0F
                );

                Matrix.multiplyMM(layer3MvpMatrix, 0, projectionMatrix, 0, layer3ViewMatrix, 0);
                textureSet.draw(textureSet.layer3Textures, layer3MvpMatrix);
            }
            if (textureSet.layer4Textures != null) {
                Matrix.setLookAtM(layer4ViewMatrix, 0,
                        (float) layer4FlipX * offsetX_calc * layer4ScaleX, (float) layer4FlipY * offsetY_calc * layer4ScaleY, eyeZ,
                        (float) layer4FlipX * offsetX_calc * layer4ScaleX, (float) layer4FlipY * offsetY_calc * layer4ScaleY, 0.0F,
                        0.0F, 1.0F, 0.0F
                );

                Matrix.multiplyMM(layer4MvpMatrix, 0, projectionMatrix, 0, layer4ViewMatrix, 0);
                textureSet.draw(textureSet.layer4Textures, layer4MvpMatrix);
            }
            if (textureSet.layer5Textures != null) {
                Matrix.setLookAtM(layer5ViewMatrix, 0,
                        (float) layer5FlipX * offsetX_calc * layer5ScaleX, (float) layer5FlipY * offsetY_calc * layer5ScaleY, eyeZ,
                        (float) layer5FlipX * offsetX_calc * layer5ScaleX, (float) layer5FlipY * offsetY_calc * layer5ScaleY, 0.0F,
                        0.0F, 1.0F, 0.0F
                );

                Matrix.multiplyMM(layer5MvpMatrix, 0, projectionMatrix, 0, layer5ViewMatrix, 0);
                textureSet.draw(textureSet.layer5Textures, layer5MvpMatrix);
            }
            if (textureSet.layer6Textures != null) {
                Matrix.setLookAtM(layer6ViewMatrix, 0,
                        (float) layer6FlipX * offsetX_calc * layer6ScaleX, (float) layer6FlipY * offsetY_calc * layer6ScaleY, eyeZ,
                        (float) layer6FlipX * offsetX_calc * layer6ScaleX, (float) layer6FlipY * offsetY_calc * layer6ScaleY, 0.0F,
                        0.0F, 1.0F, 0.0F
                );

                Matrix.multiplyMM(layer6MvpMatrix, 0, projectionMatrix, 0, layer6ViewMatrix, 0);
                textureSet.draw(textureSet.layer6Textures, layer6MvpMatrix);
            }
            if (textureSet.layer7Textures != null) {
                Matrix.setLookAtM(layer7ViewMatrix, 0,
                        (float) layer7FlipX * offsetX_calc * layer7ScaleX, (float) layer7FlipY * offsetY_calc * layer7ScaleY, eyeZ,
                        (float) layer7FlipX * offsetX_calc * layer7ScaleX, (float) layer7FlipY * offsetY_calc * layer7ScaleY, 0.0F,
                        0.0F, 1.0F, 0.0F
                );

                Matrix.multiplyMM(layer7MvpMatrix, 0, projectionMatrix, 0, layer7ViewMatrix, 0);
                textureSet.draw(textureSet.layer7Textures, layer7MvpMatrix);
            }
        }
    }

    /**
     * Rebuilds the viewport and projection for the new size and schedules an image reload, since
     * the crops depend on the screen shape.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Zero sizes are raised to 1 so the aspect ratio never divides by zero.
        if (height == 0) {
            height = 1;
        }

        if (width == 0) {
            width = 1;
        }

        this.aspectRatio = (float) width / height;
        this.viewportHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // Near plane 0.1, far plane 2.0; the half-width is 0.1 times the aspect ratio, so the near
        // plane has the screen's shape.
        Matrix.frustumM(projectionMatrix, 0, -0.1F * aspectRatio, 0.1F * aspectRatio, -0.1F, 0.1F, 0.1F, 2.0F);
        // redrawCallback must already be set, or the call below throws NullPointerException.
        this.needsReload = true;
        redrawCallback.onFrameAvailable();
    }

    /**
     * Sets the blend mode and builds the shader program, which must exist before any texture is
     * drawn.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // ONE and ONE_MINUS_SRC_ALPHA blend a colour premultiplied by alpha over what is already
        // in the frame.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // The vertex shader applies uMVPMatrix to each position and passes texture coordinates on;
        // the fragment shader samples uTexture at them.
        String vertexShader = "uniform mat4 uMVPMatrix;attribute vec4 aPosition;attribute vec2 aTexCoords;varying vec2 vTexCoords;void main(){  vTexCoords = aTexCoords;  gl_Position = uMVPMatrix * aPosition;}";
        String fragmentShader = "precision mediump float;uniform sampler2D uTexture;varying vec2 vTexCoords;void main(){  gl_FragColor = texture2D(uTexture, vTexCoords);}";
        // The program and its locations go into TiledTexture's static fields, shared by every
        // renderer instance and replaced on each new surface.
        TiledTexture.programHandle = ShaderUtils.createProgram(ShaderUtils.loadShader(GLES20.GL_VERTEX_SHADER, vertexShader), ShaderUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader), null);
        TiledTexture.positionHandle = GLES20.glGetAttribLocation(TiledTexture.programHandle, "aPosition");
        TiledTexture.texCoordHandle = GLES20.glGetAttribLocation(TiledTexture.programHandle, "aTexCoords");
        TiledTexture.matrixHandle = GLES20.glGetUniformLocation(TiledTexture.programHandle, "uMVPMatrix");
        TiledTexture.samplerHandle = GLES20.glGetUniformLocation(TiledTexture.programHandle, "uTexture");
        int[] maxSize = new int[1];
        // Tile size defaults to the device's largest texture dimension, which can only be queried
        // once the GL context exists.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        TiledTexture.defaultTileSize = maxSize[0];
    }

    @Override
    public int getRendererState() {
        return 0;
    }

    @Override
    public void release() {
        // Frees the textures, cancels the tick and shuts the scheduler down; the scheduler cannot
        // be restarted afterwards.
        if (textureSet != null) {
            textureSet.release();
        }

        this.stopAnimation();
        scheduler.shutdown();
    }

    /**
     * Decodes path through Glide at screen size, blocking the caller, and returns a new bitmap
     * shaped for the screen, or null if the request or decode fails. It sets imageAspectRatio for
     * every decoded image. An image narrower than the screen keeps its width and loses a centred
     * band of height; a wider one keeps all of it. Either result taller than 1.1 times
     * viewportHeight is scaled down to that height.
     */
    public final Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;

        FutureTarget<Bitmap> target = null;
        try {
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
            request = request.load(path);
            // If building the request throws, target stays null, and target.get() below then
            // throws and is caught, so the method returns null.
            target = request.submit(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        } catch (Exception ignored) {
        }

        try {
            // get() waits on the calling thread until Glide has finished decoding.
            bitmap = target.get();
        } catch (Exception e) {
        }

        if (bitmap == null) {
            return null;
        } else {
            float bmWidth = bitmap.getWidth();
            float bmHeight = bitmap.getHeight();
            imageAspectRatio = bmWidth / bmHeight;
            int newHeight;
            Bitmap croppedBitmap;
            double maxHeight;
            // Crop to the screen aspect ratio and cap the height at 110% of the viewport.
            if (imageAspectRatio < aspectRatio) {
                imageScale = 1.0F;
                // Half the surplus height, truncated: a 1000x2000 image on a 0.5625 screen gives
                // (int)(2000 - 1777.8) / 2 = 111, with crop height 1777.
                newHeight = (int) (bmHeight - bmWidth / aspectRatio) / 2;
                if (newHeight < 0) {
                    newHeight = 0;
                }

                croppedBitmap = Bitmap.createBitmap(bitmap, 0, newHeight, (int) bmWidth, (int) (bmWidth / aspectRatio));
                // The scaled size keeps the screen's ratio: a 2112-pixel cap at 0.5625 gives width
                // 1188.
                if (croppedBitmap.getHeight() > 1.1 * viewportHeight) {
                    maxHeight = 1.1 * viewportHeight;
                    int maxWidth = (int) (maxHeight * aspectRatio);
                    newHeight = (int) maxHeight;
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, maxWidth, newHeight, true);
                    // The intermediate crop is recycled once the scaled copy exists.
                    croppedBitmap.recycle();
                    return resizedBitmap;
                } else {
                    return croppedBitmap;
                }
            } else if (bitmap.getHeight() > 1.1 * viewportHeight) {
                maxHeight = 1.1 * viewportHeight;
                newHeight = (int) (maxHeight * imageAspectRatio);
                return Bitmap.createScaledBitmap(bitmap, newHeight, (int) maxHeight, true);
            } else {
                return Bitmap.createBitmap(bitmap);
            }
        }
    }

    /**
     * Picks imageScale from the image and screen ratios, then derives overscanX and eyeZ. An image
     * wider than the screen uses its own excess ratio up to a cap of 1/(3*zoomFactor) + 1;
     * narrower ones use 1. With zoomFactor 1 and aspect 0.5625, an image ratio of 1.0 exceeds
     * 0.75, so imageScale is 4/3 and overscanX 0.1875; sensitivity 0.06 then gives eyeZ = -1 +
     * 0.06/0.5625, about -0.893.
     */
    public final void updateScale() {
        if (zoomFactor > 0.0F) {
            if (imageAspectRatio > (1.0F / (zoomFactor * 3.0F) + 1.0F) * aspectRatio) {
                imageScale = 1.0F / (zoomFactor * 3.0F) + 1.0F;
            } else if (imageAspectRatio >= aspectRatio) {
                imageScale = imageAspectRatio / aspectRatio;
            } else {
                imageScale = 1.0F;
            }
        } else {
            imageScale = 1.0F;
        }

        overscanX = (imageScale - 1.0F) * aspectRatio;
        // Dividing on portrait and multiplying on landscape both push the eye further from -1 the
        // further the screen is from square.
        if (aspectRatio < 1.0F) {
            eyeZ = -1.0F + sensitivity / aspectRatio;
        } else {
            eyeZ = -1.0F + sensitivity * aspectRatio;
        }
    }

    @Override
    public void setRedrawCallback(RedrawCallback callback) {
        redrawCallback = callback;
    }

    /**
     * Records the folder's paths and config, then flags a reload and asks for a frame; the images
     * are decoded in the next onDrawFrame, not here.
     */
    public void reloadFolder(String folder, boolean isReload) {
        loadConfig(folder);
        needsReload = true;
        redrawCallback.onFrameAvailable();
    }

    /**
     * Maps range linearly to sensitivity, 0.003 per step over a base of 0.03, so range 10 gives
     * 0.06, then refreshes eyeZ and the scale and asks for a frame. With motion disabled
     * sensitivity is 0 whatever the range; redrawCallback must be set first.
     */
    public void setRange(int newRange) {
        range = newRange;
        if (motionEnabled) {
            sensitivity = 0.003F * newRange + 0.03F;
        } else {
            sensitivity = 0.0F;
        }

        updateScale();
        redrawCallback.onFrameAvailable();
    }

    /**
     * Builds the eight fixed file names under basePath, a JPEG base then seven PNG overlays, and
     * reads config.json with Gson; if reading or parsing throws or yields null, the default config
     * is used. Each true flag gives a flip of -1 and false gives +1, and the scales are copied
     * unchanged. setRange runs, and requests a frame, before the flips and scales are assigned.
     */
    public void loadConfig(String basePath) {
        List<String> paths = new ArrayList<>();
        paths.add(basePath + File.separator + "1.jpg");
        paths.add(basePath + File.separator + "2.png");
        paths.add(basePath + File.separator + "3.png");
        paths.add(basePath + File.separator + "4.png");
        paths.add(basePath + File.separator + "5.png");
        paths.add(basePath + File.separator + "6.png");
        paths.add(basePath + File.separator + "7.png");
        paths.add(basePath + File.separator + "8.png");
        this.imagePaths = paths;

        String configFilePath = basePath + File.separator + "config.json";
        try {
            config = GsonUtils.fromJson(FileIOUtils.readFile2String(configFilePath), Wall4dConfig.class);
        } catch (Exception ignored) {
            // A malformed file falls back to the default below, not to the previous folder's.
            config = null;
        }

        if (config == null) {
            config = Wall4dConfig.createDefault();
        }
        setRange(config.getRange());
        baseFlipX = config.isX1r() ? -1 : 1;
        baseFlipY = config.isY1r() ? -1 : 1;
        baseScaleX = config.getX1s();
        baseScaleY = config.getY1s();
        layer1FlipX = config.isX2r() ? -1 : 1;
        layer1FlipY = config.isY2r() ? -1 : 1;
        layer1ScaleX = config.getX2s();
        layer1ScaleY = config.getY2s();
        layer2FlipX = config.isX3r() ? -1 : 1;
        layer2FlipY = config.isY3r() ? -1 : 1;
        layer2ScaleX = config.getX3s();
        layer2ScaleY = config.getY3s();
        layer3FlipX = config.isX4r() ? -1 : 1;
        layer3FlipY = config.isY4r() ? -1 : 1;
        layer3ScaleX = config.getX4s();
        layer3ScaleY = config.getY4s();
        layer4FlipX = config.isX5r() ? -1 : 1;
        layer4FlipY = config.isY5r() ? -1 : 1;
        layer4ScaleX = config.getX5s();
        layer4ScaleY = config.getY5s();
        layer5FlipX = config.isX6r() ? -1 : 1;
        layer5FlipY = config.isY6r() ? -1 : 1;
        layer5ScaleX = config.getX6s();
        layer5ScaleY = config.getY6s();
        layer6FlipX = config.isX7r() ? -1 : 1;
        layer6FlipY = config.isY7r() ? -1 : 1;
        layer6ScaleX = config.getX7s();
        layer6ScaleY = config.getY7s();
        layer7FlipX = config.isX8r() ? -1 : 1;
        layer7FlipY = config.isY8r() ? -1 : 1;
        layer7ScaleX = config.getX8s();
        layer7ScaleY = config.getY8s();
    }

    /**
     * Turns two angles in radians into targets of sensitivity * sin(angle) / 3, which stay within
     * plus or minus sensitivity/3; sensitivity 0.06 and x = pi/2 give 0.02.
     */
    public void updateTargetOffset(float x, float y) {
        targetOffsetX = (float) (sensitivity * Math.sin(x) / 3.0D);
        targetOffsetY = (float) (sensitivity * Math.sin(y) / 3.0D);
    }

    /**
     * Cancels any earlier schedule first so only one tick task repeats, then runs animationTick at
     * once and every 16 ms after, about 60 times a second.
     */
    public void startAnimation() {
        stopAnimation();
        if (!scheduler.isShutdown()) {
            scheduledTask = scheduler.scheduleAtFixedRate(frameTask, 0L, 16L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * cancel(true) may interrupt a tick in progress; scheduledTask keeps the cancelled future, so
     * a second call has no further effect.
     */
    public void stopAnimation() {
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
        }
    }

    /**
     * Runs on the scheduler thread. Each step covers 1/(smoothing*dampingFactor) of the remaining
     * gap: with 3 and 1, from 0 towards 0.03 the offset goes 0.01, 0.0167, 0.0211, and easing
     * stops once both axes are within 0.0001. The division in the posted FloatRange needs the
     * non-zero sensitivity this branch requires. One queued position is applied per tick, and a
     * frame is requested only if something changed.
     */
    public final void animationTick() {
        float deltaX;
        float deltaY;
        boolean offsetChanged = false;
        // Ease the offset towards the target and publish it normalized by the sensitivity.
        if (sensitivity != 0.0F && (Math.abs(offsetX - targetOffsetX) > 1.0E-4 || Math.abs(offsetY - targetOffsetY) > 1.0E-4)) {
            deltaX = targetOffsetX - offsetX;
            deltaY = targetOffsetY - offsetY;
            offsetX += deltaX / (smoothing * dampingFactor);
            offsetY += deltaY / (smoothing * dampingFactor);
            offsetChanged = true;

            EventBus.getDefault().post(new FloatRange(offsetX / sensitivity, offsetY / sensitivity));
        }

        boolean positionChanged = false;
        if (!pendingPositions.isEmpty()) {
            normalizedPosition = pendingPositions.poll();
            positionChanged = true;
        }

        if (offsetChanged || positionChanged) {
            redrawCallback.onFrameAvailable();
        }
    }
}
