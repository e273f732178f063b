// Stand-in for Android-PickerView 4.1's OnOptionsSelectListener (not served by any registry), written from the project's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * Positions chosen in the first, second and third list; this stand-in has one list, so
     * options2 and options3 are 0 and v is null.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
