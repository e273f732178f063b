// Stand-in for LabelsView 1.6's LabelsView (not served by any registry), written from the project's callers:
// a plain view class, no labels.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LabelsView extends View {

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
