/*
 * Static setters that each take a WallpaperRenderer plus a scale, looping flag, frame rate, text
 * or volume value.
 */
package app.ads.util;

public final class RendererCommands {
    public static void setScale(WallpaperRenderer renderer, float scaleX, float scaleY) {}
    public static void setLooping(WallpaperRenderer renderer, boolean loop) {}
    public static void setFrameRate(WallpaperRenderer renderer, int fps) {}
    public static void setText(WallpaperRenderer renderer, String text) {}

    public static void setVolume(WallpaperRenderer renderer, int volume) {}
}
