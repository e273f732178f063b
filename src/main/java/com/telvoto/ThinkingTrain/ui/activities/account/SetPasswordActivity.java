/*
 * Runs the last step of registration. It takes the phone number and verification code handed in by
 * the launcher and collects a password typed twice. Two text watchers keep the finish button
 * disabled until both fields hold text. The click handler then checks length and equality and
 * copies the values into password and rpassword, which RegistFinish reads to post a userRegister
 * request. On a successful reply it stores the account locally, opens MyProfile with the new uid,
 * sends the ACTION_USER_INFOR broadcast and closes itself.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ActionEnum;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.sp_ed1)
    EditText sp_ed1;
    @BindView(R.id.sp_ed2)
    EditText sp_ed2;
    @BindView(R.id.regist_finish)
    RoundedButton regist_finish;
    private String password;
    private String rpassword;
    private String phoneStr;
    private String verificationCode;
    private String uid;

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Both values are only forwarded in RegistFinish, and a missing key leaves the field null.
        verificationCode = bundle.getString("verificationCode");
        phoneStr = bundle.getString("phoneStr");
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_register_10);
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sp_ed1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are checked on every edit, so the button is enabled only when
                // neither is empty. For example, typing into sp_ed1 while sp_ed2 is blank keeps it
                // unclickable with setTextBG("0").
                if (TextUtils.isEmpty(sp_ed1.getText().toString()) || TextUtils.isEmpty(sp_ed2.getText().toString())) {
                    regist_finish.setTextBG("0");
                    regist_finish.setClickable(false);
                } else {
                    regist_finish.setTextBG("1");
                    regist_finish.setClickable(true);
                }
            }
        });
        sp_ed2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the first watcher, so clearing either field disables the button
                // again.
                if (TextUtils.isEmpty(sp_ed1.getText().toString()) || TextUtils.isEmpty(sp_ed2.getText().toString())) {
                    regist_finish.setTextBG("0");
                    regist_finish.setClickable(false);
                } else {
                    regist_finish.setTextBG("1");
                    regist_finish.setClickable(true);
                }
            }
        });
        regist_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is checked on sp_ed1 only. The equality check below makes sp_ed2 match it
                // anyway, so a 5-character entry stops here and a 16-character one goes on.
                if (!validatePass(sp_ed1.getText().toString())) {
                    UIToast.showMessage("密码长度应在6-16位~");
                    return;
                }
                if (TextUtils.isEmpty(sp_ed1.getText().toString())) {
                    UIToast.showMessage("密码不能为空~");
                    return;
                }
                if (TextUtils.isEmpty(sp_ed2.getText().toString())) {
                    UIToast.showMessage("重复密码不能为空~");
                    return;
                }
                // Plain string equality, so "abc123" and "abc123 " count as different.
                if (!sp_ed1.getText().toString().equals(sp_ed2.getText().toString())) {
                    UIToast.showMessage("两次输入的密码不一致~");
                    return;
                }
                // The fields are filled only after every check passes, because RegistFinish builds
                // the request from these fields and not from the views.
                password = sp_ed1.getText().toString();
                rpassword = sp_ed2.getText().toString();
                RegistFinish();
            }
        });
    }

    /**
     * The bounds are inclusive: a length of 6 or 16 passes and 5 or 17 fails. The caller always
     * passes getText().toString(), so the argument is never null here.
     */
    public static boolean validatePass(String password) {
        if (password.length() < 6 || password.length() > 16) {
            return false;
        }
        return true;

    }

    public void RegistFinish() {
        // The phone number is sent as both phone and name. A JSONException is only printed, and
        // the request is still posted with whatever was put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "userRegister");
            jsonObject.put("rpassword", rpassword);
            jsonObject.put("password", password);
            jsonObject.put("phone", phoneStr);
            jsonObject.put("name", phoneStr);
            jsonObject.put("verificationCode", verificationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the success path is handled here. If "data" or "uid" is missing, the msg toast may
        // already have shown while nothing is saved and the screen stays open.
        OkGoUtils.post("https://service.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    UIToast.showMessage(jsonObject.getString("msg"));
                    uid = jsonObject.getJSONObject("data").getString("uid");
                    // The credentials are stored only after uid has been parsed, so a partial
                    // reply never saves a half-filled account.
                    Utils.saveAccount(phoneStr);
                    Utils.savePhone(phoneStr);
                    Utils.saveUid(uid);
                    Utils.savePassword(password);

                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    // The uid and type "2" are handed to MyProfile through the bundle.
                    bundle.putString("type", "2");
                    SetPasswordActivity.runActivity(mContext, MyProfile.class, bundle);
                    Intent intentUserInfor = new Intent();
                    intentUserInfor.setAction(ActionEnum.ACTION_USER_INFOR.action);
                    // Notifies any receiver registered for this action that the user information
                    // has changed.
                    mContext.sendBroadcast(intentUserInfor);
                    // Finishing after the new screen is launched keeps this password screen off
                    // the back stack.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_password;
    }
}
