// Stand-in for XPopup 2.x's CenterPopupView (not served by any registry), written from the project's callers:
// the content is centred over a dimmed window.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
