/*
 * Edit field that shows a clear icon in the right compound-drawable slot whenever it holds text,
 * and forwards all three TextWatcher callbacks to one optional listener. The icon is refreshed in
 * afterTextChanged and once in the constructor, so it follows the text whether it came from typing
 * or setText. Releasing a touch over the icon's band empties the field, which runs the watcher and
 * removes the icon, and then calls Replace_data.
 */
package me.sunlight.sdk.common.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at the end while it holds text. Tapping the icon empties the text
 * and calls OnTextChangedListener.Replace_data().
 */
public class ClearTextEditText extends AppCompatEditText {

    public interface OnTextChangedListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        void Replace_data();
    }

    private final Drawable mClear;
    private OnTextChangedListener mListener;

    public ClearTextEditText(Context context) {
        this(context, null);
    }

    public ClearTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setBounds is needed because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with the bounds the drawable already has.
        mClear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon side is 1.2 times the text size in pixels; 42 px text gives 50 px.
        int size = (int) (getTextSize() * 1.2f);
        mClear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The listener is read on every callback, so one set later still gets the events.
                if (mListener != null) mListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) mListener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is updated before the listener runs, so the listener already sees the
                // new drawable state.
                updateClearIcon();
                if (mListener != null) mListener.afterTextChanged(s);
            }
        });
        updateClearIcon();
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mListener = listener;
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Null removes the icon, and the left, top and bottom drawables are kept as they were.
        Drawable end = getText() != null && getText().length() > 0 ? mClear : null;
        setCompoundDrawables(drawables[0], drawables[1], end, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is tested, so press and move events keep their normal handling. The hit
        // area runs from the icon's left edge to the view's right edge across the full height. The
        // identity check against mClear makes the test false while no icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClear
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            // setText("") runs the watcher, which removes the icon and calls afterTextChanged
            // before Replace_data.
            setText("");
            if (mListener != null) mListener.Replace_data();
            // Returning true consumes the release, so the normal click handling does not run for
            // this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
