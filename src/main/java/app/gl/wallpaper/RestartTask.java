/*
 * Runnable that restarts a renderer's video: it releases the current MediaPlayer, then prepares a
 * new one with the renderer's own context.
 */
package app.gl.wallpaper;

public class RestartTask implements Runnable {
    public final VideoWallpaperRenderer renderer;
public RestartTask(VideoWallpaperRenderer videoWallpaperRenderer) {
    this.renderer = videoWallpaperRenderer;
}
@Override
public void run() {
    this.renderer.releasePlayer();
    this.renderer.preparePlayer(this.renderer.context);
    }
}
