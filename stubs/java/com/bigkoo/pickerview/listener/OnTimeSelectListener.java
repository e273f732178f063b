// Stand-in for Android-PickerView 4.1's OnTimeSelectListener (not served by any registry), written from the project's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * The chosen date; v is null in this stand-in.
     */
    void onTimeSelect(Date date, View v);
}
