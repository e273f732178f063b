/*
 * Shows one note and switches in place between a read-only preview and an editor. initBefore loads
 * NotePreviewFragment into fl_container. From the preview, the title bar's right button swaps in
 * NoteEditFragment and relabels itself as save. From the editor, it reads name and content and
 * sends an "updateNote" request; on success it writes them into mNoteModel, swaps the preview back
 * in and restores the edit label. mCurrentFragment records which fragment is shown and so decides
 * what the button does.
 */
package com.telvoto.ThinkingTrain.ui.activities.notes;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.NoteListModel;
import com.telvoto.ThinkingTrain.ui.fragments.note.NoteEditFragment;
import com.telvoto.ThinkingTrain.ui.fragments.note.NotePreviewFragment;
import com.orhanobut.logger.Logger;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONObject;

public class NoteDetailActivity extends BaseActivity {

    /**
     * 用于将NoteListModel实例传递过来
     */
    public static final String DELIVERY_KEY = "DELIVERY_KEY";
    /**
     * Extra keys for a returned title and content. They hold the same strings that
     * EditNoteActivity puts in its result.
     */
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String CONTENT_KEY = "CONTENT_KEY";

    /**
     * Assigned in the same expression as each replace, so it always names the fragment most
     * recently committed.
     */
    Fragment mCurrentFragment;//NotePreviewFragment, NoteEditFragment
    NoteListModel mNoteModel;

    @Override
    protected boolean initArgs(Bundle bundle) {
        mNoteModel = (NoteListModel) bundle.getSerializable(DELIVERY_KEY);
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();

        getTitleBar().setTitle(R.string.label_notes_title);
        getTitleBar().setRightVisible(true);
        getTitleBar().setRightText(getResources().getString(R.string.label_notes_edit1));
        getTitleBar().setRightClickListener(v -> {
            // Ignores taps until the first fragment has been assigned.
            if (mCurrentFragment == null) {
                return;
            }
            if (mCurrentFragment instanceof NotePreviewFragment) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_container, mCurrentFragment = NoteEditFragment.newInstance(mNoteModel))
                        .commit();

                getTitleBar().setRightText(getResources().getString(R.string.label_notes_save));
                getTitleBar().setRightVisible(true);
            } else {
                // Values are read when save is tapped. mNoteModel changes only after the server
                // reports success, so a failed request leaves the model and editor as they were.
                String name = ((NoteEditFragment) mCurrentFragment).getName();
                String content = ((NoteEditFragment) mCurrentFragment).getContent();

                // 更新数据
                update(mNoteModel.id, name, content, new CommonStringLoadingCallback() {
                    @Override
                    protected void onSuccess(String s) {
                        // The model is updated first so the new preview is built from the saved
                        // values.
                        mNoteModel.note_name=name;
                        mNoteModel.content=content;
                        UIToast.showMessage("修改成功");
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_container, mCurrentFragment = NotePreviewFragment.newInstance(mNoteModel))
                                .commit();

                        getTitleBar().setRightVisible(true);
                        getTitleBar().setRightText(getResources().getString(R.string.label_notes_edit1));
                    }
                });
            }
        });

        // Initial preview. It runs after the listener is set and gives mCurrentFragment its first
        // value.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, mCurrentFragment = NotePreviewFragment.newInstance(mNoteModel))
                .commit();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_note_detail;
    }

    /**
     * Takes its callback from the caller, so the caller decides what success does. If building or
     * posting throws, the exception is only printed.
     */
    private void update(String id, String note_name, String content, CommonStringLoadingCallback callback) {
        try {
            Logger.t("update").e("传递的参数：" + id+" ，note_name： "+note_name+"，content： "+content);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("act", "updateNote");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("id", id);
            jsonObject.put("note_name", note_name);
            jsonObject.put("content", content);
            OkGoUtils.post("https://cases.example/admin.php/chinical/Case_api", jsonObject.toString(), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
