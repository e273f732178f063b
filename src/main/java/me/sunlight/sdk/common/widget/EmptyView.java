/*
 * Swaps this placeholder with the content views passed to bind(). Each trigger sets this view's
 * visibility and the opposite one on every bound view. It also records in mNetError whether the
 * error state is showing. The click listener set in the constructor reads that flag, so a tap in
 * the empty state does nothing. The icon and text are built in code, so no layout file is needed.
 */
package me.sunlight.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty and error placeholder for the views given to bind(): triggerOk shows those views and hides
 * this one, triggerEmpty/triggerNetError do the opposite. In the error state a tap calls the
 * RetryListener.
 */
public class EmptyView extends LinearLayout {

    public interface RetryListener {
        void retry();
    }

    private final ImageView mImage;
    private final TextView mText;
    /**
     * Starts empty rather than null, so the triggers work before bind() is called.
     */
    private View[] mBindViews = new View[0];
    private RetryListener mRetryListener;
    /**
     * True only from triggerNetError until the next triggerOk or triggerEmpty; it decides whether
     * a tap calls retry.
     */
    private boolean mNetError;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mImage.setImageResource(android.R.drawable.ic_menu_info_details);
        addView(mImage);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xFF999999);
        // An 8 dp gap above the text, converted to pixels with the screen density.
        mText.setPadding(0, (int) (8 * getResources().getDisplayMetrics().density), 0, 0);
        addView(mText);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNetError && mRetryListener != null) {
                    mRetryListener.retry();
                }
            }
        });
    }

    public void bind(View... views) {
        // Keeps the caller's array itself, and a later bind replaces the set instead of adding to
        // it; null entries are skipped when visibility is set.
        mBindViews = views;
    }

    public void triggerOk() {
        mNetError = false;
        setVisibility(GONE);
        showBindViews(VISIBLE);
    }

    public void triggerEmpty() {
        show(false, "暂无数据");
    }

    public void triggerNetError() {
        show(true, "网络错误，点击重试");
    }

    public void triggerOkOrEmpty(boolean hasData) {
        if (hasData) {
            triggerOk();
        } else {
            triggerEmpty();
        }
    }

    /**
     * Replaces the text of the state now shown; the next trigger sets its own text again.
     */
    public void setEmptyText(String text) {
        mText.setText(text);
    }

    public void hideImage() {
        mImage.setVisibility(GONE);
    }

    public void setRetryListener(RetryListener listener) {
        mRetryListener = listener;
    }

    /**
     * Used by both the empty and the error state; only netError differs between them, and it
     * decides whether a tap retries.
     */
    private void show(boolean netError, String text) {
        mNetError = netError;
        mText.setText(text);
        setVisibility(VISIBLE);
        showBindViews(GONE);
    }

    private void showBindViews(int visibility) {
        for (View view : mBindViews) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
