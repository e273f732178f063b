/*
 * Binds the views VideoListActivity declares with @BindView, and routes clicks on the back image
 * to the activity's onViewClicked. The back image is also kept in its own field so that unbind()
 * can remove the listener after clearing the activity's fields. Each lookup is required, so a
 * missing or mistyped view fails during construction, and unbind() may run only once.
 */
package com.telvoto.ThinkingTrain.ui.activities.video;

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

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  private View view7f09009b;

  public VideoListActivity_ViewBinding(VideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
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
    // The back image is fetched as a plain View first and then cast, because the same view serves
    // as both a field and a click source; the description names both uses.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    view7f09009b = view;
    // The debouncing listener filters out rapid repeated clicks before handing the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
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

    // The anonymous listener captures the activity, so detaching it stops the view from keeping
    // the activity reachable after unbind.
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
  }
}
