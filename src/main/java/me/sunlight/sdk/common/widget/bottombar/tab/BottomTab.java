/*
 * Builds a bottom navigation row in code. addTab appends a vertical icon-over-text tab with layout
 * weight 1. It stores that tab's normal and selected icon ids in mIcons at the same index as the
 * child view. setCurrentItem walks every child by that index to swap its icon and text color, then
 * notifies the listener. Each tab's click runs the same method with the position captured when the
 * tab was added. No tab is selected until setCurrentItem is first called.
 */
package me.sunlight.sdk.common.widget.bottombar.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: equal-width tabs of an icon over a text. setCurrentItem (also called by a tap)
 * selects a tab and calls the OnTabSelectedListener.
 */
public class BottomTab extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF3781FF;

    /**
     * Index i holds {normal, selected} for child i. Both this list and the children grow only in
     * addTab, which keeps them aligned.
     */
    private final List<int[]> mIcons = new ArrayList<>();
    private OnTabSelectedListener mListener;
    /**
     * Stays -1 until the first selection.
     */
    private int mCurrentItem = -1;

    public BottomTab(Context context) {
        this(context, null);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds a tab at the end.
     *
     * @return this, for chaining
     */
    public BottomTab addTab(@DrawableRes int normalIcon, @DrawableRes int selectedIcon, CharSequence text) {
        // Taken before addView, so the first tab gets 0. This count and the casts in
        // setCurrentItem assume every child was added by addTab.
        final int position = getChildCount();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, (int) (5 * density), 0, (int) (3 * density));
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(normalIcon);
        tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
        TextView title = new TextView(getContext());
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setTextColor(COLOR_NORMAL);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.addView(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        mIcons.add(new int[]{normalIcon, selectedIcon});
        // Width 0 with weight 1 splits the row equally among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int position) {
        // Selecting the current tab again still redraws the tabs and calls the listener. A
        // position outside 0 to count minus 1 leaves every tab unselected but is still stored and
        // reported.
        mCurrentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            ((ImageView) tab.getChildAt(0)).setImageResource(mIcons.get(i)[selected ? 1 : 0]);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // Runs after the views are updated, also when the selection came from code and not from a
        // tap.
        if (mListener != null) {
            mListener.onTabSelected(position);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }
}
