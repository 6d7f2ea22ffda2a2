/*
 * Chooses the EGL frame buffer configuration for a GLSurfaceView. The constructor stores an EGL
 * attribute list and extends it for OpenGL ES 2 when asked. chooseConfig lets EGL list the
 * matching configs, scores them against the sizes held in the ComponentConfigChooser subclass and
 * returns the closest one. DepthConfigChooser fixes those sizes to a 5-6-5 color target with
 * optional 16-bit depth. The static block writes fixed lines to the debug log when the class is
 * loaded.
 */
package app.wallpaper.misc;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract class EglConfigChooser extends EglConfigChooserBase implements GLSurfaceView.EGLConfigChooser{
    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_LkcoMyxpsqMryycob50=m");
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_0=2238");
        Log.d("UnusedCode", "m_LkcoMyxpsqMryycob601=true");
        Log.d("UnusedCode", "m_Hqfxx_execon_0=b");
        Log.d("UnusedCode", "m_mvkcc_LkcoMyx1=1591.0");
        Log.d("UnusedCode", "m_psqMryycob7012=true");
    }

    /**
     * EGL attribute list of key, value pairs ending with EGL_NONE, passed unchanged to
     * eglChooseConfig.
     */
    public int[] configAttribs;
    public int clientVersion;

    @Override
    public EGLConfig chooseConfig(EGL10 egl,
            EGLDisplay display) {
        // The first query passes no array and only counts the matching configs, so the array for
        // the second query can be sized exactly.
        int[] numConfig = new int[1];
        egl.eglChooseConfig(display, configAttribs, null, 0,
                numConfig);

        int num = numConfig[0];
        // If EGL matches nothing, the array is empty and the scoring below returns null.
        EGLConfig[] configs = new EGLConfig[num];
        egl.eglChooseConfig(display, configAttribs, configs, num,
                numConfig);
        return chooseConfig(egl, display, configs);
    }

    public EglConfigChooser(int[] configSpec, int version) {
        clientVersion=version;
        // For version 2 the trailing EGL_NONE is replaced by an EGL_RENDERABLE_TYPE,
        // EGL_OPENGL_ES2_BIT pair and a new EGL_NONE. Example: the 13-entry list of
        // ComponentConfigChooser keeps its first 12 entries and grows to 15, ending in those three
        // values. The input must end with EGL_NONE, since its last entry is dropped.
        if (clientVersion == 2) {
            int olen = configSpec.length;
            int[] newConf = new int[olen + 2];
            int last = olen-1;
            System.arraycopy(configSpec, 0, newConf, 0, last);
            newConf[last] = EGL10.EGL_RENDERABLE_TYPE;
            newConf[olen] = EGL14.EGL_OPENGL_ES2_BIT;
            newConf[olen+1] = EGL10.EGL_NONE;
            configSpec=newConf;
        }
        configAttribs = configSpec;
    }

    // Picks the config meeting the depth and stencil minimums whose color sizes are closest to the requested ones.
    EGLConfig chooseConfig(EGL10 egl, EGLDisplay display,
                                    EGLConfig[] configs) {
        // Requires a ComponentConfigChooser instance, whose requested sizes and scratch array are
        // read here.
        ComponentConfigChooser chooser = (ComponentConfigChooser) this;
        EGLConfig result = null;
        // Starting bound: a config is taken only if its score is below this, so when no config
        // qualifies the result stays null.
        int targetScore = 1000;
        for (EGLConfig config : configs) {
            // An attribute that can't be read counts as 0 bits.
            if( !egl.eglGetConfigAttrib(display, config,
                    EGL10.EGL_DEPTH_SIZE, chooser.tempValue) )
            {
                chooser.tempValue[0] = 0;
            }

            int d = chooser.tempValue[0];

            if( !egl.eglGetConfigAttrib(display, config,
                    EGL10.EGL_STENCIL_SIZE, chooser.tempValue) )
            {

                chooser.tempValue[0] = 0;
            }

            int s = chooser.tempValue[0];
            // Depth and stencil are minimums: a config with fewer bits is skipped, and one with
            // more is allowed.
            if ((d >= chooser.depthSize) && (s >= chooser.stencilSize)) {
                int r,
                        g,
                        b,
                        a;

                if( !egl.eglGetConfigAttrib(display, config,
                        EGL10.EGL_RED_SIZE, chooser.tempValue) )
                {
                    chooser.tempValue[0] = 0;
                }

                r = chooser.tempValue[0];


                if( !egl.eglGetConfigAttrib(display, config,
                        EGL10.EGL_GREEN_SIZE, chooser.tempValue) )
                {
                    chooser.tempValue[0] = 0;
                }

                g = chooser.tempValue[0];


                if( !egl.eglGetConfigAttrib(display, config,
                        EGL10.EGL_BLUE_SIZE, chooser.tempValue) )
                {
                    chooser.tempValue[0] = 0;
                }

                b = chooser.tempValue[0];


                if( !egl.eglGetConfigAttrib(display, config,
                        EGL10.EGL_ALPHA_SIZE, chooser.tempValue) )
                {
                    chooser.tempValue[0] = 0;
                }

                a = chooser.tempValue[0];

                // The score is the total distance of the four color sizes from the requested ones.
                // Example: with 5/6/5/0 requested, a config with 8/8/8/8 scores 3+2+3+8 = 16 and
                // one with 5/6/5/0 scores 0, so the latter wins.
                int score = Math.abs(r - chooser.redSize) + Math.abs(g - chooser.greenSize)
                        + Math.abs(b - chooser.blueSize) + Math.abs(a - chooser.alphaSize);

                // The strict comparison keeps the first config among equal scores.
                if( score < targetScore ) {

                    targetScore = score;
                    result = config;
                }
            }
        }
        return result;
    }

    public static class ComponentConfigChooser extends EglConfigChooser{

        /**
         * Single-element output buffer reused by every eglGetConfigAttrib call in chooseConfig.
         */
        public int[] tempValue = new int[1];
        /**
         * red, green, blue, alpha, depth, stencil.
         */
        public int redSize;
        public int greenSize;
        public int blueSize;
        public int alphaSize;
        public int depthSize;
        public int stencilSize;

        public ComponentConfigChooser(int r_size, int g_size, int b_size,
                                   int a_size, int d_size, int s_size, int version) {
            // The same sizes go into the EGL list, where EGL takes the color, depth and stencil
            // values as minimum sizes, and into the fields used for scoring.
            super(new int[]{EGL10.EGL_RED_SIZE, r_size, EGL10.EGL_GREEN_SIZE, g_size,
                    EGL10.EGL_BLUE_SIZE, b_size, EGL10.EGL_ALPHA_SIZE,
                    a_size, EGL10.EGL_DEPTH_SIZE, d_size, EGL10.EGL_STENCIL_SIZE, s_size,
                    EGL10.EGL_NONE}, version);
            redSize = r_size;
            greenSize = g_size;
            blueSize = b_size;
            alphaSize = a_size;
            depthSize = d_size;
            stencilSize = s_size;
        }
    }

    public static class DepthConfigChooser extends ComponentConfigChooser{


        public DepthConfigChooser(boolean aHasDepth, int version) {

            // The EGL list asks for at least 4 bits per color channel, no alpha, no stencil, and
            // 16 depth bits only when aHasDepth is set.
            super(4, 4, 4, 0, (aHasDepth?16:0), 0, version); //16 for bit depth
            // These are set after the super call, so scoring prefers a 5-6-5 config among the ones
            // the looser 4-4-4 list matched.
            redSize = 5;
            greenSize = 6;
            blueSize = 5;

        }
    }

}
