/*
 * Binds EmptyDialog's tv_content text view and clears it on unbind.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class EmptyDialog_ViewBinding implements Unbinder {
  private EmptyDialog target;

  public EmptyDialog_ViewBinding(EmptyDialog target) {
    // The dialog's decor view is searched, so this must run after the content view is set, or
    // tv_content is not found and binding throws.
    this(target, target.getWindow().getDecorView());
  }

  public EmptyDialog_ViewBinding(EmptyDialog target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
