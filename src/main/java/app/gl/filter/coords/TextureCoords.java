package app.gl.filter.coords;

/**
 * Texture coordinates for GlImageFilter.CUBE_VERTICES (a four-vertex triangle strip): the whole
 * texture, with t running from 1 at the bottom corners to 0 at the top ones, the same layout
 * VideoWallpaperRenderer.onVideoSizeChanged writes with no crop.
 */
public final class TextureCoords {
    /**
     * One (s, t) pair per vertex, in the same order as the strip's vertices.
     */
    public static final float[] DEFAULT = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private TextureCoords() {
    }
}
