/*
 * Connects AuxiliaryResultActivity's four view fields to views found by ID, and clears them again.
 * The one-argument constructor searches the activity's window decor view. unbind nulls each field
 * and works only once; a second call throws IllegalStateException.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.widget.NoScrollViewPager;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.MyTabLayout;

import me.sunlight.sdk.common.widget.EmptyView;

/**
 * 辅助检查
 */
public class AuxiliaryResultActivity_ViewBinding implements Unbinder
{
    private AuxiliaryResultActivity target;

    public AuxiliaryResultActivity_ViewBinding(AuxiliaryResultActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public AuxiliaryResultActivity_ViewBinding(AuxiliaryResultActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws when the ID is missing or the view has the wrong type. The
        // quoted field name goes into that error message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MyTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    public void unbind()
    {
        AuxiliaryResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind fail the check above.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.ll_container = null;
        target.mEmptyView = null;
    }
}
