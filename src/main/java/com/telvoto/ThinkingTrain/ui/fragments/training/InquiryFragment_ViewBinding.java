/*
 * Connects InquiryFragment's eight view fields to views looked up by id in the given root view,
 * and sets them back to null on unbind. The constructor stores the target and fills each field
 * with Utils.findRequiredViewAsType. That call fails when an id is absent or the view is not of
 * the expected class, so the layout must contain all eight views. The binding keeps its reference
 * to the target until unbind clears it.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.MyTabLayout;

import me.sunlight.sdk.common.widget.EmptyView;

public class InquiryFragment_ViewBinding implements Unbinder {
  private InquiryFragment target;

  public InquiryFragment_ViewBinding(InquiryFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MyTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'mRecyclerView'", RecyclerView.class);
    target.chatRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recyclerview, "field 'chatRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    // mEmptyView and empty are two separate EmptyView fields, bound to ids empty_view and empty
    // respectively.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.inquiry_info = Utils.findRequiredViewAsType(source, R.id.inquiry_info, "field 'inquiry_info'", TextView.class);
  }

  @Override
  public void unbind() {
    InquiryFragment target = this.target;
    // Because this.target is set to null before the fields are cleared, a repeated unbind throws
    // here instead of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Exactly the fields assigned in the constructor are set to null, so the fragment holds no
    // views after unbind.
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.chatRecyclerView = null;
    target.mEmptyView = null;
    target.empty = null;
    target.et_search = null;
    target.iv_clear = null;
    target.inquiry_info = null;
  }
}
