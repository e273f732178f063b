/*
 * Styles a text view in code as a pill-shaped button. One GradientDrawable forms the rounded
 * background, and setTextBG changes only that drawable's fill color. Both the minimum height and
 * the corner radius come from getMinSize, so a subclass that overrides it gets a lower pill with
 * matching round ends.
 */
package me.sunlight.sdk.common.widget.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Full-width rounded button with a centred white title. setTextBG("1") gives the blue (active)
 * background and "0" the grey (inactive) one; clickability is left to the caller.
 */
public class RoundedButton extends AppCompatTextView {

    private final GradientDrawable mBackground = new GradientDrawable();

    public RoundedButton(Context context) {
        this(context, null);
    }

    public RoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // getMinSize is called from this constructor, before any subclass fields are set, so an
        // override must return a constant and not read such fields.
        setMinHeight((int) (getMinSize() * density));
        setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        // The radius is half the minimum height; 44 dp at density 2 gives an 88 px height and a 44
        // px radius, so the ends are half circles at that height.
        mBackground.setCornerRadius(getMinSize() / 2f * density);
        setBackground(mBackground);
        setTextBG("1");
    }

    protected int getMinSize() {
        return 44;
    }

    public void setTextBG(String state) {
        // Any value other than "1", null included, gives the grey fill.
        mBackground.setColor("1".equals(state) ? 0xFF3781FF : 0xFFCCCCCC);
    }

    public void setTitleText(String title) {
        setText(title);
    }
}
