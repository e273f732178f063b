/*
 * Looks up the fragment's list and its empty-state view in the given root, stores them in the
 * fragment's fields and nulls both on unbind. If either view is missing from the layout or of
 * another type, the constructor throws.
 */
package com.telvoto.ThinkingTrain.ui.fragments.trainingResult;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public class StudyRecordFragment_ViewBinding implements Unbinder {
  private StudyRecordFragment target;

  public StudyRecordFragment_ViewBinding(StudyRecordFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    StudyRecordFragment target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
