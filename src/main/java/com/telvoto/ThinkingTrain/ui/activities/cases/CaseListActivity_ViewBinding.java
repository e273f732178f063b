/*
 * Connects a CaseListActivity to the views of its layout and disconnects it again. The constructor
 * looks up each required view by id, casts it to the field's type and stores it on the activity.
 * It then gives the back image a debounced click listener that forwards to the activity's
 * onViewClicked. unbind clears the same fields and that listener, and may run only once per
 * binding.
 */
package com.telvoto.ThinkingTrain.ui.activities.cases;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.edittext.ClearTextEditText;

public class CaseListActivity_ViewBinding implements Unbinder {
  private CaseListActivity target;

  /**
   * Holds the back image view so unbind can still remove its click listener after the activity's
   * own field has been set to null.
   */
  private View view7f09009b;

  /**
   * Uses the window's decor view as the root, so every id is searched for across the whole
   * activity window.
   */
  public CaseListActivity_ViewBinding(CaseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaseListActivity_ViewBinding(final CaseListActivity target, View source) {
    this.target = target;

    View view;
    target.case_recycler = Utils.findRequiredViewAsType(source, R.id.case_recycler, "field 'case_recycler'", RecyclerView.class);
    target.screen_recycler = Utils.findRequiredViewAsType(source, R.id.screen_recycler, "field 'screen_recycler'", RecyclerView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", ClearTextEditText.class);
    target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", TextView.class);
    target.reset_filter = Utils.findRequiredViewAsType(source, R.id.reset_filter, "field 'reset_filter'", TextView.class);
    target.submit_filter = Utils.findRequiredViewAsType(source, R.id.submit_filter, "field 'submit_filter'", TextView.class);
    target.screen_layout = Utils.findRequiredViewAsType(source, R.id.screen_layout, "field 'screen_layout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    // The view is looked up untyped first because it both fills a field and takes a listener; the
    // text names both uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    view7f09009b = view;
    // A DebouncingOnClickListener ignores a click that comes too soon after one it has just passed
    // on, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CaseListActivity target = this.target;
    // A second call throws instead of passing silently, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.case_recycler = null;
    target.screen_recycler = null;
    target.search_edit = null;
    target.screen = null;
    target.reset_filter = null;
    target.submit_filter = null;
    target.screen_layout = null;
    target.emptyView = null;
    target.back_img = null;

    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
  }
}
