/*
 * Sets AnswerSituationRightFragment's mRecyclerView from the given root and nulls it on unbind, so
 * the fragment keeps no view once its views are gone; a missing or mistyped view fails at bind
 * time.
 */
package com.telvoto.ThinkingTrain.ui.fragments.trainingResult;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class AnswerSituationRightFragment_ViewBinding implements Unbinder {
  private AnswerSituationRightFragment target;

  public AnswerSituationRightFragment_ViewBinding(AnswerSituationRightFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnswerSituationRightFragment target = this.target;
    // Calling unbind twice throws, because the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
