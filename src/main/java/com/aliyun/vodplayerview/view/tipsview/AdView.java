/*
 * Inflates an ad overlay into this layout and exposes three controls: showing or hiding the ad
 * mask, setting the countdown text, and a listener that reports which control was tapped. Taps on
 * the skip container and the details image become SKIP_CELL and DETAIL_CELL for the one registered
 * OnAdvClickListener. show and hideAll change only the trailers_mask visibility. The countdown
 * text is left as it was.
 */
package com.aliyun.vodplayerview.view.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.R;

/**
 * 广告样式
 */
public class AdView extends RelativeLayout {

    private View view;

    private TextView tv_ad_seconds;//广告播放秒
    private FrameLayout trailers_mask;//广告播放界面
    private LinearLayout video_ll_skip_ad; //广告跳过按钮
    private ImageView video_iv_about_details;//广告详情


    /**
     * Values passed to OnAdvClickListener.click. Each one names the control that was tapped.
     */
    public enum ITEM {
        SKIP_CELL,//跳过片头
        DETAIL_CELL,//进入查看详情
    }

    public interface OnAdvClickListener {
        void click(ITEM item);
    }

    private OnAdvClickListener mOnAdvClickListener;


    public AdView(Context context) {
        super(context);
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root, so view is this AdView and the lookups
        // below search its new children.
        this.view = mInflater.inflate(R.layout.alivc_ad_view_layout, this, true);
        initView();
    }

    private void initView() {
        tv_ad_seconds = view.findViewById(R.id.video_ad_tv_seconds);
        trailers_mask = view.findViewById(R.id.trailers_mask);
        video_ll_skip_ad = view.findViewById(R.id.video_ll_skip_ad);
        video_iv_about_details = view.findViewById(R.id.video_iv_about_details);

        // The listener is read at tap time, so setOnAdvClickListener can be called after
        // construction. Taps made before a listener is set are ignored.
        video_ll_skip_ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAdvClickListener != null) {
                    mOnAdvClickListener.click(ITEM.SKIP_CELL);
                }
            }
        });
        video_iv_about_details.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAdvClickListener != null) {
                    mOnAdvClickListener.click(ITEM.DETAIL_CELL);
                }
            }
        });
    }

    /**
     * 隐藏广告播放
     */
    public void hideAll() {
        // Only the mask's visibility changes here. Whether the countdown and buttons disappear
        // with it depends on whether the layout places them inside the mask.
        trailers_mask.setVisibility(GONE);
    }

    /**
     * 展示广告播放界面
     */
    public void show() {
        trailers_mask.setVisibility(VISIBLE);
    }

    /**
     * 更新广告秒计时
     */
    public void updateCountdownTime(String time) {
        // The string is shown as given, so the caller formats the seconds.
        tv_ad_seconds.setText(time);
    }

    public void setOnAdvClickListener(OnAdvClickListener onAdvClickListener) {
        mOnAdvClickListener = onAdvClickListener;
    }
}
