// Stand-in for LabelsView 1.6's LabelsView (not served by any registry), written from the project's callers:
// a small working labels view. setLabels(List<String>) shows each text as a label, in rows that wrap to the
// view's width.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LabelsView extends ViewGroup {
    private final int gap;
    private int widest;

    public LabelsView(Context context) {
        this(context, null);
    }

    /**
     * The attributes are passed on but never read, so label text size, colour, background and
     * spacing are fixed in this stub, whereas the library takes them from XML attributes.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows these texts as labels, in place of the ones shown before. */
    public void setLabels(List<String> labels) {
        removeAllViews();
        for (String text : labels) {
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setTextSize(12);
            label.setTextColor(Color.DKGRAY);
            label.setPadding(gap, gap / 2, gap, gap / 2);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(gap);
            background.setStroke(1, Color.LTGRAY);
            label.setBackground(background);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        int height = place(width, false);
        setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Lays the labels out left to right, wrapping at width; notes the widest row and returns the height. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w + getPaddingRight() > width) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            x += w + gap;
            widest = Math.max(widest, x - gap + getPaddingRight());
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }
}
