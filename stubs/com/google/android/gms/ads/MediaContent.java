package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (not served by any registry): the media (image or video) of a
 * native ad.
 */
public final class MediaContent {
    private final VideoController videoController;

    public MediaContent(VideoController videoController) {
        this.videoController = videoController;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
