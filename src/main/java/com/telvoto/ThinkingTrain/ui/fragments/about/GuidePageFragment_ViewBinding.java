/*
 * Butter Knife binding for GuidePageFragment: the constructor finds iv_pic in the inflated view
 * and assigns it to the fragment, and unbind nulls that field and drops its own reference.
 */
package com.telvoto.ThinkingTrain.ui.fragments.about;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class GuidePageFragment_ViewBinding implements Unbinder {
  private GuidePageFragment target;

  public GuidePageFragment_ViewBinding(GuidePageFragment target, View source) {
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuidePageFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
  }
}
