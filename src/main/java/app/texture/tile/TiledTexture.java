/*
 * Cuts a bitmap into a grid of square tiles of defaultTileSize pixels, uploads each tile as an
 * OpenGL ES 2.0 texture and draws the grid as one textured quad per tile. The constructor fixes
 * the grid and fills tileTextures. loadTiles cuts a same-sized bitmap into another array with the
 * same row-major layout, and draw renders any such array. The shader handles are static and shared
 * by every instance, so they must be set before draw, and every GL call needs the context current
 * on the calling thread.
 */
package app.texture.tile;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import app.wallpaper.misc.ShaderUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class TiledTexture {
    // Texture coordinates for the two triangles of one tile
    public static final float[] UNIT_QUAD = {
            0, 0,
            0, 1,
            1, 1,
            0, 0,
            1, 1,
            1, 0
    };
    /**
     * Tile edge in pixels; set it to a positive value before building with a non-null bitmap, as 0
     * makes height % tileSize throw.
     */
    public static int defaultTileSize;
    public static int programHandle;
    public static int positionHandle;
    public static int texCoordHandle;
    public static int samplerHandle;
    public static int matrixHandle;
    /**
     * Six vertices of (x, y, z) that match the six UNIT_QUAD pairs in order; draw rewrites x and y
     * for each tile, and z stays 0.
     */
    public final float[] vertexData = new float[18];
    public int[] layer1Textures;
    public int[] layer2Textures;
    public int[] layer3Textures;
    public int[] layer4Textures;
    public int[] layer5Textures;
    public int[] layer6Textures;
    public int[] layer7Textures;
    /**
     * Index is row * tilesPerRow + col, with row 0 at the bottom of the image.
     */
    public int[] tileTextures;
    public int tilesPerRow;
    public int tileRows;
    public int width;
    public int height;
    public int tileSize;
    public float aspectRatio;
    public int remainderHeight;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public boolean ready;

    /**
     * Recycles the bitmap once it is uploaded, so callers must not use it afterwards. A null
     * bitmap leaves a 1 by 1 grid with no buffers and ready false, so draw does nothing.
     */
    public TiledTexture(Bitmap bitmap) {
        ready = false;
        tilesPerRow = 1;
        tileRows = 1;
        width = 0;
        height = 0;
        tileSize = defaultTileSize;
        if (bitmap == null) {
            return;
        }
        tileSize = defaultTileSize;
        ready = true;
        vertexBuffer = ShaderUtils.createFloatBuffer(vertexData.length);
        texCoordBuffer = ShaderUtils.toFloatBuffer(UNIT_QUAD);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        aspectRatio = (float) width / height;
        remainderHeight = height % tileSize;
        // Ceiling division: width 1000, height 1500 and tileSize 512 give 2 columns, 3 rows and
        // remainderHeight 476.
        tilesPerRow = (width + tileSize - 1) / tileSize;
        tileRows = (height + tileSize - 1) / tileSize;
        tileTextures = new int[tilesPerRow * tileRows];
        if (tilesPerRow == 1 && tileRows == 1) {
            tileTextures[0] = ShaderUtils.loadTexture(bitmap);
            bitmap.recycle();
            return;
        }
        Rect rect = new Rect();
        for (int row = 0; row < tileRows; row++) {
            for (int col = 0; col < tilesPerRow; col++) {
                // Row 0 is cut from the bottom of the bitmap
                rect.set(
                        col * tileSize,
                        tileRows * tileSize - (row + 1) * tileSize,
                        (col + 1) * tileSize,
                        tileRows * tileSize - row * tileSize
                );
                // Shifts the rects up so row 0 sits flush on the bottom edge. In the example, row
                // 0 moves from 1024..1536 to 988..1500 and row 2 from 0..512 to -36..476, which
                // intersect clips to 0..476; column 1 clips to 512..1000.
                if (remainderHeight > 0) {
                    rect.offset(0, -tileSize + remainderHeight);
                }
                // The last column and the top row are partial tiles, as draw() clamps them.
                rect.intersect(0, 0, width, height);
                Bitmap tile = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                int tileHandle = ShaderUtils.loadTexture(tile);
                tileTextures[row * tilesPerRow + col] = tileHandle;
                tile.recycle();
            }
        }
        bitmap.recycle();
    }

    /**
     * Deletes the textures of each non-null array; the arrays still hold the deleted names
     * afterwards.
     */
    public void release() {
        if (tileTextures != null) {
            GLES20.glDeleteTextures(tileTextures.length, tileTextures, 0);
            ShaderUtils.checkGlError();
        }
        if (layer1Textures != null) {
            GLES20.glDeleteTextures(layer1Textures.length, layer1Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (layer2Textures != null) {
            GLES20.glDeleteTextures(layer2Textures.length, layer2Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (layer3Textures != null) {
            GLES20.glDeleteTextures(layer3Textures.length, layer3Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (layer4Textures != null) {
            GLES20.glDeleteTextures(layer4Textures.length, layer4Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (layer5Textures != null) {
            GLES20.glDeleteTextures(layer5Textures.length, layer5Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (layer6Textures != null) {
            GLES20.glDeleteTextures(layer6Textures.length, layer6Textures, 0);
            ShaderUtils.checkGlError();
        }
        if (layer7Textures != null) {
            GLES20.glDeleteTextures(layer7Textures.length, layer7Textures, 0);
            ShaderUtils.checkGlError();
        }
    }

    /**
     * textures must hold tilesPerRow * tileRows names in the same layout as tileTextures.
     * Client-side attribute arrays are read at each glDrawArrays, so rewriting vertexBuffer for
     * each tile needs no new pointer.
     */
    public final void draw(int[] textures, float[] matrix4x4) {
        if (!ready) {
            return;
        }
        GLES20.glUseProgram(programHandle);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix4x4, 0);
        ShaderUtils.checkGlError();
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(
                positionHandle,
                3,
                GLES20.GL_FLOAT,
                false,
                12,
                vertexBuffer
        );
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(samplerHandle, 0);
        GLES20.glVertexAttribPointer(
                texCoordHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                8,
                texCoordBuffer
        );
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        for (int row = 0; row < tileRows; row++) {
            for (int col = 0; col < tilesPerRow; col++) {
                // Pixel edges map to -1..1 and are clamped at 1, then x is scaled by -aspectRatio,
                // which mirrors it. With width 1000, column 1 runs from -1 + 1024/1000 = 0.024 to
                // 1.048, clamped to 1, so the 488-pixel tile ends at the edge.
                vertexData[9] = vertexData[3] = vertexData[0] = -aspectRatio * Math.min(-1.0f + 2.0f * (col * tileSize) / width, 1.0f);
                // The row+1 edge takes v = 0 and the row edge takes v = 1. With height 1500, row 2
                // spans 0.365 to a clamped 1, which is 476 of 1500 pixels and matches its partial
                // texture.
                vertexData[16] = vertexData[10] = vertexData[1] = Math.min(-1.0f + 2.0f * ((row + 1f) * tileSize) / height, 1.0f);
                vertexData[15] = vertexData[12] = vertexData[6] = -aspectRatio * Math.min(-1.0f + 2.0f * ((col + 1f) * tileSize) / width, 1.0f);
                vertexData[13] = vertexData[7] = vertexData[4] = Math.min(-1.0f + 2.0f * (row * tileSize) / height, 1.0f);
                // put leaves the position at 18; rewinding to 0 makes GL read from the start. The
                // cast binds the call to Buffer.position, which is present on every Android
                // release.
                vertexBuffer.put(vertexData);
                ((Buffer) vertexBuffer).position(0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[row * tilesPerRow + col]);
                ShaderUtils.checkGlError();
                GLES20.glDrawArrays(
                        GLES20.GL_TRIANGLES,
                        0,
                        vertexData.length / 3
                );
            }
        }
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    /**
     * Makes the same cut as the constructor, into tileHandles, which needs tilesPerRow * tileRows
     * slots. The bitmap is expected to match width and height, since the rects are clipped to
     * those, and it is recycled afterwards.
     */
    public final void loadTiles(int[] tileHandles, @NonNull Bitmap bitmap) {
        if (tilesPerRow == 1 && tileRows == 1) {
            tileHandles[0] = ShaderUtils.loadTexture(bitmap);
            bitmap.recycle();
            return;
        }
        Rect cropRect = new Rect();
        for (int row = 0; row < tileRows; row++) {
            for (int col = 0; col < tilesPerRow; col++) {
                cropRect.set(
                        col * tileSize,
                        tileRows * tileSize - (row + 1) * tileSize,
                        (col + 1) * tileSize,
                        tileRows * tileSize - row * tileSize
                );
                if (remainderHeight > 0) {
                    cropRect.offset(0, -tileSize + remainderHeight);
                }
                cropRect.intersect(0, 0, width, height);
                Bitmap tileBitmap = Bitmap.createBitmap(
                        bitmap,
                        cropRect.left,
                        cropRect.top,
                        cropRect.width(),
                        cropRect.height()
                );
                tileHandles[row * tilesPerRow + col] = ShaderUtils.loadTexture(tileBitmap);
                tileBitmap.recycle();
            }
        }
        bitmap.recycle();
    }
}
