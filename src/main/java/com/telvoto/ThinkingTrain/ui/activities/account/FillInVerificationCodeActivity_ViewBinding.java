/*
 * Fills FillInVerificationCodeActivity's view fields by looking up ids under a root view. Clicks
 * on tv_timer and btn_next_step are routed to the activity's onViewClicked. Each lookup throws if
 * the id is absent or the view has the wrong type, and the description string names the field
 * involved. The two clicked views are kept in fields so unbind can detach their listeners after
 * clearing every bound field on the activity.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.bottom.RoundedButton;

public class FillInVerificationCodeActivity_ViewBinding implements Unbinder {
  private FillInVerificationCodeActivity target;

  private View tvTimerView;

  private View btnNextStepView;

  public FillInVerificationCodeActivity_ViewBinding(FillInVerificationCodeActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FillInVerificationCodeActivity_ViewBinding(final FillInVerificationCodeActivity target,
      View source) {
    this.target = target;

    target.vc_phone_number = Utils.findRequiredViewAsType(source, R.id.vc_phone_number, "field 'vc_phone_number'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_timer, "field 'tv_timer' and method 'onViewClicked'");
    target.tv_timer = Utils.castView(view, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    tvTimerView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables it after the current one. A quick double tap therefore delivers a single
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step' and method 'onViewClicked'");
    target.btn_next_step = Utils.castView(view, R.id.btn_next_step, "field 'btn_next_step'", RoundedButton.class);
    btnNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
  }

  @Override
  public void unbind() {
    FillInVerificationCodeActivity target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vc_phone_number = null;
    target.tv_timer = null;
    target.btn_next_step = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    tvTimerView.setOnClickListener(null);
    tvTimerView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
