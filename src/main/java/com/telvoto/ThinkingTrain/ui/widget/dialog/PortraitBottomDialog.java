/*
 * A full-width dialog pinned to the screen bottom that turns taps on four layout items into an
 * index and passes it to one listener. The layout and clicks are set up in onCreate, so they exist
 * only once the dialog is first shown. The listener can be set before or after that, because each
 * tap reads the field when it happens.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.telvoto.ThinkingTrain.R;

/**
 * Bottom menu of the portrait screen. Positions: 0 camera, 1 album, 2 save, 3 cancel.
 */
public class PortraitBottomDialog extends Dialog {

    private OnItemClickListener mOnItemClickListener;

    public PortraitBottomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_portrait_bottom);
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        // The width spans the screen and the height follows the layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The order of this array sets the position index: tv_camera gives 0 and tv_cancel gives
        // 3.
        int[] ids = {R.id.tv_camera, R.id.tv_album, R.id.tv_save, R.id.tv_cancel};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so that each lambda keeps its own index.
            final int position = i;
            findViewById(ids[i]).setOnClickListener(v -> {
                // With no listener set, a tap does nothing; nothing in this class dismisses the
                // dialog.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.click(position);
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void click(int position);
    }
}
