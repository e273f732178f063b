/*
 * Shows an overlay with a play icon and a back control. Tapping play passes the tapped view to the
 * listener and then hides the overlay. Both happen only when a listener is set, so without one the
 * tap does nothing and the overlay stays. The show and hide methods, and isShow, change or read
 * the visibility of the inflated root. show(boolean) also decides whether the back control
 * appears.
 */
package com.aliyun.vodplayerview.view.tipsview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.R;

/**
 * 播放界面
 */
public class PlayView extends RelativeLayout {

    private View view;

    public interface OnPlayIconClickListener {
        void click(View view);
    }

    private OnPlayIconClickListener mOnPlayIconClickListener;//播放点击

    private LinearLayout alivc_title_back;
    private ImageView play_img;

    public PlayView(Context context) {
        super(context);
        init();
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, view is this PlayView, so show and hide set this view's own
        // visibility.
        this.view = mInflater.inflate(R.layout.alivc_play_view_layout, this, true);
        initView();
    }

    private void initView() {
        play_img = view.findViewById(R.id.play_img);

        alivc_title_back = view.findViewById(R.id.alivc_title_back);
        // Back closes the Activity this view was created with.
        alivc_title_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)getContext()).finish();
            }
        });

        play_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPlayIconClickListener != null) {
                    mOnPlayIconClickListener.click(view);
                    // Hiding runs after the listener returns and inside the null check, so the
                    // listener still sees the overlay as visible.
                    PlayView.this.hide();
                }
            }
        });
    }

    /**
     * 显示播放按钮
     */
    public void show() {
        view.setVisibility(VISIBLE);
    }

    /**
     * true shows the back control. The no-argument show leaves the back control's visibility as
     * the last call set it.
     */
    public void show(boolean isPlatformTitle){
        view.setVisibility(VISIBLE);
        alivc_title_back.setVisibility(isPlatformTitle?VISIBLE:GONE);
    }

    /**
     * 隐藏播放按钮
     */
    public void hide() {
        view.setVisibility(GONE);
    }

    /**
     * Only this view's own flag is read. A hidden parent still leaves this returning true.
     */
    public boolean isShow(){
        return view.getVisibility() == VISIBLE;
    }

    public void setOnPlayIconClickListener(OnPlayIconClickListener onPlayIconClickListener) {
        mOnPlayIconClickListener = onPlayIconClickListener;
    }
}
