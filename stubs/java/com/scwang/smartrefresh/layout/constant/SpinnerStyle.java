// Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle (not served by any registry), written from the project's callers.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
