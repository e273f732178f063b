// Stand-in for XPopup 2.x's PartShadowPopupView (not served by any registry), written from the project's
// callers: the content is placed below (or above) the Builder's atView and the shadow covers only that side.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.AttachPopupView;

public class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getShadowColor() {
        return 0x7F000000;
    }
}
