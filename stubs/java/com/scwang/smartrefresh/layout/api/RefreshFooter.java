// Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter (not served by any registry), written from the project's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    /**
     * The library's RefreshFooter also declares style, color and animation callbacks; only getView
     * is here.
     */
    View getView();
}
