/*
 * Links SearchActivity to its layout. It finds four views by id under the activity's decor view
 * and stores them in the activity's fields. The back image's clicks are sent to onViewClicked
 * through a debouncing listener. unbind clears those fields and the listener, and it may run only
 * once.
 */
package com.telvoto.ThinkingTrain.ui.activities.search;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.edittext.ClearTextEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View backImgView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window, starting at the decor view, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // instead of causing a null field later.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    backImgView = view;
    // The debouncing listener suppresses rapid repeat taps before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", ClearTextEditText.class);
    target.search_lost = Utils.findRequiredViewAsType(source, R.id.search_lost, "field 'search_lost'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.search_edit = null;
    target.search_lost = null;
    target.emptyView = null;

    // Uses the kept view reference, because the activity's field was nulled just above.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
