/*
 * Plays audio from a URL passed in the launch bundle, with a progress bar, elapsed and total time
 * labels, and a slide-up panel for an optional reference text. initMedia prepares the player in
 * the background. The prepared callback starts playback and begins a one-second interval that
 * refreshes the progress views. The play button toggles pause and start, while the reference label
 * and view_cell open or close the panel. onDestroy releases the player and disposes the interval.
 */
package com.telvoto.ThinkingTrain.ui.activities.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoto.ThinkingTrain.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Formatter;
import java.util.concurrent.TimeUnit;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.util.AnimationUtil;

public class AudioPlayActivity extends BaseActivity {
    public static final String KEY_URL = "KEY_URL";
    public static final String DESC_KEY = "DESC_KEY";
    @BindView(R.id.id_pb_audio)
    ProgressBar mProgressBar;
    private String audio_url;
    private String desc;
    @BindView(R.id.tv_audio_time_start)
    TextView tv_audio_time_start;
    @BindView(R.id.tv_audio_totalTime)
    TextView tv_audio_totalTime;
    private Disposable disposable;
    private MediaPlayer mediaPlayer;
    @BindView(R.id.iv_audio_play)
    ImageView iv_audio_play;
    @BindView(R.id.tv_reference)
    TextView tv_reference;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.view_cell)
    View view_cell;

    @Override
    protected boolean initArgs(Bundle bundle) {
        audio_url = bundle.getString(KEY_URL);
        desc = bundle.getString(DESC_KEY);
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_audio_player;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle("音频播放");
        tv_result.setText(desc);
        // When desc is null or empty, the reference label that opens the panel is hidden.
        if (TextUtils.isEmpty(desc)) {
            tv_reference.setVisibility(View.GONE);
        } else {
            tv_result.setText(desc);
            tv_reference.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initMedia();
    }

    private void monitorProgress() {
        // The first tick arrives after one second, then one arrives every second; each runs on the
        // main thread.
        disposable = Flowable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())               //子线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //主线程中执行
                .subscribe(aLong -> {
                    // Max and progress are both in milliseconds. For example, a duration of 185000
                    // and a position of 61000 fill about a third of the bar and show "00:01:01" of
                    // "00:03:05". A player exception is printed and that tick is skipped, while
                    // the interval keeps running.
                    try {
                        int duration =  mediaPlayer.getDuration();
                        int time = mediaPlayer.getCurrentPosition();
                        mProgressBar.setMax(duration);
                        mProgressBar.setProgress(time);
                        tv_audio_time_start.setText(stringForTime(time));
                        tv_audio_totalTime.setText(stringForTime(duration));
                    }catch (Exception e){
                        System.out.println(e.getMessage());
                    }
                });

    }

    private void initMedia() {
        try{
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(audio_url);
            // prepareAsync returns at once; nothing plays until the prepared listener below runs.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                iv_audio_play.setImageResource(R.mipmap.ic_audio_pause);
                // The interval starts only after preparation succeeds, so disposable stays null if
                // the stream never prepares; onDestroy checks for that.
                monitorProgress();
            });

            mediaPlayer.setOnCompletionListener(mp -> {
                // When a play-through ends, playback restarts and looping is turned on; with
                // looping set, later ends repeat without calling this listener.
                mp.start();
                mp.setLooping(true);
            });

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.stop();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                iv_audio_play.setImageResource(R.mipmap.ic_audio_start);
                return true;
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClick({R.id.iv_audio_play, R.id.tv_reference, R.id.view_cell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_play:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    iv_audio_play.setImageResource(R.mipmap.ic_audio_start);
                } else {
                    mediaPlayer.start();
                    iv_audio_play.setImageResource(R.mipmap.ic_audio_pause);
                }
                break;
            case R.id.tv_reference:
                // Which animation runs depends on ll_result's current visibility. view_cell is
                // hidden when the panel closes and shown when it opens, and tapping view_cell only
                // closes the panel.
                if (ll_result.getVisibility() == View.VISIBLE) {
                    AnimationUtil.with().moveToViewBottom(ll_result, 500);
                    view_cell.setVisibility(View.GONE);
                } else {
                    AnimationUtil.with().bottomMoveToViewLocation(ll_result, 500);
                    view_cell.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.view_cell:
                if (ll_result.getVisibility() == View.VISIBLE) {
                    AnimationUtil.with().moveToViewBottom(ll_result, 500);
                    view_cell.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped only if it is playing, then released. The interval is disposed so
        // no further ticks run after destroy.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    /**
     * Converts milliseconds to hh:mm:ss. Minutes and seconds wrap at 60 but hours do not: 3725000
     * ms is 3725 s, which gives "01:02:05", and 100 hours prints "100:00:00".
     */
    public static String stringForTime(long time) {
        long second = (time / 1000) % 60;
        long minute = (time / 1000 / 60) % 60;
        long hour = (time / 1000) / 3600;
        return new Formatter().format("%02d:%02d:%02d", hour, minute, second).toString();
    }
}
