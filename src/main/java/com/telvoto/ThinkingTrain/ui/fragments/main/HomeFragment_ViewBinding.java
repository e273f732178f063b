/*
 * Butter Knife binding for HomeFragment: the constructor finds ten views by id in the inflated
 * layout and assigns them to the fragment's fields, and unbind sets each one back to null. Every
 * lookup is required, so a layout that lacks any of these ids fails when binding rather than later
 * at first use.
 */
package com.telvoto.ThinkingTrain.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.TextTabLayout;
import com.youth.banner.Banner;

import me.sunlight.sdk.common.widget.EmptyView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.case_recycler = Utils.findRequiredViewAsType(source, R.id.case_recycler, "field 'case_recycler'", RecyclerView.class);
    target.video_hint = Utils.findRequiredViewAsType(source, R.id.video_hint, "field 'video_hint'", TextView.class);
    target.case_hint = Utils.findRequiredViewAsType(source, R.id.case_hint, "field 'case_hint'", TextView.class);
    target.search_text = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text'", TextView.class);
    target.case_list = Utils.findRequiredViewAsType(source, R.id.case_list, "field 'case_list'", LinearLayout.class);
    target.video_list = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'video_list'", LinearLayout.class);
    target.iv_training = Utils.findRequiredViewAsType(source, R.id.iv_training, "field 'iv_training'", ImageView.class);
    // The field is named mTabLayout while the id is tab_layout; the quoted string only names the
    // field in the error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TextTabLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind sets target to null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree.
    target.banner = null;
    target.case_recycler = null;
    target.video_hint = null;
    target.case_hint = null;
    target.search_text = null;
    target.case_list = null;
    target.video_list = null;
    target.iv_training = null;
    target.mTabLayout = null;
    target.mEmptyView = null;
  }
}
