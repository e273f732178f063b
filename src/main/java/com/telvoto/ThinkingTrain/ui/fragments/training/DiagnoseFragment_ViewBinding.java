/*
 * Binds DiagnoseFragment's question list and submit button from its layout, throwing at bind time
 * if either id is missing or has the wrong type. unbind nulls both fields and refuses to run
 * twice. The submit button's click listener is set by the fragment itself, not here.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.bottom.SmallRoundedButton;

public class DiagnoseFragment_ViewBinding implements Unbinder {
  private DiagnoseFragment target;

  public DiagnoseFragment_ViewBinding(DiagnoseFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", SmallRoundedButton.class);
  }

  @Override
  public void unbind() {
    DiagnoseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btn_submit = null;
  }
}
