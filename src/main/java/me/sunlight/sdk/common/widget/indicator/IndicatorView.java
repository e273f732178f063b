/*
 * Draws one ImageView dot per page and keeps exactly one of them showing the selected drawable.
 * setIndicatorIds supplies the two drawables, setIndicatorCount builds the dots, and setUp
 * attaches a scroll listener to the RecyclerView. When scrolling settles, the listener selects the
 * first fully visible item. mSelected persists across rebuilds, so a new dot count keeps the
 * current page where it still exists.
 */
package me.sunlight.sdk.common.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots for a horizontal paged RecyclerView (LinearLayoutManager). The dot of the page that
 * settles after a scroll is selected.
 */
public class IndicatorView extends LinearLayout {

    private int mNormalId;
    private int mSelectedId;
    /**
     * This is the last selected position, and it survives setIndicatorCount so that rebuilding the
     * dots keeps the selection.
     */
    private int mSelected;
    private RecyclerView mRecyclerView;
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the idle state is handled, so the dot changes once per settled page rather than
            // while a fling passes intermediate pages.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // and that result is ignored so the current dot stays selected.
                if (position >= 0) {
                    select(position);
                }
            }
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * select reads these ids when it paints the dots. Call this before setIndicatorCount, or the
     * dots are painted with whatever ids were set earlier.
     */
    public void setIndicatorIds(@DrawableRes int normalId, @DrawableRes int selectedId) {
        mNormalId = normalId;
        mSelectedId = selectedId;
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        // Four dp on each side gives eight dp between neighbouring dots. For example, at density
        // 2.0 the margin is 8 px per side.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(new ImageView(getContext()), params);
        }
        // This clamps the kept selection into the new range. With count 3 and mSelected 5 it
        // selects 2. With count 0 it selects 0, which paints nothing because there are no
        // children.
        select(Math.min(mSelected, Math.max(count - 1, 0)));
    }

    public void setUp(RecyclerView recyclerView) {
        // The listener is detached from the previous RecyclerView so that only the latest one
        // drives the dots.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * The position is not range-checked. A position at or past the child count leaves every dot on
     * the normal drawable.
     */
    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? mSelectedId : mNormalId);
        }
    }
}
