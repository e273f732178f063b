/*
 * A plain Dialog with no layout or behaviour of its own; its one constructor only passes the
 * context on to Dialog.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Permission explanation dialog; New_feedbackActivity only declares a field of this type.
 */
public class PermissionTipsDialog extends Dialog {

    public PermissionTipsDialog(Context context) {
        super(context);
    }
}
