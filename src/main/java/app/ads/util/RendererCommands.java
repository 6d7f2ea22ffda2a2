package app.ads.util;

/**
 * Every command has an empty body; calling one has no effect on the renderer.
 */
public final class RendererCommands {
    public static void setScale(WallpaperRenderer r, float sx, float sy) {}
    public static void setLooping(WallpaperRenderer r, boolean loop) {}
    public static void setFrameRate(WallpaperRenderer r, int fps) {}
    public static void setText(WallpaperRenderer r, String s) {}

    public static void setVolume(WallpaperRenderer r, int volume) {}
}
