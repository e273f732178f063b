/*
 * Shows a non-cancelable confirmation dialog that explains why a permission is needed, and hands
 * the confirm action to a subclass. The layout and button listeners are wired once in the
 * constructor path. The title and content text are filled in on each start. The cancel button only
 * closes the dialog. The continue button calls onViewClick and then closes it.
 */
package com.aliyun.svideo.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.common.R;

public abstract class PermissionDialog extends Dialog {

    private String title;
    private String content;

    private TextView permiss_title;
    private TextView permiss_content;
    private TextView permiss_cancel;
    private TextView permiss_continue;

    /**
     * The title and content are assigned after the chained constructor has already run init().
     * They can only be used later, which is why they are read in onStart rather than in init.
     */
    public PermissionDialog(Context context, String title, String content) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
        this.title = title;
        this.content = content;
    }

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // With cancelling disabled, the back key and outside touches do nothing, so the two
        // buttons are the only way out.
        setCancelable(false);
        setContentView(R.layout.dialog_permission_view);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        permiss_title = findViewById(R.id.permiss_title);
        permiss_content = findViewById(R.id.permiss_content);
        permiss_cancel = findViewById(R.id.permiss_cancel);
        permiss_continue = findViewById(R.id.permiss_continue);

        permiss_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        permiss_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subclass action runs before dismiss, while the dialog is still showing.
                onViewClick();
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        permiss_title.setText(String.format("临床思维训练将使用\"%s\"", title));
        // The positional format puts content (argument 2) first and title (argument 1) second, the
        // reverse of the argument order.
        permiss_content.setText(String.format("为了您使用%2$s等服务，请允许临床思维训练APP访问%1$s，你可以通过系统\"设置\"进行权限管理。", title, content));
    }

    protected abstract void onViewClick();
}
