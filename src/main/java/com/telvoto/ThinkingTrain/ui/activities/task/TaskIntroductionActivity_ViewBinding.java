/*
 * Binds TaskIntroductionActivity's thirteen view fields to views found by id, following
 * ButterKnife's Unbinder contract. The constructor looks up each required view, casts it to its
 * field's type and stores it on the target, and unbind nulls all of them. No click listeners are
 * attached here; the activity sets its own.
 */
package com.telvoto.ThinkingTrain.ui.activities.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.bottom.RoundedButton;

public class TaskIntroductionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it to detect a second call.
   */
  private TaskIntroductionActivity target;

  public TaskIntroductionActivity_ViewBinding(TaskIntroductionActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TaskIntroductionActivity_ViewBinding(TaskIntroductionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the requested type, and the
    // message names the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    target.tv_left_times = Utils.findRequiredViewAsType(source, R.id.tv_left_times, "field 'tv_left_times'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_portraitView = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portraitView'", ImageView.class);
    target.tv_user_info = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tv_user_info'", TextView.class);
    target.btn_start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", RoundedButton.class);
    target.btn_over = Utils.findRequiredViewAsType(source, R.id.btn_over, "field 'btn_over'", RoundedButton.class);
    target.ll_desc_cell = Utils.findRequiredViewAsType(source, R.id.ll_desc_cell, "field 'll_desc_cell'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskIntroductionActivity target = this.target;
    // A second call throws here because target was cleared on the first, so the binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_num = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_times = null;
    target.tv_left_times = null;
    target.tv_grade = null;
    target.tv_desc = null;
    target.iv_portraitView = null;
    target.tv_user_info = null;
    target.btn_start = null;
    target.btn_over = null;
    target.ll_desc_cell = null;
  }
}
