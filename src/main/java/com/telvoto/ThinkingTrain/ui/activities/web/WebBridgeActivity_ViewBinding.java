/*
 * Binds the DWebView field of a WebBridgeActivity to the view with the webview id, and clears the
 * field again in unbind. Binding throws if that view is missing or has another type. unbind throws
 * when it is called a second time.
 */
package com.telvoto.ThinkingTrain.ui.activities.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dsbridge.DWebView;

public class WebBridgeActivity_ViewBinding implements Unbinder {
  private WebBridgeActivity target;

  public WebBridgeActivity_ViewBinding(WebBridgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebBridgeActivity_ViewBinding(WebBridgeActivity target, View source) {
    this.target = target;

    target.mDWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mDWebView'", DWebView.class);
  }

  @Override
  public void unbind() {
    WebBridgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDWebView = null;
  }
}
