/*
 * Connects AudioPlayActivity to its layout with Butter Knife. Eight view fields are filled from a
 * root view, and three of them (play button, reference label, view_cell) also send clicks to
 * onViewClicked. Those three are kept in fields so that unbind can detach their listeners after
 * clearing the activity's view fields.
 */
package com.telvoto.ThinkingTrain.ui.activities.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class AudioPlayActivity_ViewBinding implements Unbinder {
  private AudioPlayActivity target;

  private View playView;
  private View referenceView;
  private View cellView;

  /**
   * Uses the window's decor view as root, so the content layout must already be set.
   */
  public AudioPlayActivity_ViewBinding(AudioPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioPlayActivity_ViewBinding(final AudioPlayActivity target, View source) {
    this.target = target;

    target.tv_audio_time_start = Utils.findRequiredViewAsType(source, R.id.tv_audio_time_start, "field 'tv_audio_time_start'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.id_pb_audio, "field 'mProgressBar'", ProgressBar.class);
    target.tv_audio_totalTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_totalTime, "field 'tv_audio_totalTime'", TextView.class);
    View view;
    // A view that is both a field and a click target is found once, and castView then checks its
    // type. The description names both uses for the error thrown when the id is missing or the
    // type is wrong.
    view = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'iv_audio_play' and method 'onViewClicked'");
    target.iv_audio_play = Utils.castView(view, R.id.iv_audio_play, "field 'iv_audio_play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reference, "field 'tv_reference' and method 'onViewClicked'");
    target.tv_reference = Utils.castView(view, R.id.tv_reference, "field 'tv_reference'", TextView.class);
    referenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_cell, "field 'view_cell' and method 'onViewClicked'");
    // view_cell is declared as a plain View, so no cast is needed.
    target.view_cell = view;
    cellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AudioPlayActivity target = this.target;
    // Calling unbind twice throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_audio_time_start = null;
    target.mProgressBar = null;
    target.tv_audio_totalTime = null;
    target.iv_audio_play = null;
    target.tv_reference = null;
    target.tv_result = null;
    target.ll_result = null;
    target.view_cell = null;

    // Listeners are detached so that the views no longer reach the activity through them.
    playView.setOnClickListener(null);
    playView = null;
    referenceView.setOnClickListener(null);
    referenceView = null;
    cellView.setOnClickListener(null);
    cellView = null;
  }
}
