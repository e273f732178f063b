/*
 * Binds the views of MySettingActivity's layout to its fields and routes taps on twelve rows to
 * its onViewClicked method. The constructor looks each view up by id in a root view and stores it
 * in the matching activity field. For each clickable row it also keeps the view in a private field
 * so unbind can later detach the listener. unbind clears the activity's fields and then removes
 * all twelve listeners. It may run only once, and afterwards this object holds no views.
 */
package com.telvoto.ThinkingTrain.ui.activities.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class MySettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value means the bindings were already released.
   */
  private MySettingActivity target;

  /**
   * Each private View field below holds one clickable row from the constructor until unbind
   * removes its listener and drops it.
   */
  private View view2131296917;

  private View view2131296918;

  private View view2131296793;

  private View view2131296788;

  private View view2131296789;

  private View view2131296780;

  private View view2131296784;

  private View view2131296783;

  private View view2131296794;

  private View view2131296779;


  private View view2131296795;
  private View view2131296919;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set, or the required lookups fail.
   */
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: findRequiredView throws if the id is absent under source, and
   * castView throws if the view is not a LinearLayout. The string argument names the field and
   * method in that error message.
   */
  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_Personal, "field 'my_Personal' and method 'onViewClicked'");
    target.my_Personal = Utils.castView(view, R.id.my_Personal, "field 'my_Personal'", LinearLayout.class);
    view2131296917 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps across the bound views, so a double
    // tap calls onViewClicked once. The anonymous listener captures target, which is why unbind
    // has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_password, "field 'my_password' and method 'onViewClicked'");
    target.my_password = Utils.castView(view, R.id.my_password, "field 'my_password'", LinearLayout.class);
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_privacy, "field 'layout_user_privacy' and method 'onViewClicked'");
    target.layout_user_privacy = Utils.castView(view, R.id.layout_user_privacy, "field 'layout_user_privacy'", LinearLayout.class);
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy_guide, "field 'layout_privacy_guide' and method 'onViewClicked'");
    target.layout_privacy_guide = Utils.castView(view, R.id.layout_privacy_guide, "field 'layout_privacy_guide'", LinearLayout.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy_setting, "field 'layout_privacy_setting' and method 'onViewClicked'");
    target.layout_privacy_setting = Utils.castView(view, R.id.layout_privacy_setting, "field 'layout_privacy_setting'", LinearLayout.class);
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_aboutown, "field 'layout_aboutown' and method 'onViewClicked'");
    target.layout_aboutown = Utils.castView(view, R.id.layout_aboutown, "field 'layout_aboutown'", LinearLayout.class);
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_checknew, "field 'layout_checknew' and method 'onViewClicked'");
    target.layout_checknew = Utils.castView(view, R.id.layout_checknew, "field 'layout_checknew'", LinearLayout.class);
    view2131296784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_callkefu, "field 'layout_callkefu' and method 'onViewClicked'");
    target.layout_callkefu = Utils.castView(view, R.id.layout_callkefu, "field 'layout_callkefu'", LinearLayout.class);
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_yjfk, "field 'layout_yjfk' and method 'onViewClicked'");
    target.layout_yjfk = Utils.castView(view, R.id.layout_yjfk, "field 'layout_yjfk'", LinearLayout.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Logout, "field 'layout_Logout' and method 'onViewClicked'");
    target.layout_Logout = Utils.castView(view, R.id.layout_Logout, "field 'layout_Logout'", LinearLayout.class);
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_phone, "field 'my_phone' and method 'onViewClicked'");
    target.my_phone = Utils.castView(view, R.id.my_phone, "field 'my_phone'", LinearLayout.class);
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two labels need only a typed lookup and no listener, so no private field keeps them.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_system_version = Utils.findRequiredViewAsType(source, R.id.tv_system_version, "field 'tv_system_version'", TextView.class);

    // Each lookup reads only source, so binding this row after the labels changes nothing.
    view = Utils.findRequiredView(source, R.id.layout_zhzx, "field 'layout_zhzx' and method 'onViewClicked'");
    target.layout_zhzx = Utils.castView(view, R.id.layout_zhzx, "field 'layout_zhzx'", LinearLayout.class);
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MySettingActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views; any later use of these fields in the
    // activity sees null.
    target.my_Personal = null;
    target.my_password = null;
    target.layout_user_privacy = null;
    target.layout_privacy_guide = null;
    target.layout_privacy_setting = null;
    target.layout_aboutown = null;
    target.layout_checknew = null;
    target.layout_callkefu = null;
    target.layout_yjfk = null;
    target.layout_Logout = null;
    target.my_phone = null;
    target.tv_phone = null;
    target.tv_system_version = null;
    target.layout_zhzx = null;

    // Removing each listener drops the reference it holds to the activity; the saved view is then
    // released.
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
  }
}
