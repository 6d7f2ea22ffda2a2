/*
 * Wraps one GLES 2.0 shader program that draws a textured full-screen quad. init compiles and
 * links the two shader sources, looks up attribute and uniform locations, and queues the uniform
 * values. onDraw makes the program current, drains the queued tasks, then binds the texture and
 * vertex buffers and draws. Uniform writes are queued because glUniform affects only the program
 * in use, which onDraw guarantees by calling glUseProgram first. init must run on the GL thread
 * before onDraw, since initialized gates the drawing.
 */
package app.ads.download;

import android.opengl.GLES20;
import android.util.Log;

import app.wallpaper.misc.ShaderUtils;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GlImageFilter extends app.ads.download.SpareClassC {
    static {
        Log.d("UnusedCode", "m_Hqfxx_exe0=1196.0");
        Log.d("UnusedCode", "m_con_mvkcc1=1200");

        Log.d("UnusedCode", "m__QZESwkqo2=1122");

        Log.d("UnusedCode", "m_Psvdob5013=1027.0");

        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_QZESwkqoPsvdob70="
                + "m_Hqfxx_execon_mvkcc_QZESwkqoPsvdob70");
    }

    /**
     * Clip-space corners ordered bottom-left, bottom-right, top-left, top-right, the order a
     * triangle strip needs to cover the whole viewport.
     */
    public static final float[] CUBE_VERTICES = new float[]{
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,};

    public final String vertexShader;
    public final String fragmentShader;

    /**
     * Stays -1 until init runs; init stores 0 when a shader fails to load or the link fails.
     */
    public int program = -1;
    public int positionAttribute;

    public int inputTextureUniform;

    public int texCoordAttribute;
    public boolean initialized;
    /**
     * Value sent to the mixturePercent uniform; init queues it once.
     */
    public float mixture = 1.0f;
    public int mixtureUniform;
    public int transformUniform;
    /**
     * 4x4 matrix uploaded untransposed, so it is read in OpenGL's column-major order.
     */
    public float[] transformMatrix = new float[16];
    /**
     * Tasks that may be added from other threads and run on the GL thread inside onDraw; every
     * access locks the list itself.
     */
    public final LinkedList<Runnable> runOnDraw = new LinkedList<>();

    public GlImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(this.program);
        // Queued uniform updates run only after glUseProgram, so they target this program.
        runPendingOnDrawTasks();
        GLES20.glGetError();
        if (this.initialized) {
            // A textureId of -1 skips binding a texture and setting the sampler uniform.
            if (textureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(this.inputTextureUniform, 0);
            }
            GLES20.glGetError();
            // Both buffers are rewound because glVertexAttribPointer reads from the buffer's
            // current position. Each supplies two tightly packed floats per vertex (stride 0).
            cubeBuffer.position(0);
            GLES20.glVertexAttribPointer(this.positionAttribute, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(this.positionAttribute);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(this.texCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordAttribute);
            GLES20.glGetError();
            // The strip draws the four vertices as two triangles.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // Disabling the arrays and unbinding the texture keeps this filter's state out of the
            // next draw call.
            GLES20.glDisableVertexAttribArray(this.positionAttribute);
            GLES20.glDisableVertexAttribArray(this.texCoordAttribute);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    public final void init() {
        int program;
        int vertexShader = ShaderUtils.loadShader(GLES20.GL_VERTEX_SHADER, this.vertexShader);
        if (vertexShader != 0) {
            int fragmentShader = ShaderUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, this.fragmentShader);
            if (fragmentShader != 0) {
                program = GLES20.glCreateProgram();
                GLES20.glAttachShader(program, vertexShader);
                GLES20.glAttachShader(program, fragmentShader);
                GLES20.glLinkProgram(program);
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                // GL_LINK_STATUS is GL_TRUE (1) after a successful link, so a value of zero or
                // less is treated as a failure.
                if (linkStatus[0] <= 0) {
                    program = 0;
                } else {
                    // Deleting after a successful link only marks the shaders; GL keeps them while
                    // they are attached to the program.
                    GLES20.glDeleteShader(vertexShader);
                    GLES20.glDeleteShader(fragmentShader);
                }
            } else {
                program = 0;
            }
        } else {
            program = 0;
        }
        this.program = program;
        // Locations are found by name in the linked program; a name the shaders do not declare
        // yields -1.
        this.positionAttribute = GLES20.glGetAttribLocation(program, "position");
        this.inputTextureUniform = GLES20.glGetUniformLocation(this.program, "inputImageTexture");
        this.texCoordAttribute = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        this.mixtureUniform = GLES20.glGetUniformLocation(this.program, "mixturePercent");
        this.transformUniform = GLES20.glGetUniformLocation(this.program, "transformMatrix");
        this.initialized = true;
        // The mixture and transform values are queued, not set now, so they reach the GPU at the
        // next onDraw after glUseProgram.
        UniformFloatSetter mixSetter = new UniformFloatSetter(this, this.mixtureUniform, this.mixture);
        synchronized (this.runOnDraw) {
            this.runOnDraw.addLast(mixSetter);
        }
        setTransformMatrix(this.transformMatrix);
    }

    /**
     * Runs and removes tasks in insertion order while holding the list's lock. Tasks the running
     * thread adds during the drain also run before it returns.
     */
    public void runPendingOnDrawTasks() {
        synchronized (this.runOnDraw) {
            while (!this.runOnDraw.isEmpty()) {
                this.runOnDraw.removeFirst().run();
            }
        }
    }

    /**
     * Stores the caller's array reference, not a copy. The queued setter reads it when it runs, so
     * later edits to the array change what is uploaded.
     */
    public void setTransformMatrix(float[] matrix) {
        this.transformMatrix = matrix;
        UniformMatrixSetter matrixSetter = new UniformMatrixSetter(this, this.transformUniform, matrix);
        synchronized (this.runOnDraw) {
            this.runOnDraw.addLast(matrixSetter);
        }
    }
}
