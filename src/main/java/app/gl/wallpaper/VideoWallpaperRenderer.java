/*
 * Plays a looping video as a GL wallpaper. onSurfaceCreated builds the filter, the vertex and
 * texture buffers and an external OES texture, and wraps that texture in a SurfaceTexture and
 * Surface that preparePlayer hands to a MediaPlayer. Each decoded frame fires the RedrawCallback;
 * onDrawFrame then latches the frame with updateTexImage and draws it through the filter. Work
 * requested from other threads (settings reloads, volume changes, crop updates) goes into
 * pendingActions under that queue's lock and runs at the start of the next onDrawFrame on the GL
 * thread. preparePlayer does nothing until loadSettings has set settings.
 */
package app.gl.wallpaper;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.FloatRange;
import androidx.preference.PreferenceManager;

import app.ads.download.GlImageFilter;
import app.ads.util.BaseGlRenderer;
import app.ads.util.WallpaperStorage;
import app.gl.frame.RedrawCallback;
import app.gl.filter.opacity.OpacityFilter;
import app.gl.filter.coords.TextureCoords;

import com.blankj.utilcode.util.ScreenUtils;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoWallpaperRenderer extends BaseGlRenderer implements MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Runnables from any thread, run on the GL thread at the next onDrawFrame. Every access locks
     * on the queue object itself.
     */
    public final Queue<Runnable> pendingActions;
    /**
     * 设置持久化到SP 对象
     */
    public VideoSettings settings;
    /**
     * 是否播放视频
     */
    public boolean playing;
    /**
     * This class only reads state; preparePlayer and setVolume act only while it is 0.
     */
    public int state = 0;
    /**
     * 视频播放
     */
    public MediaPlayer mediaPlayer;
    /**
     * Receives the player's decoded frames through surface. It is created in onSurfaceCreated on
     * top of textureId.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public GlImageFilter filter;
    /**
     * 纹理id
     */
    public int textureId = -1;
    /**
     * 纹理位置,
     */
    public FloatBuffer textureBuffer;
    /**
     * 顶点坐标
     */
    public FloatBuffer vertexBuffer;
    /**
     * The most recent play or pause task; each setPlaying call cancels it before submitting a new
     * one.
     */
    public ThreadUtils.SimpleTask<Object> loadTask;
    public RedrawCallback frameListener;
    /**
     * 帧倒计数，默认1，onDrawFrame 每次执行 - 1，小于 0 之后才进行绘制
     */
    public int frameCountdown = 1;


    /**
     * Identity matrix passed to the filter, so vertex positions reach gl_Position unchanged.
     */
    public float[] transformMatrix = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };

    /**
     * Fallback view size, used until the screen size or onSurfaceChanged replaces it.
     */
    public int viewWidth = 1080;
    public int viewHeight = 1920;
    /** The last size the player reported, so the crop is made again for a new view size. */
    public int videoWidth;
    public int videoHeight;

    /**
     * The context field is set by super(context); the screen size is read only when that context
     * is non-null.
     */
    public VideoWallpaperRenderer(Context context) {
        super(context);
        if (this.context != null) {
            this.viewWidth = ScreenUtils.getScreenWidth();
            this.viewHeight = ScreenUtils.getScreenHeight();
        }
        this.pendingActions = new LinkedList<Runnable>();
    }

    @Override
    public int getRendererState() {
        // Always returns 0, whatever the player is doing.
        return 0;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Run any pending operations
        synchronized (this.pendingActions) {
            while (!this.pendingActions.isEmpty()) {
                // The queue is drained while its lock is held. A producer on another thread waits
                // until the drain ends, and a task that queues another on this thread re-enters
                // the lock, so the new task runs in the same drain.
                this.pendingActions.poll().run();
            }
            // These discarded glGetError calls clear any sticky error flag, so later checks only
            // see errors raised after them.
            GLES20.glGetError();
        }
        // Set the background frame color
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        // Cleared to transparent black (alpha 0), so nothing shows until the first drawn frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Update the texture image
        if (this.surfaceTexture != null) {
            try {
                // Latches the newest decoded frame into textureId. Any exception is ignored, and
                // the quad is then drawn with the previous image.
                this.surfaceTexture.updateTexImage();
            } catch (Exception e) {
            }

        }
        GLES20.glGetError();


        // Draw on the filter
        if (this.frameCountdown >= 0) {
            this.frameCountdown--;
        }
        if (this.textureId != -1 && this.frameCountdown < 0) {
            // filter is never null here, because onSurfaceCreated assigns it before it sets
            // textureId.
            this.filter.onDraw(this.textureId, this.vertexBuffer, this.textureBuffer);
            GLES20.glGetError();
        }
        GLES20.glGetError();

    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A size of zero or less falls back to the screen size, which keeps the view ratio used by
        // onVideoSizeChanged finite.
        if (width > 0 && height > 0) {
            this.viewWidth = width;
            this.viewHeight = height;
        } else {
            this.viewWidth = ScreenUtils.getScreenWidth();
            this.viewHeight = ScreenUtils.getScreenHeight();
        }
        // The crop is remade from the last reported video size for the new view ratio. The
        // resulting texture coordinates are queued and take effect at the next frame.
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            onVideoSizeChanged(this.mediaPlayer, this.videoWidth, this.videoHeight);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        this.filter = new OpacityFilter();
        // Both buffers are direct and in native byte order, as glVertexAttribPointer requires for
        // a client-side FloatBuffer.
        this.vertexBuffer = ByteBuffer.allocateDirect(GlImageFilter.CUBE_VERTICES.length * 4 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.vertexBuffer.put(GlImageFilter.CUBE_VERTICES)).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TextureCoords.DEFAULT.length * 4 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.textureBuffer.put(TextureCoords.DEFAULT)).position(0);
        // A texture id left over from an earlier onSurfaceCreated is deleted before a new one is
        // generated.
        if (this.textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        }
        final int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        // External OES textures accept only NEAREST or LINEAR filtering and CLAMP_TO_EDGE
        // wrapping, with no mipmaps, so these settings are required.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        this.textureId = textureIds[0];
        // The old SurfaceTexture and Surface are kept aside and released only after preparePlayer
        // has given the player the new surface.
        SurfaceTexture oldTexture = this.surfaceTexture;
        Surface oldSurface = this.surface;
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surface = new Surface(this.surfaceTexture);
        // Each frame the player delivers invokes the redraw callback, so the host can request a
        // render.
        this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public final void onFrameAvailable(final SurfaceTexture surfaceTexture) {

                // Read once into a local so a concurrent setRedrawCallback(null) cannot clear it
                // between the check and the call.
                final RedrawCallback listener = VideoWallpaperRenderer.this.frameListener;
                if (listener != null) {
                    listener.onFrameAvailable();
                }
            }
        });
        this.filter.init();
        this.filter.setTransformMatrix(this.transformMatrix);


        // If the current player is playing, it is simply pointed at the new surface and playback
        // continues; otherwise a new player is built.
        preparePlayer(this.context);
        // A surface from an earlier GL surface is released once the player has the new one.
        if (oldSurface != null) {
            oldSurface.release();
        }
        if (oldTexture != null) {
            oldTexture.release();
        }

    }

    @Override
    public void setPlaying(final boolean play) {
        // onPrepared reads this field, so a player that is still preparing also follows the latest
        // request.
        this.playing = play;

        // Cancelling the previous task keeps a play or pause request that has not started yet from
        // running after this one.
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        loadTask = new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                try {
                    if (VideoWallpaperRenderer.this.mediaPlayer != null) {
                        if (play) {
                            if (!VideoWallpaperRenderer.this.mediaPlayer.isPlaying()) {
                                // A player that is not playing is restarted from position 0 rather
                                // than resumed. A player that is already playing is left alone.
                                VideoWallpaperRenderer.this.mediaPlayer.seekTo(0);
                                VideoWallpaperRenderer.this.mediaPlayer.start();
                            }

                        } else {
                            VideoWallpaperRenderer.this.mediaPlayer.pause();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        };
        // The MediaPlayer calls run on an IO pool thread, not on the caller's thread.
        ThreadUtils.executeByIo(loadTask);

    }

    /**
     * 释放所有内容异步
     */
    @Override
    public void release() {
        // On a new thread, this drops the queued tasks and then releases the player. The GL
        // texture, SurfaceTexture and Surface are not freed here.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (VideoWallpaperRenderer.this.pendingActions != null) {
                    synchronized (VideoWallpaperRenderer.this.pendingActions) {
                        VideoWallpaperRenderer.this.pendingActions.clear();
                    }
                }
                VideoWallpaperRenderer.this.releasePlayer();
            }
        }).start();

    }


    @Override
    public void loadSettings() {

        // The path comes from the default SharedPreferences, with WallpaperStorage.testVideoUri as
        // the fallback.
        this.settings = new VideoSettings(
                PreferenceManager.getDefaultSharedPreferences(this.context).getString("video_wallpaper_path", WallpaperStorage.testVideoUri)
        );


        // The restart is queued, so it runs on the GL thread at the next frame with the settings
        // already set.
        synchronized (this.pendingActions) {
            this.pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    VideoWallpaperRenderer.this.releasePlayer();
                    VideoWallpaperRenderer.this.preparePlayer(VideoWallpaperRenderer.this.context);
                }
            });
        }

    }

    @Override
    public void setRedrawCallback(final RedrawCallback frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * 准备 视频播放
     */
    public final synchronized void preparePlayer(final Context context) {
        // If settings is unset, the path is empty or context is null, the method does nothing at
        // all, not even the mute below.
        if (this.settings != null && !TextUtils.isEmpty(settings.videoPath) && context != null) {
            if (this.state != 1) {
                if (this.state == 0) {
                    boolean isPrepared = false;
                    if (mediaPlayer != null) {
                        try {
                            // This is the path taken when the GL surface is recreated: a playing
                            // player with a surface only swaps surfaces and stays muted.
                            isPrepared = mediaPlayer.isPlaying() && surface != null;
                            if (isPrepared) {
                                mediaPlayer.setSurface(this.surface);
                                setVolume(0.0f);
                                return;
                            }
                        } catch (Exception ex) {

                        }
                    }
                    // Any other player is released before a new one is made, so at most one player
                    // exists at a time.
                    releasePlayer();
                    this.mediaPlayer = new MediaPlayer();
                    try {
                        // surface is null before onSurfaceCreated; the player is then prepared
                        // with no video output.
                        if (this.surface != null) {

                            this.mediaPlayer.setSurface(this.surface);
                        }
                        this.mediaPlayer.setLooping(true);
                        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(final MediaPlayer mediaPlayer) {
                                try {
                                    // Playback starts once the player is prepared. If playing is
                                    // false by then, it is paused again at once.
                                    mediaPlayer.start();

                                    if (!playing) {
                                        mediaPlayer.pause();
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
                                // Returning false leaves the error unhandled, and MediaPlayer then
                                // calls its completion listener, which is not set here.
                                return false;
                            }
                        });
                        this.mediaPlayer.setOnVideoSizeChangedListener(this);
                        mediaPlayer.setDataSource(this.context, Uri.parse(settings.videoPath));
                        if (this.settings.audioEnabled) {
                            this.mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).setLegacyStreamType(AudioManager.STREAM_ALARM).build());
                        }
                        // prepareAsync returns at once; onPrepared and onVideoSizeChanged are
                        // called later.
                        this.mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Every call that passes the first check leaves the player muted. If no player exists
            // yet, the mute is queued instead.
            setVolume(0.0f);
        }
    }

    /**
     * 释放播放器
     */
    public final synchronized void releasePlayer() {
        // Listeners are cleared first so no callback reaches a released player. mediaPlayer is set
        // to null even when stop or release throws. Synchronized with preparePlayer, as release
        // runs on a thread of its own.
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.setOnErrorListener(null);
                this.mediaPlayer.setOnPreparedListener(null);
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            this.mediaPlayer = null;
        }
    }


    public void setVolume(@FloatRange(from = 0.0f, to = 1.0f) final float volume) {
        // When no player exists, the change waits for the next frame. It is lost if there is still
        // no player then.
        if (this.state != 1) {
            if (this.state == 0) {
                MediaPlayer mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    synchronized (this.pendingActions) {
                        this.pendingActions.add(new Runnable() {
                            @Override
                            public void run() {
                                MediaPlayer mediaPlayer = VideoWallpaperRenderer.this.mediaPlayer;
                                if (mediaPlayer != null) {
                                    try {
                                        mediaPlayer.setVolume(volume, volume);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // Worked example: a 1920x1080 video (ratio 1.778) on a 1080x1920 view (ratio 0.5625) takes
        // the first branch. offset = (1 - 0.5625/1.778)/2 ≈ 0.342, so s runs from 0.342 to 0.658
        // and the middle 31.6% of the width is shown at full height.
        final float videoRatio = videoWidth / (float) videoHeight;
        float viewRatio = this.viewWidth / (float) this.viewHeight;
        // 按比例裁剪纹理坐标，使视频铺满视图
        final float[] buffer;
        if (videoRatio > viewRatio) {
            float offset = (1.0f - viewRatio * 1.0f / (videoRatio * 1.0f)) / 2.0f;
            buffer = new float[]{
                    offset, 1.0f, 1.0f - offset, 1.0f,
                    offset, 0.0f, 1.0f - offset, 0.0f};
        } else {
            // This simplifies to (1 - videoRatio/viewRatio)/2 and crops t, the vertical
            // coordinate. A 1080x1920 video on a 1920x1080 view gives t from 0.342 to 0.658; equal
            // ratios give offset 0, which is no crop.
            float offset = (1.0f - 1.0f / viewRatio / (1.0f / videoRatio)) / 2.0f;
            buffer = new float[]{
                    0.0f, 1.0f - offset, 1.0f, 1.0f - offset,
                    0.0f, offset, 1.0f, offset};
        }
        // Written on the GL thread at the next frame, never during a draw. Before onSurfaceCreated
        // the buffer is null and the crop waits for onSurfaceChanged.
        synchronized (this.pendingActions) {
            this.pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    if (VideoWallpaperRenderer.this.textureBuffer != null) {
                        ((Buffer) VideoWallpaperRenderer.this.textureBuffer).clear();
                        ((Buffer) VideoWallpaperRenderer.this.textureBuffer).position(0);
                        ((Buffer) VideoWallpaperRenderer.this.textureBuffer.put(buffer)).position(0);
                    }
                }
            });
        }

    }


    /**
     * Touch events are ignored.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    /**
     * 持久化对象
     */
    public static class VideoSettings {
        /**
         * Always false, because the only constructor sets it so.
         */
        public final boolean audioEnabled;
        public String videoPath;

        public VideoSettings(String videoPath) {
            this.audioEnabled = false;
            this.videoPath = videoPath;
        }
    }
}
