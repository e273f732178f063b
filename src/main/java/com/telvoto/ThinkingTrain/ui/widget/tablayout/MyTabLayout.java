/*
 * A TabLayout that adds text tabs from a list of titles and reports selection changes through a
 * two-method listener that drops reselection events. Set the listener before setTitle if the first
 * tab, which is selected automatically, must be reported.
 */
package com.telvoto.ThinkingTrain.ui.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * TabLayout filled from a list of titles. The first tab added is selected, which reaches the
 * TabChangedListener.
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds one tab per title after the existing ones.
     */
    public void setTitle(List<String> titles) {
        // A null list throws here; duplicate titles give separate tabs.
        for (String title : titles) {
            addTab(newTab().setText(title));
        }
    }

    public void setOnTabChangedListener(TabChangedListener listener) {
        // Each call adds another listener rather than replacing the previous one, so two calls
        // report every change twice.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.onTabUnselected(tab);
            }

            // Tapping the already selected tab again is ignored.
            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public interface TabChangedListener {
        void onTabSelected(TabLayout.Tab tab);

        void onTabUnselected(TabLayout.Tab tab);
    }
}
