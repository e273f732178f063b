// Stand-in for XPopup 2.x's BasePopupView (not served by any registry), written from the project's callers.
// It manages a full-window view that show() adds to the activity's decor view: the content of
// getImplLayoutId() is inflated on the first show(), then initPopupContent() and onCreate() run once.
// It is not a View itself: the project compiles against android-all, whose View has a hidden getWindow()
// that would hide Activity.getWindow() inside the callers' anonymous popup classes.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView {
    public PopupInfo popupInfo = new PopupInfo();
    private final Context context;
    private final FrameLayout rootView;
    private final FrameLayout contentView;
    private boolean created;

    public BasePopupView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) dismiss();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        rootView.setBackgroundColor(getShadowColor());
        rootView.setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) dismiss();
        });
        contentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (popupInfo.atView == null) {
                    // Centred content takes at most 85% of the screen width.
                    int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                            Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth), MeasureSpec.AT_MOST);
                }
                if (popupInfo.maxHeight > 0) {
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            size == 0 ? popupInfo.maxHeight : Math.min(size, popupInfo.maxHeight), MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // Clicks inside the content are not outside clicks.
        contentView.setClickable(true);
        rootView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public Context getContext() {
        return context;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getShadowColor() {
        return 0x7F000000;
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * The popup is added at once in this stub, with no show animation, unlike XPopup, which
     * animates the shadow and content in.
     */
    public BasePopupView show() {
        Activity activity = findActivity(context);
        if (rootView.getParent() != null || activity == null) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(context).inflate(getImplLayoutId(), contentView, true);
            }
            initPopupContent();
            onCreate();
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        View atView = popupInfo.atView;
        if (atView != null) {
            // Attached: the content spans the width next to atView; the shadow covers the rest of that side.
            int[] location = new int[2];
            atView.getLocationInWindow(location);
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            contentParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            if (popupInfo.popupPosition == PopupPosition.Top) {
                params.height = location[1];
                contentParams.gravity = Gravity.BOTTOM;
            } else {
                params.topMargin = location[1] + atView.getHeight();
                contentParams.gravity = Gravity.TOP;
            }
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(rootView, params);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        return this;
    }

    /**
     * Removal is immediate and no dismiss callback runs in this stub, whereas XPopup animates out
     * and then calls its dismiss hooks.
     */
    public void dismiss() {
        if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    public boolean isShow() {
        return rootView.getParent() != null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
