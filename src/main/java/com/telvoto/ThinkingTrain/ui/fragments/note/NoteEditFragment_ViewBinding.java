/*
 * Wires NoteEditFragment to its layout. The constructor finds each of the nine views by ID, checks
 * its type and stores it in the matching field; unbind sets all nine back to null. A lookup fails
 * when a view is missing or has another type.
 */
package com.telvoto.ThinkingTrain.ui.fragments.note;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class NoteEditFragment_ViewBinding implements Unbinder {
    private NoteEditFragment target;

    public NoteEditFragment_ViewBinding(NoteEditFragment target, View source) {
        this.target = target;

        target.note_tv_name = Utils.findRequiredViewAsType(source, R.id.note_tv_name, "field 'note_tv_name'", TextView.class);
        // The title is bound as EditText, and that is what lets the fragment's getName read typed
        // text.
        target.note_tv_title = Utils.findRequiredViewAsType(source, R.id.note_tv_title, "field 'note_tv_title'", EditText.class);
        target.note_tv_content = Utils.findRequiredViewAsType(source, R.id.note_tv_content, "field 'note_tv_content'", TextView.class);
        // The note_tv_details ID fills the field named note_et_details, bound as EditText for
        // getContent.
        target.note_et_details = Utils.findRequiredViewAsType(source, R.id.note_tv_details, "field 'note_et_details'", EditText.class);
        target.iv_portraitView = Utils.findRequiredViewAsType(source, R.id.iv_portraitView, "field 'iv_portraitView'", ImageView.class);
        target.note_tv_userinfo = Utils.findRequiredViewAsType(source, R.id.note_tv_userinfo, "field 'note_tv_userinfo'", TextView.class);
        target.note_tv_time = Utils.findRequiredViewAsType(source, R.id.note_tv_time, "field 'note_tv_time'", TextView.class);
        target.note_tv_delete = Utils.findRequiredViewAsType(source, R.id.note_tv_delete, "field 'note_tv_delete'", TextView.class);
        target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    }

    @Override
    public void unbind() {
        NoteEditFragment target = this.target;
        // Unbinding works once: the target is dropped before its fields are cleared, so a second
        // call throws instead of clearing views a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.note_tv_name = null;
        target.note_tv_title = null;
        target.note_tv_content = null;
        target.note_et_details = null;
        target.iv_portraitView = null;
        target.note_tv_userinfo = null;
        target.note_tv_time = null;
        target.note_tv_delete = null;
        target.tv_details = null;
    }
}
