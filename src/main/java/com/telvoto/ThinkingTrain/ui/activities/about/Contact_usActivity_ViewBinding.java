/*
 * Connects Contact_usActivity's three RecyclerView fields to the layout and clears them again.
 * Each lookup fails with the quoted field name when an id is missing or its view has the wrong
 * type.
 */
package com.telvoto.ThinkingTrain.ui.activities.about;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class Contact_usActivity_ViewBinding implements Unbinder {
  private Contact_usActivity target;

  public Contact_usActivity_ViewBinding(Contact_usActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Contact_usActivity_ViewBinding(Contact_usActivity target, View source) {
    this.target = target;

    target.product_problem = Utils.findRequiredViewAsType(source, R.id.product_problem, "field 'product_problem'", RecyclerView.class);
    target.technical_issues = Utils.findRequiredViewAsType(source, R.id.technical_issues, "field 'technical_issues'", RecyclerView.class);
    target.customer_service_hotline = Utils.findRequiredViewAsType(source, R.id.customer_service_hotline, "field 'customer_service_hotline'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Contact_usActivity target = this.target;
    // unbind can run once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_problem = null;
    target.technical_issues = null;
    target.customer_service_hotline = null;
  }
}
