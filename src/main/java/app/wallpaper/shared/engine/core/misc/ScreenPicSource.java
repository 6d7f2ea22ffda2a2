package app.wallpaper.shared.engine.core.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.text.TextUtils;

import app.ads.download.GlImageFilter;
import app.ads.download.WallpaperConfig;
import app.ads.util.BaseGlRenderer;
import app.gl.frame.RedrawCallback;
import app.wallpaper.misc.ShaderUtils;
import app.wallpaper.misc.WallpaperSettings;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one still picture (wallpaper type 3) over the whole surface, cropped to the surface's
 * aspect ratio around the centre. The picture is decoded and uploaded on the GL thread at the next
 * frame after setPicture or a size change. Used by ScreenStaticPicWallService and by the type 3
 * preview of WallPaperTextureView.
 */
public class ScreenPicSource extends BaseGlRenderer {
    public static final String VERTEX_SHADER = "attribute vec4 aPosition;attribute vec2 aTexCoords;varying vec2 vTexCoords;void main(){  vTexCoords = aTexCoords;  gl_Position = aPosition;}";
    public static final String FRAGMENT_SHADER = "precision mediump float;uniform sampler2D uTexture;varying vec2 vTexCoords;void main(){  gl_FragColor = texture2D(uTexture, vTexCoords);}";

    public RedrawCallback redrawCallback;
    public String picturePath;
    /**
     * Only set on other threads and cleared on the GL thread, so all GL work stays in onDrawFrame.
     */
    public boolean needsReload;
    public int program;
    public int positionHandle;
    public int texCoordHandle;
    public int textureHandle;
    /**
     * -1 means no texture; onDrawFrame then only clears the screen to black.
     */
    public int textureId = -1;
    public int viewWidth;
    public int viewHeight;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    public ScreenPicSource(Context context) {
        super(context);
    }

    /**
     * Reads the saved static picture (type 3) from the wallpaper settings; other types are ignored.
     */
    @Override
    public void loadSettings() {
        // Only type 3 is handled; other types leave the current picture unchanged.
        WallpaperConfig config = WallpaperSettings.getInstance(context).primaryOption.getValue();
        if (config != null && config.type == 3) {
            setPicture(config.wallpaperPath);
        }
    }

    public void setPicture(String path) {
        picturePath = path;
        // Decoding waits for the GL thread, because a texture can only be made while the context
        // is current.
        needsReload = true;
        if (redrawCallback != null) {
            // A redraw is requested because this renderer only draws on demand.
            redrawCallback.onFrameAvailable();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // No attribute names are bound, so the locations are looked up after linking.
        program = ShaderUtils.createProgram(ShaderUtils.loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER),
                ShaderUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER), null);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoords");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
        vertexBuffer = ShaderUtils.toFloatBuffer(GlImageFilter.CUBE_VERTICES);
        // Room for four vertices with two coordinates each. It is filled by uploadPicture once the
        // picture's size is known.
        texCoordBuffer = ShaderUtils.createFloatBuffer(8);
        // A texture of an earlier context is gone with it.
        textureId = -1;
        needsReload = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Held at 1 or more, so cropCoords never divides by zero and decodePicture's loop stays
        // bounded.
        viewWidth = Math.max(width, 1);
        viewHeight = Math.max(height, 1);
        // The crop and sample size depend on the view size, so the picture is decoded again.
        needsReload = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (needsReload) {
            needsReload = false;
            uploadPicture();
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Still cleared to black when there is no picture.
        if (textureId == -1) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureHandle, 0);
        vertexBuffer.position(0);
        // Two floats per vertex, matching the four positions drawn as a strip below.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        ShaderUtils.checkGlError();
    }

    /**
     * Replaces the texture with the current picture; a missing or unreadable file leaves a black
     * surface.
     */
    public final void uploadPicture() {
        if (textureId != -1) {
            // The old texture is freed before decoding, so a failed decode leaves nothing drawn
            // rather than a stale picture.
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        Bitmap bitmap = decodePicture(picturePath, viewHeight);
        if (bitmap == null) {
            return;
        }
        texCoordBuffer.position(0);
        texCoordBuffer.put(cropCoords(bitmap.getWidth(), bitmap.getHeight(), viewWidth, viewHeight));
        texCoordBuffer.position(0);
        textureId = ShaderUtils.loadTexture(bitmap);
        // Safe to recycle here, because loadTexture has already copied the pixels into GL.
        bitmap.recycle();
    }

    /**
     * Decodes the file, halving its size while it is more than twice the view height.
     */
    public static Bitmap decodePicture(String path, int viewHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing file or one that is not an image leaves both bounds at 0 or below.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // For example, a 4000-pixel-tall picture in a 1000-pixel view: 4000/2 ≥ 1000 gives 2,
        // 4000/4 ≥ 1000 gives 4, and 4000/8 < 1000 stops there, so it decodes at 1000 pixels tall.
        // Integer division keeps the result at the view height or above.
        while (viewHeight > 0 && options.outHeight / (sampleSize * 2) >= viewHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Texture coordinates for GlImageFilter.CUBE_VERTICES that fill the view with the picture's
     * centre: a wider picture loses its sides, a taller one its top and bottom. For example a
     * 2000x1000 picture in a 1000x1000 view keeps s from 0.25 to 0.75.
     */
    public static float[] cropCoords(int pictureWidth, int pictureHeight, int viewWidth, int viewHeight) {
        // The taller case works the same way: a 1000x2000 picture in a 1000x1000 view gives ratios
        // 0.5 and 1, so t = 0.25 and the middle half of the rows is kept.
        float pictureRatio = pictureWidth / (float) pictureHeight;
        float viewRatio = viewWidth / (float) Math.max(viewHeight, 1);
        float s = 0.0f;
        float t = 0.0f;
        if (pictureRatio > viewRatio) {
            s = (1.0f - viewRatio / pictureRatio) / 2.0f;
        } else {
            t = (1.0f - pictureRatio / viewRatio) / 2.0f;
        }
        // Vertex order: bottom left, bottom right, top left, top right; bitmap row 0 is t = 0.
        return new float[]{
                s, 1.0f - t,
                1.0f - s, 1.0f - t,
                s, t,
                1.0f - s, t};
    }

    @Override
    public int getRendererState() {
        // Drawn only when asked: the picture changes on setPicture alone.
        return 0;
    }

    @Override
    public void setRedrawCallback(RedrawCallback callback) {
        redrawCallback = callback;
    }

    /**
     * Drops the picture; its texture goes with the GL context.
     */
    @Override
    public void release() {
        // No GL calls are made here because this may run off the GL thread. The next frame finds
        // no path and leaves the screen black.
        picturePath = null;
        needsReload = true;
    }
}
