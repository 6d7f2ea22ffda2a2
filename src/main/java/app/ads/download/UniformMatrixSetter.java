/*
 * Queued task that uploads an untransposed 4x4 float matrix to a uniform location of the current
 * program. The array is read at run time, not at construction.
 */
package app.ads.download;

import android.opengl.GLES20;

public class UniformMatrixSetter implements Runnable {
    public final float[] matrix;
    public final int location;

    public UniformMatrixSetter(GlImageFilter filter, int location, float[] matrix) {
        this.location = location;
        this.matrix = matrix;
    }

    public void run() {
        GLES20.glUniformMatrix4fv(this.location, 1, false, this.matrix, 0);
    }
}
