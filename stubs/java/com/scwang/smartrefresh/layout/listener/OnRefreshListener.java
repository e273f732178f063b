// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener (not served by any registry), written from the project's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
