/*
 * Connects Case_introductionActivity's image, description, start button, empty view and content
 * container to views found by ID, and clears them again. The one-argument constructor searches the
 * activity's window decor view. unbind nulls all five fields and may run only once, because it
 * empties target before clearing them.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;

public class Case_introductionActivity_ViewBinding implements Unbinder
{
    private Case_introductionActivity target;

    public Case_introductionActivity_ViewBinding(Case_introductionActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public Case_introductionActivity_ViewBinding(Case_introductionActivity target, View source)
    {
        this.target = target;

        // Each lookup throws if its ID is missing from the layout or the view is not of the stated
        // class, and names the field in the error.
        target.iv_portraitView = Utils.findRequiredViewAsType(source, R.id.iv_portraitView, "field 'iv_portraitView'", ImageView.class);
        target.item_tv_desc = Utils.findRequiredViewAsType(source, R.id.item_tv_desc, "field 'item_tv_desc'", TextView.class);
        target.start_Button = Utils.findRequiredViewAsType(source, R.id.start_Button, "field 'start_Button'", RoundedButton.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
        target.ll_content_cell = Utils.findRequiredViewAsType(source, R.id.ll_content_cell, "field 'll_content_cell'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        Case_introductionActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_portraitView = null;
        target.item_tv_desc = null;
        target.start_Button = null;
        target.emptyView = null;
        target.ll_content_cell = null;
    }
}
