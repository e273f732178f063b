// Stand-in for XPopup 2.x's PopupPosition (not served by any registry), written from the project's callers.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
