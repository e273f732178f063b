/*
 * Shows a full-size panel whose result text sits in a container that slides up or down. pop sets
 * the text, then animates the container out of view if it is visible and into its layout position
 * if it is not. Tapping anywhere on the layout slides a visible result away. The back control
 * finishes the host Activity. getReferenceBtn exposes the reference label so the caller can attach
 * its own handling.
 */
package com.aliyun.vodplayerview.view.tipsview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.R;
import com.aliyun.vodplayerview.utils.AnimationUtil;

public class CaseResultView extends RelativeLayout {

    private TextView tv_reference;
    private TextView tv_result;
    private LinearLayout ll_result;
    private LinearLayout alivc_title_back;

    public CaseResultView(Context context) {
        super(context);
        init();
    }

    public CaseResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaseResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and then added with MATCH_PARENT in both
        // dimensions, so these params replace any set on the XML root.
        View layout = mInflater.inflate(R.layout.alivc_dialog_case_result, null);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tv_reference = layout.findViewById(R.id.tv_reference);
        tv_result = layout.findViewById(R.id.tv_result);
        ll_result = layout.findViewById(R.id.ll_result);
        alivc_title_back = layout.findViewById(R.id.alivc_title_back);
        // A tap on the background only acts while ll_result is visible, so a hidden result is not
        // animated again.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_result.getVisibility() == VISIBLE) {
                    AnimationUtil.with().moveToViewBottom(ll_result, 500);
                }
            }
        });
        alivc_title_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof guard means that a view built with a context that is not an
                // Activity, such as a ContextThemeWrapper, makes back do nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * The text is replaced before the visibility check, so calling pop while the result is showing
     * updates the text and then slides it away. Both directions take 500 ms.
     */
    public void pop(String result) {
        tv_result.setText(result);
        if (ll_result.getVisibility() == VISIBLE) {
            AnimationUtil.with().moveToViewBottom(ll_result, 500);
        } else {
            AnimationUtil.with().bottomMoveToViewLocation(ll_result, 500);
        }
    }

    /**
     * The label is exposed so the caller can set its own click behavior or text.
     */
    public TextView getReferenceBtn() {
        return tv_reference;
    }

}
