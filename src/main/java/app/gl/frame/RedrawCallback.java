/*
 * Callback the renderer invokes each time its SurfaceTexture receives a new video frame.
 */
package app.gl.frame;

public interface RedrawCallback {
    void onFrameAvailable();
}
