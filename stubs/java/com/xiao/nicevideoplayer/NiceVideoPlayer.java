// Stand-in for NiceVideoPlayer 1.1's NiceVideoPlayer (not served by any registry), written from the project's callers.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

/**
 * A plain player: the platform VideoView under the controller. setUp only records the url; the
 * first start() makes the VideoView and plays, later calls resume.
 */
public class NiceVideoPlayer extends FrameLayout {

    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    private String url;
    private Map<String, String> headers;
    private VideoView videoView;
    private TxVideoPlayerController controller;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept for the callers: this stand-in always uses the platform player.
     */
    public void setPlayerType(int playerType) {
    }

    /**
     * headers may be null.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (videoView == null) {
            if (url == null) {
                return;
            }
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            videoView = new VideoView(getContext());
            addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setVideoURI(Uri.parse(url), headers);
        }
        // Later calls resume the paused VideoView; the library's start() acts only from the idle
        // state and leaves resuming to restart().
        videoView.start();
    }

    boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Stops playback and drops the VideoView; start() then begins again from the start.
     */
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
    }
}
