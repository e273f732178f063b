/*
 * Wires TrainingCardActivity's carousel, indicator, start button, empty view and content cell
 * fields to views found by id under a root view. unbind sets those same fields back to null so the
 * activity no longer holds them. A binding can be unbound only once; after that it refuses further
 * use.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.indicator.IndicatorView;

public class TrainingCardActivity_ViewBinding implements Unbinder {
  private TrainingCardActivity target;

  public TrainingCardActivity_ViewBinding(TrainingCardActivity target) {
    // The one-argument form searches the activity's window decor view, which covers the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingCardActivity_ViewBinding(TrainingCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or of another type, so a missing view fails here
    // instead of as a later null access.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", IndicatorView.class);
    target.btn_start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", RoundedButton.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
    target.ll_content_cell = Utils.findRequiredViewAsType(source, R.id.ll_content_cell, "field 'll_content_cell'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrainingCardActivity target = this.target;
    // The target is cleared before the fields, so a repeated call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset in the same set that the constructor assigned; adding a bound view means
    // adding it in both places.
    target.mRecyclerView = null;
    target.mIndicatorView = null;
    target.btn_start = null;
    target.mEmptyView = null;
    target.ll_content_cell = null;
  }
}
