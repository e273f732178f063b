/*
 * Binds MessageActivity's two view fields to views found by id, by default under the activity's
 * decor view, and clears them again on unbind. findRequiredViewAsType fails if a view is missing
 * or has the wrong type. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package com.telvoto.ThinkingTrain.ui.activities.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.message_recycler = Utils.findRequiredViewAsType(source, R.id.message_recycler, "field 'message_recycler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind is caught by the null
    // check above.
    this.target = null;

    target.message_recycler = null;
    target.emptyView = null;
  }
}
