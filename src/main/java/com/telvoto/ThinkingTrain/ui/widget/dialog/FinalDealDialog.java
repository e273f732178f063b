/*
 * A dialog with a text field for the chosen treatment, headed by the tab title and the item name.
 * Views are bound in onCreate, so updateTitle and getDesc work only after show. The caller reads
 * getDesc in its listener and decides what follows, since the dialog does not dismiss itself.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.DealSelectModel;

/**
 * Asks for the purpose of the chosen treatment. The listener gets 124 for confirm and 123 for
 * cancel.
 */
public class FinalDealDialog extends Dialog {
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.dialog_et_exam)
    EditText dialog_et_exam;
    @BindView(R.id.item_tv_title)
    TextView tv_title;
    @BindView(R.id.item_tv_title_sub)
    TextView tv_title_sub;

    private OnItemClickListener mOnItemClickListener;

    public FinalDealDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_final_deal);
        ButterKnife.bind(this);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Shows the tab title and the chosen item's name; call it after show().
     */
    public void updateTitle(DealSelectModel model) {
        // Before the first show these fields are still null, so an earlier call throws.
        tv_title.setText(model.title);
        tv_title_sub.setText(model.catname);
    }

    public String getDesc() {
        return dialog_et_exam.getText().toString();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Any view other than confirm reports 123, and only cancel and confirm are wired here;
        // with no listener set, taps do nothing.
        if (mOnItemClickListener != null)
            mOnItemClickListener.click(view.getId() == R.id.tv_confirm ? 124 : 123);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void click(int type);
    }
}
