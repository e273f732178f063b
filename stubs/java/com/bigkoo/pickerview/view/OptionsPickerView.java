// Stand-in for Android-PickerView 4.1's OptionsPickerView (not served by any registry), written from the project's callers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * A one-level picker: a dialog listing the items' toString(); a tap calls the listener with the
 * item's position and closes the dialog.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items == null ? 0 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // This stub shows a plain list dialog and calls back on the first tap, unlike the
        // library's wheel picker, which calls back from its confirm button.
        new AlertDialog.Builder(context)
                .setItems(labels, (dialog, which) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .show();
    }
}
