/*
 * Wires NotePreviewFragment to its layout. The constructor finds each of the nine views by ID,
 * checks its type and stores it in the matching field; unbind sets all nine back to null.
 */
package com.telvoto.ThinkingTrain.ui.fragments.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class NotePreviewFragment_ViewBinding implements Unbinder {
    private NotePreviewFragment target;

    public NotePreviewFragment_ViewBinding(NotePreviewFragment target, View source) {
        this.target = target;

        target.note_tv_name = Utils.findRequiredViewAsType(source, R.id.note_tv_name, "field 'note_tv_name'", TextView.class);
        // Here the title and the details are plain TextView, matching the preview's read-only
        // fields, while the edit screen binds the same IDs as EditText.
        target.note_tv_title = Utils.findRequiredViewAsType(source, R.id.note_tv_title, "field 'note_tv_title'", TextView.class);
        target.note_tv_content = Utils.findRequiredViewAsType(source, R.id.note_tv_content, "field 'note_tv_content'", TextView.class);
        target.note_tv_details = Utils.findRequiredViewAsType(source, R.id.note_tv_details, "field 'note_tv_details'", TextView.class);
        target.iv_portraitView = Utils.findRequiredViewAsType(source, R.id.iv_portraitView, "field 'iv_portraitView'", ImageView.class);
        target.note_tv_userinfo = Utils.findRequiredViewAsType(source, R.id.note_tv_userinfo, "field 'note_tv_userinfo'", TextView.class);
        target.note_tv_time = Utils.findRequiredViewAsType(source, R.id.note_tv_time, "field 'note_tv_time'", TextView.class);
        target.note_tv_delete = Utils.findRequiredViewAsType(source, R.id.note_tv_delete, "field 'note_tv_delete'", TextView.class);
        // A lookup fails when a view is missing or has another type, so the layout must contain
        // every one of these IDs.
        target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    }

    @Override
    public void unbind() {
        NotePreviewFragment target = this.target;
        // Unbinding works once: the target is dropped before its fields are cleared, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.note_tv_name = null;
        target.note_tv_title = null;
        target.note_tv_content = null;
        target.note_tv_details = null;
        target.iv_portraitView = null;
        target.note_tv_userinfo = null;
        target.note_tv_time = null;
        target.note_tv_delete = null;
        target.tv_details = null;
    }
}
