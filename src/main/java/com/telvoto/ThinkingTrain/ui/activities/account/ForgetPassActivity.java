/*
 * Resets a password by phone number. The user fills in phone, SMS code and new password, asks for
 * the code through sendCode, and submits through forgetPass. Three text watchers keep submit_
 * enabled only while all three fields hold non-blank text. Both requests post a JSON body with an
 * act field to the same endpoint and show the reply's msg, and a completed reset closes the
 * screen. Touches that no child view consumes hide the soft keyboard.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.util.TimeUtils;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassActivity extends BaseActivity {

    //手机号控件
    @BindView(R.id.forget_phone)
    TextView forget_phone;

    //验证码控件
    @BindView(R.id.forget_code)
    TextView forget_code;

    //密码控件
    @BindView(R.id.forget_pass)
    TextView forget_pass;

    //获取验证码
    @BindView(R.id.forget_sendCode)
    TextView sendCode;

    //提交按钮
    @BindView(R.id.submit_)
    RoundedButton submit_;


    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        //设置标题
        getTitleBar().setTitle(R.string.label_login_6);
        //回退事件
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All three watchers run the same check, so editing any field re-evaluates the button. For
        // example, with phone and code filled but a password of "   ", trimming leaves it empty
        // and submit_ stays disabled.
        forget_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged already sees the new text, so the check reflects the edit that
                // triggered it.
                if (forget_phone.getText().toString().trim().length()>0&&forget_code.getText().toString().trim().length()>0&&forget_pass.getText().toString().trim().length()>0){
                    //达到提交的条件
                    submit_.setTextBG("1");
                    submit_.setClickable(true);
                }else {
                    submit_.setTextBG("0");
                    submit_.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        forget_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (forget_phone.getText().toString().trim().length()>0&&forget_code.getText().toString().trim().length()>0&&forget_pass.getText().toString().trim().length()>0){
                    submit_.setTextBG("1");
                    submit_.setClickable(true);
                }else {
                    submit_.setTextBG("0");
                    submit_.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        forget_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (forget_phone.getText().toString().trim().length()>0&&forget_code.getText().toString().trim().length()>0&&forget_pass.getText().toString().trim().length()>0){
                    submit_.setTextBG("1");
                    submit_.setClickable(true);
                }else {
                    submit_.setTextBG("0");
                    submit_.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置获取验证码监听事件
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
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

    /*
    获取验证码
     */
    public void sendCode() {
        // Unlike the watchers, this does not trim. The only check is a length of exactly 11
        // characters, so a 10-digit entry is rejected and letters would pass.
        String phone = forget_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            UIToast.showMessage(R.string.label_forgetpass_6);
            forget_phone.requestFocus();
            return;
        }

        if (phone.length()!= 11) {
            UIToast.showMessage(R.string.label_forgetpass_7);
            forget_phone.requestFocus();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone",phone);
            jsonObject.put("act","sendSms");
            jsonObject.put("source","findPassword");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://case-api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String s) {
                // Any reply that parses and has a msg key shows that message and starts the timer.
                // If msg is missing, getString throws and the timer is not started.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    //提示
                    UIToast.showMessage(jsonObject.getString("msg"));

                    // The sendCode view itself is handed to TimeUtils.getInstance before runTimer
                    // is called.
                    TimeUtils.getInstance(sendCode).runTimer();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /*
    修改密码
     */
    public void forgetPass(View view) {
        // Checks run in a fixed order and stop at the first failure: empty phone, empty code,
        // empty password, then phone length 11, then code length 4. With all fields filled, a
        // 10-character phone and a 2-character code, only the phone error is shown.
        String phone = forget_phone.getText().toString();
        String code = forget_code.getText().toString();
        String password = forget_pass.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            UIToast.showMessage(R.string.label_forgetpass_6);
            forget_phone.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            UIToast.showMessage(R.string.label_forgetpass_9);
            forget_code.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            UIToast.showMessage(R.string.label_forgetpass_10);
            forget_pass.requestFocus();
            return;
        }

        if (phone.length()!=11) {
            UIToast.showMessage(R.string.label_forgetpass_7);
            forget_phone.requestFocus();
            return;
        }

        if (code.length()!=4) {
            UIToast.showMessage(R.string.label_forgetpass_11);
            forget_code.requestFocus();
            return;
        }


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone",phone);
            jsonObject.put("verificationCode",code);
            jsonObject.put("password",password);
            jsonObject.put("act","findPassword");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtils.post("https://case-api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    //提示
                    UIToast.showMessage(jsonObject.getString("msg"));

                    // The screen closes only after msg has been read and shown. A reply that does
                    // not parse or lacks msg leaves the screen open.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives touches here only when no child view consumed them. With nothing
        // focused it returns false, leaving the event unhandled.
        View focus = this.getCurrentFocus();
        if (focus == null)
            return false;
        InputMethodManager manager = ((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE));
        return manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forgetpass;
    }
}
