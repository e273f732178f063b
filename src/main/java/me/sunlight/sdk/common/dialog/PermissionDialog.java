/*
 * Non-cancelable dialog that explains why a permission is needed before it is requested. The
 * layout and click handlers are set up in the constructor, but the texts are filled in onStart,
 * because title and content are assigned only after the delegated constructor has already run
 * init. Continuing hands control to the subclass, while cancelling records when the user declined.
 */
package me.sunlight.sdk.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import me.sunlight.sdk.common.R;
import me.sunlight.sdk.common.util.RxSPUtils;

/**
 * 权限提示弹窗
 */

public abstract class PermissionDialog extends AppCompatDialog {

    private String title;
    private String content;

    public PermissionDialog(Context context, String title, String content) {
        this(context, 0);
        this.title = title;
        this.content = content;
    }

    public PermissionDialog(Context context, int theme) {
        super(context, theme);
        init();
    }


    private TextView permiss_title;
    private TextView permiss_content;
    private TextView permiss_cancel;
    private TextView permiss_continue;


    private void init() {
        // Only the two buttons can close the dialog; back presses and outside touches are ignored.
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
                // The decline time and a flag are saved to preferences, so other code can tell
                // whether and when the user refused.
                RxSPUtils.putLong(getContext(), "perTime", System.currentTimeMillis());
                RxSPUtils.putBoolean(getContext(), "isPerTime", true);
            }
        });

        permiss_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onViewClick();
            }
        });


    }

    protected abstract void onViewClick();

    @Override
    protected void onStart() {
        super.onStart();
        permiss_title.setText(String.format("临床思维训练将使用\"%s\"", title));
        // %1$s is the title and %2$s the content, so the content sentence uses the arguments in
        // reverse order.
        permiss_content.setText(String.format("为了您使用%2$s等服务，请允许临床思维训练APP访问%1$s，你可以通过系统\"设置\"进行权限管理。", title,content));
    }
}
