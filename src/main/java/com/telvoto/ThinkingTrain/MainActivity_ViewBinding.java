/*
 * Binds MainActivity's bottom tab bar and fragment container fields to views found by id, using
 * the window's decor view as the root when no view is given, and clears them on unbind.
 */
package com.telvoto.ThinkingTrain;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.sunlight.sdk.common.widget.bottombar.tab.BottomTab;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomtab = Utils.findRequiredViewAsType(source, R.id.bottomTab, "field 'mBottomtab'", BottomTab.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.home_frags_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target before clearing makes a second unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomtab = null;
    target.mContainer = null;
  }
}
