/*
 * Connects Training_recordActivity's list and empty-state view to its fields by resource id, and
 * unbind clears them once.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public class Training_recordActivity_ViewBinding implements Unbinder {
  private Training_recordActivity target;

  public Training_recordActivity_ViewBinding(Training_recordActivity target) {
    // The decor view is the search root, so both ids must be present in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public Training_recordActivity_ViewBinding(Training_recordActivity target, View source) {
    this.target = target;

    target.message_recycler = Utils.findRequiredViewAsType(source, R.id.message_recycler, "field 'message_recycler'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.common_empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    Training_recordActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_recycler = null;
    target.mEmptyView = null;
  }
}
