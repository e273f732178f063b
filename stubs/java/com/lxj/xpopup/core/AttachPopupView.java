// Stand-in for XPopup 2.x's AttachPopupView (not served by any registry), written from the project's callers:
// the content is placed next to the Builder's atView, with no shadow.
package com.lxj.xpopup.core;

import android.content.Context;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getShadowColor() {
        return 0;
    }
}
