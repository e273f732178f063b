/*
 * Lets the signed-in user change their password. Three bound text fields are read when the title
 * bar's right button is tapped; after local validation it posts an updatePassword request. When
 * the response parses, the stored uid, account and password are emptied, LoginActivity is started,
 * and this screen closes. The left title-bar button only closes the screen.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MyChangePassActivity extends BaseActivity {

    @Override
    protected boolean initArgs(Bundle args) {
        return super.initArgs(args);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_change_pass;
    }

    @BindView(R.id.edit_oldpass)
    EditText edit_oldpass;
    @BindView(R.id.edit_newpass)
    EditText edit_newpass;
    @BindView(R.id.edit_confirmpass)
    EditText edit_confirmpass;

    @Override
    protected void initBefore() {
        super.initBefore();
        // The right title-bar button acts as the submit action, labelled from label_profile_8.
        getTitleBar().setRightVisible(true);
        getTitleBar().setRightText(R.string.label_profile_8);
        getTitleBar().setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: old password, new password, confirmation, then new equals
                // confirmation. The first one that fails shows a toast and returns before any
                // request. For example, an empty old password is reported even when the new ones
                // also mismatch.
                String old_pass = edit_oldpass.getText().toString();
                if (TextUtils.isEmpty(old_pass)){
                    UIToast.showMessage("旧密码不能为空");
                    return;
                }
                String newpass = edit_newpass.getText().toString();
                if (TextUtils.isEmpty(newpass)){
                    UIToast.showMessage("新密码不能为空");
                    return;
                }
                String confirm_pass = edit_confirmpass.getText().toString();
                if (TextUtils.isEmpty(confirm_pass)){
                    UIToast.showMessage("确认密码不能为空");
                    return;
                }
                if (!newpass.equals(confirm_pass)){
                    UIToast.showMessage("两次新密码不一致");
                    return;
                }


                JSONObject jsonObject = new JSONObject();
                // A JSONException is only printed; the post below is still sent with whatever keys
                // were put before it.
                try {
                    jsonObject.put("uid", Utils.getUid());
                    jsonObject.put("userAccount", Utils.getAccount());
                    jsonObject.put("password", old_pass);
                    jsonObject.put("newpassword", newpass);
                    // cnewpassword is filled from newpass. After the equality check above, that is
                    // the same text as confirm_pass.
                    jsonObject.put("cnewpassword", newpass);
                    jsonObject.put("act", "updatePassword");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
                    @Override
                    protected void onSuccess(String body) {
                        // The response status is not read: any body that parses and has a msg key
                        // takes this path. getString throws if msg is missing, and then the catch
                        // skips everything after it. In that case the credentials are kept and the
                        // screen stays open.
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            UIToast.showMessage(jsonObject.getString("msg"));
                            // The stored uid, account and password are emptied before
                            // LoginActivity is started. Anything that reads them while that screen
                            // starts will see empty strings.
                            Utils.saveUid("");
                            Utils.saveAccount("");
                            Utils.savePassword("");
                            MyChangePassActivity.runActivity(mContext, LoginActivity.class);
                            MyChangePassActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

        getTitleBar().setTitle(R.string.label_setting_4);
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyChangePassActivity.this.finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
