// Stand-in for ImmersionBar 2.x's com.gyf.barlibrary.OnKeyboardListener (not served by any registry), written from
// the project's callers.
package com.gyf.barlibrary;

public interface OnKeyboardListener {

    /**
     * isPopup: whether the soft keyboard is shown; keyboardHeight in pixels.
     */
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
