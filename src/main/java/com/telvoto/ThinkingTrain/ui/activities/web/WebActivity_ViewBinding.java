/*
 * Binds the web view of a WebActivity to the view with the progresswebview id, and clears it again
 * in unbind. The one-argument constructor searches the window's decor view. A second unbind call
 * finds the target already nulled and throws.
 */
package com.telvoto.ThinkingTrain.ui.activities.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.webview.ProgressWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.progresswebview, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
