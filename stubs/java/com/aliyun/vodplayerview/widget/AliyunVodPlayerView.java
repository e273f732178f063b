// Stand-in for the Aliyun VOD player demo's AliyunVodPlayerView (not served by any registry), written from the
// project's callers: a plain container view, no player.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A bare FrameLayout that plays nothing in this stub, unlike the Aliyun player view, which plays
 * video.
 */
public class AliyunVodPlayerView extends FrameLayout {

    public AliyunVodPlayerView(Context context) {
        super(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
