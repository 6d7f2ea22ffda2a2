/*
 * Queued task that, when run, uploads one float to a uniform location of the program currently in
 * use. The filter argument is not stored.
 */
package app.ads.download;

import android.opengl.GLES20;

public class UniformFloatSetter implements Runnable {
    public final float value;
    public final int location;

    public UniformFloatSetter(GlImageFilter filter, int location, float value) {
        this.location = location;
        this.value = value;
    }

    public void run() {
        GLES20.glUniform1f(this.location, this.value);
    }
}
