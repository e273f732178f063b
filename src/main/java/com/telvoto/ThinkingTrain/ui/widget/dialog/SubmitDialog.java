/*
 * A two-button confirmation dialog whose message and confirm label can be set before it is first
 * shown. Both buttons report through one listener with an int type. Texts are copied to the views
 * only in onCreate, so changes made after the first show do not reach them.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.telvoto.ThinkingTrain.R;

/**
 * Confirmation dialog. The listener gets TYPE_CANCEL (123) or TYPE_CONFIRM (124); the caller
 * dismisses it.
 */
public class SubmitDialog extends Dialog {
    /**
     * Listeners should compare against these constants; the values only need to differ from each
     * other.
     */
    public static final int TYPE_CANCEL = 123;
    public static final int TYPE_CONFIRM = 124;

    private String content;
    private String confirmText;
    private OnItemClickListener mOnItemClickListener;

    public SubmitDialog(Context context) {
        super(context);
    }

    /**
     * content is read only in onCreate, so it must be given before the first show.
     */
    public SubmitDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        // Empty texts keep the layout's own ones.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            tv_confirm.setText(confirmText);
        }
        // Both buttons go through click, so a tap with no listener is ignored.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> click(TYPE_CANCEL));
        tv_confirm.setOnClickListener(v -> click(TYPE_CONFIRM));
    }

    /**
     * Takes effect when the dialog is first shown.
     */
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * Single path for both buttons: it forwards the type only when a listener is set.
     */
    private void click(int type) {
        if (mOnItemClickListener != null)
            mOnItemClickListener.click(type);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void click(int type);
    }
}
