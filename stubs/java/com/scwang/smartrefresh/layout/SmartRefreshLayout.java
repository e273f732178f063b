// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry), written from the project's callers:
// a FrameLayout around one content view. Pulling down at the top of the content (or autoRefresh()) refreshes,
// pulling up at its end (or autoLoadmore()) loads more; the header or footer shows until finish is called.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private View mHeader;
    private View mFooter;
    private int[] mPrimaryColors;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadmoreFinished;
    private float mDownY;
    private boolean mTriggered;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        // The colors are kept until the header is first made and only go to it; the library also
        // colors the footer and recolors at once.
        mPrimaryColors = primaryColorId;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading || mRefreshListener == null) return false;
        mRefreshing = true;
        if (mHeader == null) {
            mHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this).getView()
                    : new ClassicsHeader(getContext());
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            if (mPrimaryColors != null && mPrimaryColors.length > 0) {
                mHeader.setBackgroundColor(getResources().getColor(mPrimaryColors[0]));
                if (mPrimaryColors.length > 1 && mHeader instanceof TextView) {
                    ((TextView) mHeader).setTextColor(getResources().getColor(mPrimaryColors[1]));
                }
            }
        }
        mHeader.setVisibility(VISIBLE);
        // The listener is called at once; the library first animates the header open, then calls
        // onRefresh.
        mRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (mRefreshing || mLoading || mLoadmoreFinished || mLoadmoreListener == null) return false;
        mLoading = true;
        if (mFooter == null) {
            mFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this).getView()
                    : new ClassicsFooter(getContext());
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mFooter.setVisibility(VISIBLE);
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        if (mHeader != null) mHeader.setVisibility(GONE);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        if (mFooter != null) mFooter.setVisibility(GONE);
        return this;
    }

    /**
     * true also ends a running load; load-more then stays off until this is set to false (a refresh leaves it
     * off, as in 1.0.x).
     */
    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (finished) finishLoadmore();
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mTriggered = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null && !mTriggered) {
            float dy = ev.getY() - mDownY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
            // The header shows only once the pull passes three touch slops and never follows the
            // finger; the library's header slides in with the drag.
            if (dy > slop && !content.canScrollVertically(-1)) {
                mTriggered = autoRefresh();
            } else if (dy < -slop && !content.canScrollVertically(1)) {
                mTriggered = autoLoadmore();
            }
        }
        // Every event still reaches the content unchanged, whereas the library takes over the drag
        // and moves the content with it.
        return super.dispatchTouchEvent(ev);
    }
}
