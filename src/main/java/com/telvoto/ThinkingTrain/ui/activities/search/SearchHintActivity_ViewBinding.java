/*
 * Links SearchHintActivity to its layout. It finds six views by id under the activity's decor view
 * and stores them in the activity's fields. Two of those views, the back image and the clear text,
 * send their clicks to the same onViewClicked method, which tells them apart by view id. Each
 * click passes through a debouncing listener. unbind nulls every field, removes both listeners and
 * may run only once.
 */
package com.telvoto.ThinkingTrain.ui.activities.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public class SearchHintActivity_ViewBinding implements Unbinder {
  private SearchHintActivity target;

  private View backImgView;

  /**
   * Kept so unbind can detach this view's click listener after the activity's field is cleared.
   */
  private View searchEmptyView;

  public SearchHintActivity_ViewBinding(SearchHintActivity target) {
    // Uses the decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchHintActivity_ViewBinding(final SearchHintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so a layout without this view fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
    // Reuses the local view variable, which held the back image just before.
    view = Utils.findRequiredView(source, R.id.search_empty, "field 'search_empty' and method 'onViewClicked'");
    target.search_empty = Utils.castView(view, R.id.search_empty, "field 'search_empty'", TextView.class);
    searchEmptyView = view;
    // This listener calls the same onViewClicked as the back image, so that method must branch on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.search_lost = Utils.findRequiredViewAsType(source, R.id.search_lost, "field 'search_lost'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    SearchHintActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.search_edit = null;
    target.search_layout = null;
    target.search_empty = null;
    target.search_lost = null;
    target.emptyView = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    // Detaches through the kept reference, because target.search_empty was already set to null
    // above.
    searchEmptyView.setOnClickListener(null);
    searchEmptyView = null;
  }
}
