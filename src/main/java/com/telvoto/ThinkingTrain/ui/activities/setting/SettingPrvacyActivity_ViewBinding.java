/*
 * Wires SettingPrvacyActivity's layout into its fields and sends clicks back to it, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by id in the given root,
 * casts it to the field's declared type and stores it on the target. Eight of those views also get
 * a debouncing click listener that forwards to target.onViewClicked, and this binding keeps its
 * own reference to each of them so unbind can detach the listener. unbind may run once, after
 * which the target's eleven fields and these references are null.
 */
package com.telvoto.ThinkingTrain.ui.activities.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class SettingPrvacyActivity_ViewBinding implements Unbinder {
  /**
   * Held only while bound; unbind sets it to null, and a null value is how a second unbind is
   * detected.
   */
  private SettingPrvacyActivity target;

  /**
   * The eight view fields below keep the clickable views so unbind can still remove their
   * listeners after the target's own fields have been nulled.
   */
  private View rlPhoneView;
  private View tvGuize1View;
  private View rlPositionView;
  private View tvGuize2View;
  private View rlCarmerView;
  private View tvGuize3View;
  private View rlFileView;
  private View tvGuize4View;

  public SettingPrvacyActivity_ViewBinding(SettingPrvacyActivity target) {
    // Looks up views in the activity's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPrvacyActivity_ViewBinding(final SettingPrvacyActivity target, View source) {
    this.target = target;

    View view;
    // The three status text views are only stored and get no listener.
    target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'tvStatus1'", TextView.class);
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    // The listener ignores further clicks until the main thread has handled the current one, so a
    // fast double tap reaches onViewClicked once. All eight views share this one handler, which
    // gets the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guize1, "field 'tvGuize1' and method 'onViewClicked'");
    target.tvGuize1 = Utils.castView(view, R.id.tv_guize1, "field 'tvGuize1'", TextView.class);
    tvGuize1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tvStatus2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_position, "field 'rlPosition' and method 'onViewClicked'");
    target.rlPosition = Utils.castView(view, R.id.rl_position, "field 'rlPosition'", RelativeLayout.class);
    rlPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guize2, "field 'tvGuize2' and method 'onViewClicked'");
    target.tvGuize2 = Utils.castView(view, R.id.tv_guize2, "field 'tvGuize2'", TextView.class);
    tvGuize2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvStatus3 = Utils.findRequiredViewAsType(source, R.id.tv_status3, "field 'tvStatus3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_carmer, "field 'rlCarmer' and method 'onViewClicked'");
    target.rlCarmer = Utils.castView(view, R.id.rl_carmer, "field 'rlCarmer'", RelativeLayout.class);
    rlCarmerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guize3, "field 'tvGuize3' and method 'onViewClicked'");
    target.tvGuize3 = Utils.castView(view, R.id.tv_guize3, "field 'tvGuize3'", TextView.class);
    tvGuize3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_file, "field 'rlFile' and method 'onViewClicked'");
    target.rlFile = Utils.castView(view, R.id.rl_file, "field 'rlFile'", RelativeLayout.class);
    rlFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guize4, "field 'tvGuize4' and method 'onViewClicked'");
    target.tvGuize4 = Utils.castView(view, R.id.tv_guize4, "field 'tvGuize4'", TextView.class);
    tvGuize4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPrvacyActivity target = this.target;
    // Clearing target before anything else means any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus1 = null;
    target.rlPhone = null;
    target.tvGuize1 = null;
    target.tvStatus2 = null;
    target.rlPosition = null;
    target.tvGuize2 = null;
    target.tvStatus3 = null;
    target.rlCarmer = null;
    target.tvGuize3 = null;
    target.rlFile = null;
    target.tvGuize4 = null;

    // Listeners are removed through this binding's own references because the target's fields were
    // just nulled above.
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    tvGuize1View.setOnClickListener(null);
    tvGuize1View = null;
    rlPositionView.setOnClickListener(null);
    rlPositionView = null;
    tvGuize2View.setOnClickListener(null);
    tvGuize2View = null;
    rlCarmerView.setOnClickListener(null);
    rlCarmerView = null;
    tvGuize3View.setOnClickListener(null);
    tvGuize3View = null;
    rlFileView.setOnClickListener(null);
    rlFileView = null;
    tvGuize4View.setOnClickListener(null);
    tvGuize4View = null;
  }
}
