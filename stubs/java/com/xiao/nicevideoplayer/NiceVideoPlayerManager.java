// Stand-in for NiceVideoPlayer 1.1's NiceVideoPlayerManager (not served by any registry), written from the project's callers.
package com.xiao.nicevideoplayer;

/**
 * Remembers the player that started last, so a screen can release it.
 */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer mVideoPlayer;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer videoPlayer) {
        if (mVideoPlayer != videoPlayer) {
            releaseNiceVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }

    /**
     * True when the player used the back press (to leave full screen); this stand-in has no full
     * screen, so always false.
     */
    public boolean onBackPressd() {
        return false;
    }
}
