package app.wallpaper.misc;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GLES 2 helpers shared by the layer renderers and the image filters: shader and program
 * building, float buffers and bitmap textures. Every call must run on the thread that owns the GL
 * context.
 */
public final class ShaderUtils {
    public static final String TAG = "ShaderUtils";

    private ShaderUtils() {
    }

    /**
     * Compiles one shader of the given type (GL_VERTEX_SHADER or GL_FRAGMENT_SHADER). Returns 0
     * when compiling fails, after logging the compiler's message.
     */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // glCreateShader returns 0 when it cannot create a shader, for example when no context is
        // current.
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "shader " + type + " failed: " + GLES20.glGetShaderInfoLog(shader));
            // A shader that failed to compile is deleted here, so the caller only has to check for
            // 0.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Links the two shaders into a program. Each name of attributeNames, when given, is bound to
     * its index before linking. Returns 0 when linking fails.
     */
    public static int createProgram(int vertexShader, int fragmentShader, String[] attributeNames) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        if (attributeNames != null) {
            for (int i = 0; i < attributeNames.length; i++) {
                // The array index becomes the attribute location, so attributeNames[0] is bound to
                // location 0. These bindings only take effect at the link below.
                GLES20.glBindAttribLocation(program, i, attributeNames[i]);
            }
        }
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            // The program is deleted on failure. The shaders stay attached to nothing and remain
            // owned by the caller.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * A direct float buffer in native order with room for count floats, positioned at 0.
     */
    public static FloatBuffer createFloatBuffer(int count) {
        // Four bytes per float, so count 8 gives 32 bytes. GL reads client arrays directly, which
        // is why the buffer must be direct and in native byte order.
        return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * A direct float buffer holding a copy of values, positioned at 0.
     */
    public static FloatBuffer toFloatBuffer(float[] values) {
        FloatBuffer buffer = createFloatBuffer(values.length);
        buffer.put(values);
        // Rewound after put; otherwise GL would start reading at the end of the data.
        buffer.position(0);
        return buffer;
    }

    /**
     * Uploads the bitmap into a new GL_TEXTURE_2D with linear filtering and clamped edges and
     * returns its id. The bitmap is only read, so the caller may recycle it afterwards.
     */
    public static int loadTexture(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Writes mip level 0 with border 0, and takes the format and size from the bitmap. The
        // texture must stay bound from the line above.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        checkGlError();
        return ids[0];
    }

    /**
     * Logs and clears the pending GL error, if any.
     */
    public static void checkGlError() {
        // Reads a single error flag, so an older error still queued is left for the next call.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, "glError 0x" + Integer.toHexString(error));
        }
    }
}
