/*
 * Binds the fragment's RecyclerView field from its root view and clears it again on unbind; the
 * lookup throws if the layout lacks a RecyclerView with that id.
 */
package com.telvoto.ThinkingTrain.ui.fragments.trainingResult;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class AnswerSituationFragment_ViewBinding implements Unbinder {
  private AnswerSituationFragment target;

  public AnswerSituationFragment_ViewBinding(AnswerSituationFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnswerSituationFragment target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
