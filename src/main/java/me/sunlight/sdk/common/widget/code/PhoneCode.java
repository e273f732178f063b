/*
 * Shows a 4-digit code in four bordered boxes while the real input goes to a number EditText laid
 * transparently over them. The EditText fills the whole frame, so a tap anywhere on the boxes
 * focuses it. On every text change the watcher copies each typed digit into its box and then
 * notifies the listener. The length filter caps the text at CODE_LENGTH, which keeps characters
 * and boxes one to one.
 */
package me.sunlight.sdk.common.widget.code;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.sunlight.sdk.common.widget.adapter.TextWatcherAdapter;

/**
 * Verification code input: one box per digit over a hidden EditText. Every change calls
 * OnInputListener.onInput(); a full code calls onSucess(code).
 */
public class PhoneCode extends FrameLayout {

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }

    /**
     * Sets both the number of boxes and the length filter.
     */
    private static final int CODE_LENGTH = 4;

    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private final EditText mEditText;
    private OnInputListener mListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout boxes = new LinearLayout(context);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(0xFF333333);
            GradientDrawable border = new GradientDrawable();
            // A 1 dp border; the int cast truncates, so density 2.75 gives 2 px.
            border.setStroke((int) density, 0xFFCCCCCC);
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            params.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            boxes.addView(box, params);
            mBoxes[i] = box;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Transparent text, no background and a hidden cursor leave only the boxes visible, while
        // the EditText still takes focus and input.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setBackground(null);
        mEditText.setCursorVisible(false);
        mEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the typed length are cleared: "12" fills boxes 0 and 1 and
                    // empties 2 and 3, so deleting a digit empties the last filled box.
                    mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                if (mListener != null) {
                    // onInput runs first on every change, including a clear. onSucess follows only
                    // when the text reaches four characters.
                    mListener.onInput();
                    if (code.length() == CODE_LENGTH) {
                        mListener.onSucess(code);
                    }
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    /**
     * Clears the code.
     */
    public void setPhoneCode() {
        // Clearing goes through the watcher, so the boxes empty and onInput fires.
        mEditText.setText("");
    }
}
