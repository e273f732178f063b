/*
 * Adds no behaviour to MyTabLayout. The three constructors only forward to it, so the view can be
 * created in code or inflated from XML, with or without a style attribute.
 */
package com.telvoto.ThinkingTrain.ui.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's department strip; TextTabLayout.TabChangedListener is the inherited interface.
 */
public class TextTabLayout extends MyTabLayout {

    public TextTabLayout(Context context) {
        super(context);
    }

    public TextTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
