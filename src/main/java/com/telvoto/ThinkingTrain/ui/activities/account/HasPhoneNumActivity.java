/*
 * Shows the stored phone number and lets the user request an SMS code for a new one. initBefore
 * titles the screen and makes the left title-bar button close it, and initWidget fills in the
 * current number and wires the submit button. Pressing the button checks the entered number's
 * length, posts a JSON sendSms request with source updatephone, and on success hands the entered
 * number to MyPhonerzActivity as new_phone before closing this screen.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class HasPhoneNumActivity extends BaseActivity {

    @BindView(R.id.tv_show_renzheng)
    TextView tv_show_renzheng;

    @BindView(R.id.edit_newphone)
    EditText edit_newphone;

    @BindView(R.id.btn_recharge)
    RoundedButton btn_recharge;

    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();

        getTitleBar().setTitle(R.string.label_hasphone_21);

        // Leaving through the title bar sends nothing and opens no other screen.
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The number shown comes from Utils.getPhone(), not from the input field.
        tv_show_renzheng.setText(Utils.getPhone());

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: a 10-character or 12-character entry shows the toast
                // and returns before any request is built.
                if(edit_newphone.getText().toString().length()!=11){
                    UIToast.showMessage(R.string.label_login_5);
                    return;
                }else{
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("phone",edit_newphone.getText().toString());
                        jsonObject.put("act","sendSms");
                        jsonObject.put("source","updatephone");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
                        @Override
                        protected void onSuccess(String s) {
                            Bundle bundle = new Bundle();
                            // The field is read again when the response arrives, so the text in
                            // the box at that moment is what goes on as new_phone.
                            bundle.putString("new_phone",edit_newphone.getText().toString());
                            runActivity(mContext, MyPhonerzActivity.class,bundle);
                            // Closing after starting the next screen keeps this one out of the
                            // back stack.
                            finish();
                        }
                    });
                }

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hasphone;
    }
}
