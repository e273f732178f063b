/*
 * A one-shot CountDownTimer bound to a TextView. runTimer disables clicks and starts a 60-second
 * count with one-second ticks, and each tick writes the whole seconds left followed by a suffix
 * string. onFinish restores the label and clickability.
 */
package com.telvoto.ThinkingTrain.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.telvoto.ThinkingTrain.R;

/**
 * 60 s verification-code countdown shown on a TextView, which stays unclickable until it ends.
 */
public class TimeUtils extends CountDownTimer {

    private final TextView mTextView;

    private TimeUtils(TextView textView) {
        super(60000, 1000);
        mTextView = textView;
    }

    /**
     * Builds a new timer on every call; there is no shared instance.
     */
    public static TimeUtils getInstance(TextView textView) {
        return new TimeUtils(textView);
    }

    public void runTimer() {
        mTextView.setClickable(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division: 59400 ms left shows as 59.
        mTextView.setText(millisUntilFinished / 1000 + mTextView.getContext().getString(R.string.label_forgetpass_8));
    }

    @Override
    public void onFinish() {
        mTextView.setText(R.string.label_forgetpass_3);
        mTextView.setClickable(true);
    }
}
