/*
 * Lets the user write a new note linked to a case record and a consultation record, then sends it
 * to the server. initArgs reads the case id and a JSON string of display data from the launch
 * Bundle. initWidget parses that JSON to show a portrait and complaint text and to keep
 * learn_records_id. The title bar's right button calls addNote, which checks both inputs, posts an
 * "addNote" request and closes the screen on success.
 */
package com.telvoto.ThinkingTrain.ui.activities.notes;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONObject;

public class CreateNoteActivity extends BaseActivity {

    /**
     * Bundle key for the case id; its value is read into case_bank_id and sent with the new note.
     */
    public static final String DELIVERY_ID_KEY = "DELIVERY_ID_KEY";//病历id

    /**
     * Bundle key for a JSON object string carrying chief_complaint, img and learn_records_id.
     */
    public static final String DELIVERY_DATA_KEY = "DELIVERY_DATA_KEY";//展示问诊记录相关数据

    public String case_bank_id;//病历id

    /**
     * Set to "{}" when the key is absent, so parsing starts from a valid empty object. The first
     * getString on that object then throws, the catch handles it, and the widgets stay unfilled.
     */
    private String jsonData;

    private String learn_records_id;//问诊过程id

    @BindView(R.id.note_tv_name)
    TextView note_tv_name;

    @BindView(R.id.note_et_title)
    EditText note_et_title;

    @BindView(R.id.note_tv_content)
    TextView note_tv_content;

    @BindView(R.id.note_et_details)
    EditText note_et_details;

    @BindView(R.id.iv_portrait)
    ImageView iv_portraitView;

    @BindView(R.id.note_tv_userinfo)
    TextView note_tv_userinfo;

    @Override
    protected boolean initArgs(Bundle bundle) {
       // Bundle.getString gives null when the key is missing.
       case_bank_id = bundle.getString(DELIVERY_ID_KEY);
        if (bundle.containsKey(DELIVERY_DATA_KEY)) {
            jsonData = bundle.getString(DELIVERY_DATA_KEY);
        } else {
            jsonData = "{}";
        }
        return super.initArgs(bundle);
    }


    @Override
    protected void initBefore() {
        super.initBefore();

        getTitleBar().setTitle(R.string.label_notes_title);
        getTitleBar().setRightVisible(true);
        getTitleBar().setRightText(getResources().getString(R.string.label_notes_save));
        getTitleBar().setRightClickListener(view -> addNote());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Keys are read in this order, and getString throws on a missing key, so one absent
            // key skips every step after it. For example, {"img":"x","learn_records_id":"7"} fails
            // at chief_complaint and leaves learn_records_id null.
            String str = jsonObject.getString("chief_complaint");
            String img = jsonObject.getString("img");
            learn_records_id = jsonObject.getString("learn_records_id");
            Glide.with(mContext).load(img).into(iv_portraitView);
            note_tv_userinfo.setText(str);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_notes;
    }

    private void addNote() {
        try {
            String note_name = note_et_title.getText().toString();
            String content = note_et_details.getText().toString();
            // Title is checked before body. Each empty case shows its own toast and returns, so no
            // request is sent while either field is empty.
            if (TextUtils.isEmpty(note_name)){
                UIToast.showMessage("请输入笔记名称");
                return;
            }
            if (TextUtils.isEmpty(content)){
                UIToast.showMessage("请输入笔记内容");
                return;
            }

            // "act" selects the server operation and the other keys are its parameters.
            // JSONObject.put with a null value removes the key, so a null case_bank_id or
            // learn_records_id is left out of the request rather than sent.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("act", "addNote");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("case_bank_id", case_bank_id);
            jsonObject.put("note_name", note_name);//名称
            jsonObject.put("content", content);//内容
            jsonObject.put("learn_records_id", learn_records_id);

            // Only the success path calls finish here, so after a failed post the screen stays
            // open.
            OkGoUtils.post("https://cases.example/admin.php/chinical/Case_api", jsonObject.toString(),
                    new CommonStringLoadingCallback() {
                        @Override
                        protected void onSuccess(String s) {
                            UIToast.showMessage("保存成功");
                            finish();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
