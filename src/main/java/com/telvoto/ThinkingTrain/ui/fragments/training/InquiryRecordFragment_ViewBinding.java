/*
 * Binds InquiryRecordFragment's chatRecyclerView and mEmptyView to the views with ids
 * chat_recyclerview and empty_view in the given root view. Binding fails if either view is missing
 * or of the wrong class, and unbind sets both fields back to null.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public class InquiryRecordFragment_ViewBinding implements Unbinder {
  private InquiryRecordFragment target;

  public InquiryRecordFragment_ViewBinding(InquiryRecordFragment target, View source) {
    this.target = target;

    target.chatRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recyclerview, "field 'chatRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    InquiryRecordFragment target = this.target;
    // A second unbind throws here, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatRecyclerView = null;
    target.mEmptyView = null;
  }
}
