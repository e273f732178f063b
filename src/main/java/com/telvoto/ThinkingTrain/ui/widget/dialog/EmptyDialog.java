/*
 * Plain dialog over a transparent window that shows one text. The text is given to the String
 * constructor and applied in onCreate. A null or empty text leaves the layout's own content in
 * place.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvoto.ThinkingTrain.R;

public class EmptyDialog extends Dialog {
    @BindView(R.id.tv_content)
    TextView tv_content;
    private String content;


    public EmptyDialog(Context context) {
        // A theme id of 0 makes Dialog use the context's default dialog theme.
        this(context, 0);

    }

    public EmptyDialog(Context context, String content) {
        this(context, 0);
        this.content = content;

    }

    public EmptyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_empty);
        // Binding has to follow setContentView so that tv_content can be found in the inflated
        // layout.
        ButterKnife.bind(this, this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
    }
}
