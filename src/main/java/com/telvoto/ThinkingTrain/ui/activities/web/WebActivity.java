/*
 * Opens the address passed in the aid extra in a progress web view, with the title extra in the
 * title bar; back walks the page's history before leaving the screen.
 */
package com.telvoto.ThinkingTrain.ui.activities.web;

import android.os.Bundle;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.widget.webview.ProgressWebView;

/**
 * Shows a plain web page: extra "title" for the title bar and "aid" for the URL.
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.progresswebview)
    ProgressWebView webView;

    private String title;
    private String url;

    @Override
    protected boolean initArgs(Bundle bundle) {
        title = bundle.getString("title");
        // The URL is read from the aid key, so callers must put the address there.
        url = bundle.getString("aid");
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back pages through visited links first and closes the screen only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
