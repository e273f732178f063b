/*
 * Connects a SystemMessageFragment's message list and empty-state view to views found by id under
 * a given root, and clears both references on unbind.
 */
package com.telvoto.ThinkingTrain.ui.fragments.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public final class SystemMessageFragment_ViewBinding implements Unbinder {
  private SystemMessageFragment target;

  public SystemMessageFragment_ViewBinding(SystemMessageFragment target, View source) {
    this.target = target;

    // Optional lookups leave a field null instead of failing when the id is absent, so the
    // fragment must tolerate null views.
    target.message_recycler = Utils.findOptionalViewAsType(source, R.id.message_recycler, "field 'message_recycler'", RecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.empty, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    SystemMessageFragment target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_recycler = null;
    target.emptyView = null;
  }
}
