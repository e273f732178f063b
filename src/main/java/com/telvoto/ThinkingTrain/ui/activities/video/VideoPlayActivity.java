/*
 * Plays one video URL in a VideoView with the standard media controls and shows an optional result
 * text under it. Extras are read in initArgs before initBefore sets the title and initWidget
 * builds the view; onPause pauses and onDestroy releases the player.
 */
package com.telvoto.ThinkingTrain.ui.activities.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.app.BaseActivity;

/**
 * Plays the video at KEY_URL with the system player controls; RESULT_KEY, the exam's text result,
 * is shown at the bottom of the screen when given.
 */
public class VideoPlayActivity extends BaseActivity {
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";
    public static final String RESULT_KEY = "RESULT_KEY";

    private String title;
    private String url;
    private String result;
    private VideoView mVideoView;

    @Override
    protected boolean initArgs(Bundle bundle) {
        title = bundle.getString(KEY_TITLE);
        url = bundle.getString(KEY_URL);
        result = bundle.getString(RESULT_KEY);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        // An empty or absent title falls back to a fixed caption.
        getTitleBar().setTitle(TextUtils.isEmpty(title) ? "视频播放" : title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mVideoView = findViewById(R.id.video_view);
        mVideoView.setMediaController(new MediaController(this));
        TextView resultView = findViewById(R.id.tv_result);
        resultView.setText(result);
        // The result row is hidden unless the caller passed non-empty text.
        resultView.setVisibility(TextUtils.isEmpty(result) ? View.GONE : View.VISIBLE);
        // Without a URL the view stays empty and the controls have nothing to play.
        if (!TextUtils.isEmpty(url)) {
            mVideoView.setVideoPath(url);
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing in this class restarts playback on return; the user resumes it through the
        // controls.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
