/*
 * Draws one frame from an external OES texture, such as one fed by a SurfaceTexture, as a single
 * quad. The vertex shader multiplies each position by transformMatrix, with w forced to 1. The
 * fragment shader multiplies the sampled RGB by mixturePercent and also writes mixturePercent as
 * alpha, so the output is premultiplied. onDraw makes the program current, drains the base class's
 * queued tasks, binds the texture to unit 0, points both attributes at tightly packed 2-float
 * buffers, draws a 4-vertex triangle strip and then undoes its bindings.
 */
package app.gl.filter.opacity;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import app.ads.download.GlImageFilter;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * 使用 GL_TEXTURE_EXTERNAL_OES
 */
public class OpacityFilter extends GlImageFilter {

    /**
     * The fragment shader must sample a samplerExternalOES under the GL_OES_EGL_image_external
     * extension, because the texture it reads is bound as GL_TEXTURE_EXTERNAL_OES, not
     * GL_TEXTURE_2D.
     */
    public OpacityFilter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n" +
                " \nuniform mat4 transformMatrix;\n" +
                "\nvarying vec2 textureCoordinate;\n" +
                " \nvoid main()\n" +
                "{\n" +
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
                "#extension GL_OES_EGL_image_external : require\n" +
                        "#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
                        "   precision highp float;\n" +
                        "#else \n" +
                        "   precision mediump float;\n" +
                        "#endif \n" +
                        "uniform float mixturePercent;\n" +
                        "\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform samplerExternalOES inputImageTexture;\n" +
                        "void main() {" +
                        "  gl_FragColor = vec4(texture2D(inputImageTexture, textureCoordinate).xyz * mixturePercent,mixturePercent);\n" +
                        "}");
    }

    @Override
    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(program);
        // Queued tasks run while this program is current, so a glUniform call inside one of them
        // affects this program.
        runPendingOnDrawTasks();

        int res = GLES20.glGetError();
        if (res != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(res) + " " + OpacityFilter.class.getName());
        }
        // Until the filter is initialised, a call only binds the program and drains the queue, and
        // nothing is drawn.
        if (!initialized) {
            return;
        }

        // Bind the texture
        if (textureId != -1) {

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);


            GLES20.glBindTexture(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    textureId);
            // The sampler reads texture unit 0, which matches the glActiveTexture call above.
            GLES20.glUniform1i(inputTextureUniform, 0);
        }

        res = GLES20.glGetError();
        if (res != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(res) + " " + OpacityFilter.class.getName());
        }
        ((Buffer) vertexBuffer).position(0);
        // Each vertex takes 2 floats with stride 0, read from index 0 because the position was
        // reset just above. The shader's vec4 position then gets z = 0 and w = 1 by default.
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(texCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttribute);


        res = GLES20.glGetError();
        if (res != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(res) + " " + OpacityFilter.class.getName());
        }
        // Four vertices in a strip make one quad, so each buffer must hold at least 8 floats.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(texCoordAttribute);
        // Disabling the arrays and unbinding the external texture keeps the next draw from
        // inheriting this filter's state.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }
}
