/*
 * Shows an existing note passed in as a NoteListModel, lets the user change its title and body,
 * and sends update or delete requests. initArgs takes the model from the Bundle. initBefore sets
 * up the save button, which checks both fields and calls update with the model's id. initWidget
 * fills the fields and image from the model and links the delete label to a confirmation dialog
 * that calls delete. A successful update returns the new title and body to the caller as RESULT_OK
 * extras.
 */
package com.telvoto.ThinkingTrain.ui.activities.notes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.NoteListModel;
import com.telvoto.ThinkingTrain.ui.widget.dialog.SubmitDialog;
import com.orhanobut.logger.Logger;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONObject;

public class EditNoteActivity extends BaseActivity {

    /**
     * 用于将NoteListModel实例传递过来
     */
    public static final String DELIVERY_KEY = "DELIVERY_KEY";
    /**
     * Set once in initArgs and read by initWidget, save and delete. A Bundle without DELIVERY_KEY
     * leaves it null.
     */
    private NoteListModel mNoteModel;

    @BindView(R.id.note_tv_name)
    TextView note_tv_name;

    @BindView(R.id.note_tv_title)
    EditText note_tv_title;

    @BindView(R.id.note_tv_content)
    TextView note_tv_content;

    @BindView(R.id.note_tv_details)
    EditText note_et_details;

    @BindView(R.id.iv_portrait)
    ImageView iv_portraitView;

    @BindView(R.id.note_tv_userinfo)
    TextView note_tv_userinfo;

    @BindView(R.id.note_tv_time)
    TextView note_tv_time;

    @BindView(R.id.note_tv_delete)
    TextView note_tv_delete;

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
        // These views are used here, before initWidget, so they must already be bound when
        // initBefore runs.
        note_tv_name.setVisibility(View.VISIBLE);
        note_tv_content.setVisibility(View.VISIBLE);
        // The publish-time label is filled in initWidget but hidden here.
        note_tv_time.setVisibility(View.GONE);
        getTitleBar().setRightText(getResources().getString(R.string.label_notes_save));
        getTitleBar().setRightClickListener(view -> {

            String note_name = note_tv_title.getText().toString();
            String content = note_et_details.getText().toString();
            // Title is checked before content. Each empty case shows its own toast and returns
            // without sending.
            if (TextUtils.isEmpty(note_name)){
                UIToast.showMessage("名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(content)){
                UIToast.showMessage("内容不能为空");
                return;
            }
            // Sends the model's stored id with the typed values. mNoteModel itself is not changed
            // by this screen.
            update(mNoteModel.id,note_name,content);
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        note_tv_title.setText(mNoteModel.note_name);
        note_et_details.setText(mNoteModel.content);
        // The same placeholder image is shown while loading and when the load fails.
        Glide.with(mContext).load(mNoteModel.img).apply(
                new RequestOptions().placeholder(R.mipmap.home_test1).error(R.mipmap.home_test1)
        ).into(iv_portraitView);
        note_tv_userinfo.setText(mNoteModel.chief_complaint);
        // Prefixes the model's create_time with a fixed label. The text is set even though the
        // view was hidden in initBefore.
        note_tv_time.setText("发布于 "+mNoteModel.create_time);
        note_tv_delete.setOnClickListener(v->{

            SubmitDialog mSubmitDialog = new SubmitDialog(mContext, "删除后不可恢复，确认要删除吗？\n               ");
            mSubmitDialog.show();
            // Any position other than TYPE_CANCEL is treated as confirmation and calls delete.
            mSubmitDialog.setOnItemClickListener(position -> {
                if (position == SubmitDialog.TYPE_CANCEL) {
                    mSubmitDialog.dismiss();
                } else {
                    delete(mNoteModel.id);

                }

            });
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_notes;
    }

    /**
     * Posts a "delNote" request with the user id and note id. On success it shows a toast and
     * finishes without setting a result.
     */
    private void delete(String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("act", "delNote");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("id", id);

            OkGoUtils.post("https://cases.example/admin.php/chinical/Case_api", jsonObject.toString(),
                    new CommonStringLoadingCallback() {
                        @Override
                        protected void onSuccess(String s) {
                            UIToast.showMessage("删除成功");
                            finish();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void update(String id, String note_name, String content) {
        try {
            Logger.t("update").e("传递的参数：" + id+" ，note_name： "+note_name+"，content： "+content);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("act", "updateNote");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("id", id);
            jsonObject.put("note_name", note_name);
            jsonObject.put("content", content);

            OkGoUtils.post("https://cases.example/admin.php/chinical/Case_api", jsonObject.toString(),
                    new CommonStringLoadingCallback() {
                        @Override
                        protected void onSuccess(String s) {

                            UIToast.showMessage("修改成功");
                            note_et_details.setCursorVisible(false);
                            // The extras use the same key strings as NoteDetailActivity.TITLE_KEY
                            // and CONTENT_KEY. They read the fields again at success time, so the
                            // caller gets what the fields hold then.
                            Intent intent = new Intent();
                            intent.putExtra("TITLE_KEY",note_tv_title.getText().toString());
                            intent.putExtra("CONTENT_KEY",note_et_details.getText().toString());
                            // setResult must come before finish for the result to reach the
                            // caller.
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
