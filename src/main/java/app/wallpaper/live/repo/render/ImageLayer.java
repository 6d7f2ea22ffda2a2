/*
 * Draws a bitmap as a grid of GL textures of at most tileSize pixels per side, one textured quad
 * per tile. The constructor measures the bitmap, cuts it into tiles with row 0 at the bottom,
 * uploads each tile and recycles the bitmap; uploadTiles repeats that cut into a caller's array.
 * draw binds one texture per tile from the array it is given, recomputes that tile's six vertices
 * and draws two triangles. The static program, handle and tile-size fields are shared by every
 * instance and must be set before construction and drawing.
 */
package app.wallpaper.live.repo.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import app.wallpaper.misc.ShaderUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class ImageLayer {

    /**
     * One texture coordinate per vertex for the two triangles, in the same vertex order draw
     * writes positions.
     */
    public static final float[] TEXTURE_COORDS = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};
    /**
     * Must be above 0 before a layer is built from a bitmap; otherwise height % tileSize throws
     * ArithmeticException.
     */
    public static int defaultTileSize;
    public static int positionHandle;
    public static int programId;
    public static int textureHandle;
    public static int texCoordHandle;
    public static int matrixHandle;
    public int[] layer4Textures;
    public int columns;
    public int[] layer8Textures;
    public FloatBuffer vertexBuffer;
    public float aspectRatio;
    public int[] layer5Textures;
    public int[] layer7Textures;
    /**
     * 18 floats hold 6 vertices of x, y and z. The z entries are never written and stay 0.
     */
    public final float[] vertices;
    /**
     * Height of the partial top row; 0 when the height is an exact multiple of tileSize.
     */
    public int remainder;

    public int rows;

    public int[] layer3Textures;

    public FloatBuffer textureBuffer;
    public int height;
    public int width;

    public int tileSize;
    public int[] layer2Textures;
    public int[] layer6Textures;
    public boolean ready;
    public int[] textures;

    public ImageLayer(Bitmap bitmap) {
        this.vertices = new float[18];
        // With a null bitmap, ready stays false, draw does nothing and the buffers and textures
        // stay null.
        this.ready = false;
        this.columns = 1;
        this.rows = 1;
        this.width = 0;
        this.height = 0;
        this.tileSize = defaultTileSize;
        if (bitmap != null) {
            this.tileSize = defaultTileSize;
            this.ready = true;
            this.vertexBuffer = ShaderUtils.createFloatBuffer(this.vertices.length);
            this.textureBuffer = ShaderUtils.toFloatBuffer(TEXTURE_COORDS);
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            this.aspectRatio = ((float) this.width) / ((float) this.height);
            // Example: height 1300 with tileSize 512 gives remainder 276 and 3 rows.
            this.remainder = this.height % this.tileSize;
            // Whole tiles rounded up: width 1000 and tileSize 512 give 2 columns.
            this.columns = (this.width + this.tileSize - 1) / this.tileSize;
            this.rows = (this.height + this.tileSize - 1) / this.tileSize;
            this.textures = new int[(this.columns * this.rows)];
            if (this.columns == 1 && this.rows == 1) {
                this.textures[0] = ShaderUtils.loadTexture(bitmap);
            } else {
                // Upload the bitmap as a grid of tiles, row 0 being the bottom row
                Rect rect = new Rect();
                for (int j = 0; j < this.rows; j++) {
                    for (int i = 0; i < this.columns; i++) {
                        // With height 1300 and tileSize 512, row j = 0 starts at y 1024..1536 and
                        // the offset of -236 moves it to 788..1300. Row 1 becomes 276..788, and
                        // row 2 becomes -236..276, which intersect trims to 0..276. Full tiles
                        // therefore start at the bitmap's bottom edge.
                        rect.set(this.tileSize * i, this.tileSize * ((this.rows - j) - 1), this.tileSize * (i + 1), this.tileSize * (this.rows - j));
                        if (this.remainder > 0) {
                            rect.offset(0, (-this.tileSize) + this.remainder);
                        }
                        // The last column and the top row are partial tiles; draw() clamps their
                        // quads to the picture's edge the same way.
                        rect.intersect(0, 0, this.width, this.height);
                        // Each tile is cut into its own bitmap, uploaded, then recycled at once,
                        // so only one tile copy exists at a time.
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                        this.textures[(this.columns * j) + i] = ShaderUtils.loadTexture(newBitmap);
                        newBitmap.recycle();
                    }
                }
            }
            // The caller's bitmap is recycled as well and cannot be used after construction.
            bitmap.recycle();
        }
    }

    /**
     * Deletes the tile textures and any of the layer arrays that are set. The arrays keep their
     * values afterwards.
     */
    public void releaseTextures() {
        if (this.textures != null) {
            GLES20.glDeleteTextures(this.textures.length, this.textures, 0);
            ShaderUtils.checkGlError();
        }
        if (this.layer2Textures != null) {
            GLES20.glDeleteTextures(this.layer2Textures.length, this.layer2Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (this.layer3Textures != null) {
            GLES20.glDeleteTextures(this.layer3Textures.length, this.layer3Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (this.layer4Textures != null) {
            GLES20.glDeleteTextures(this.layer4Textures.length, this.layer4Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (this.layer5Textures != null) {
            GLES20.glDeleteTextures(this.layer5Textures.length, this.layer5Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (this.layer6Textures != null) {
            GLES20.glDeleteTextures(this.layer6Textures.length, this.layer6Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (this.layer7Textures != null) {
            GLES20.glDeleteTextures(this.layer7Textures.length, this.layer7Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (this.layer8Textures != null) {
            GLES20.glDeleteTextures(this.layer8Textures.length, this.layer8Textures, 0);
            ShaderUtils.checkGlError();
        }
    }

    /**
     * textures must hold columns * rows names in the bottom-up, row-major order that uploadTiles
     * and the constructor use. matrix is read as a column-major 4x4 matrix.
     */
    public final void draw(int[] textures, float[] matrix) {
        if (this.ready) {
            GLES20.glUseProgram(programId);
            GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
            ShaderUtils.checkGlError();
            GLES20.glEnableVertexAttribArray(positionHandle);
            // A stride of 12 bytes means 3 floats per vertex, matching the layout of vertices.
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, this.vertexBuffer);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glUniform1i(textureHandle, 0);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, this.textureBuffer);
            GLES20.glEnableVertexAttribArray(texCoordHandle);
            for (int j = 0; j < this.rows; j++) {
                for (int i = 0; i < this.columns; i++) {
                    // Each edge maps the pixel position i * tileSize to the range -1..1 and clamps
                    // it at 1, so the last partial tile ends at the picture's edge. For example,
                    // width 1000 with tileSize 512 gives column 1 edges 0.024 and min(1.048, 1) =
                    // 1. X is then scaled by -aspectRatio, which puts column 0 at +aspectRatio. Y
                    // edges for height 1300 are -1, -0.212, 0.575 and 1.
                    this.vertices[0] = -this.aspectRatio * Math.min((((((float) i) * 2.0f) * ((float) this.tileSize)) / ((float) this.width)) + -1.0f, 1.0f);
                    this.vertices[1] = Math.min((((((float) (j + 1)) * 2.0f) * ((float) this.tileSize)) / ((float) this.height)) + -1.0f, 1.0f);
                    this.vertices[3] = -this.aspectRatio * Math.min((((((float) i) * 2.0f) * ((float) this.tileSize)) / ((float) this.width)) + -1.0f, 1.0f);
                    this.vertices[4] = Math.min((((((float) j) * 2.0f) * ((float) this.tileSize)) / ((float) this.height)) + -1.0f, 1.0f);
                    this.vertices[6] = -this.aspectRatio * Math.min((((((float) (i + 1)) * 2.0f) * ((float) this.tileSize)) / ((float) this.width)) + -1.0f, 1.0f);
                    this.vertices[7] = Math.min((((((float) j) * 2.0f) * ((float) this.tileSize)) / ((float) this.height)) + -1.0f, 1.0f);
                    this.vertices[9] = -this.aspectRatio * Math.min((((((float) i) * 2.0f) * ((float) this.tileSize)) / ((float) this.width)) + -1.0f, 1.0f);
                    this.vertices[10] = Math.min((((((float) (j + 1)) * 2.0f) * ((float) this.tileSize)) / ((float) this.height)) + -1.0f, 1.0f);
                    this.vertices[12] = -this.aspectRatio * Math.min((((((float) (i + 1)) * 2.0f) * ((float) this.tileSize)) / ((float) this.width)) + -1.0f, 1.0f);
                    this.vertices[13] = Math.min((((((float) j) * 2.0f) * ((float) this.tileSize)) / ((float) this.height)) + -1.0f, 1.0f);
                    this.vertices[15] = -this.aspectRatio * Math.min((((((float) (i + 1)) * 2.0f) * ((float) this.tileSize)) / ((float) this.width)) + -1.0f, 1.0f);
                    this.vertices[16] = Math.min((((((float) (j + 1)) * 2.0f) * ((float) this.tileSize)) / ((float) this.height)) + -1.0f, 1.0f);
                    // put writes from position 0, which the reset below restores after every tile,
                    // so each quad overwrites the previous one.
                    this.vertexBuffer.put(this.vertices);
                    ((Buffer) this.vertexBuffer).position(0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[(this.columns * j) + i]);
                    ShaderUtils.checkGlError();
                    // 18 / 3 = 6 vertices, which make two triangles per tile.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.vertices.length / 3);
                }
            }
            GLES20.glDisableVertexAttribArray(positionHandle);
            GLES20.glDisableVertexAttribArray(texCoordHandle);
        }
    }

    /**
     * The same bottom-up cut as the constructor, into a caller's array of columns * rows entries.
     * It uses this layer's width, height and tileSize, so the bitmap must match the original size.
     * The bitmap is recycled afterwards.
     */
    public final void uploadTiles(int[] textures, @NonNull Bitmap bitmap) {
        if (this.columns == 1 && this.rows == 1) {
            textures[0] = ShaderUtils.loadTexture(bitmap);
        } else {
            Rect rect = new Rect();
            for (int j = 0; j < this.rows; j++) {
                for (int i = 0; i < this.columns; i++) {
                    rect.set(this.tileSize * i, this.tileSize * ((this.rows - j) - 1), this.tileSize * (i + 1), this.tileSize * (this.rows - j));
                    if (this.remainder > 0) {
                        rect.offset(0, (-this.tileSize) + this.remainder);
                    }
                    rect.intersect(0, 0, this.width, this.height);
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                    textures[(this.columns * j) + i] = ShaderUtils.loadTexture(newBitmap);
                    newBitmap.recycle();
                }
            }
        }
        bitmap.recycle();
    }
}
