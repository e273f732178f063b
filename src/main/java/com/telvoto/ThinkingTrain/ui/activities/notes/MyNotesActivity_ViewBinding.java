/*
 * On construction this fills the recycler view and empty view fields of a MyNotesActivity, and on
 * unbind it sets them to null, after which the binder is spent.
 */
package com.telvoto.ThinkingTrain.ui.activities.notes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public class MyNotesActivity_ViewBinding implements Unbinder {
  private MyNotesActivity target;

  public MyNotesActivity_ViewBinding(MyNotesActivity target) {
    // The search covers the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyNotesActivity_ViewBinding(MyNotesActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Both lookups throw when the id is absent or the view has another type, so the layout must
    // hold both views.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    MyNotesActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
