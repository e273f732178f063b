/*
 * RoundedButton whose minimum height and corner radius both use 32 dp instead of 44, which gives a
 * smaller pill.
 */
package me.sunlight.sdk.common.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lower RoundedButton.
 */
public class SmallRoundedButton extends RoundedButton {

    public SmallRoundedButton(Context context) {
        super(context);
    }

    public SmallRoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getMinSize() {
        return 32;
    }
}
