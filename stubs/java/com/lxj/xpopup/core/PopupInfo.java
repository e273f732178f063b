// Stand-in for XPopup 2.x's PopupInfo (not served by any registry): the options XPopup.Builder collects.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public int maxHeight;
    public View atView;
    public PopupPosition popupPosition;
}
