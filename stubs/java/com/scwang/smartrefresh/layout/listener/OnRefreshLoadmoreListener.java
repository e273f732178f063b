// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshLoadmoreListener (not served by any registry), written from the project's callers.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
