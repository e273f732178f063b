/*
 * Handles the first step of sign-up: it takes a phone number, asks the server to text a code to
 * it, then passes the number to FillInVerificationCodeActivity. The get-code button is clickable
 * only while the trimmed input is eleven characters long. A tap must then pass three checks in
 * order: non-empty input, Utils.validatePhoneNumber, and the agreement checkbox. A stored
 * "isPerTime" flag makes the first accepted tap request storage permission instead of a code, and
 * onActivityResult resumes the request on API 30 and above. The agreement line is one string
 * resource with coloured spans and two clickable spans that open pages in WebActivity.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.svideo.common.utils.PermissionUtils;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.activities.web.WebActivity;
import com.lzy.okgo.model.Response;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.RxSPUtils;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity{
    @BindView(R.id.login_phonenumber)
    EditText login_phonenumber;
    @BindView(R.id.btn_get_verification_code)
    RoundedButton btn_get_verification_code;
    @BindView(R.id.login_checkbox)
    CheckBox login_checkbox;
    @BindView(R.id.user_agreement)
    TextView user_agreement;


    private String phoneStr;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        hideTitleBar();
        login_phonenumber.setText("");
        // The watcher is attached after the text is cleared, so the button keeps its layout state
        // until the first edit.
        login_phonenumber.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here: any eleven characters left after trimming
                // enable the button. The full format check runs on tap.
                if(login_phonenumber.getText().toString().trim().length() == 11){
                    // Background key "1" goes with clickable and "0" with not clickable; the two
                    // calls must change together.
                    btn_get_verification_code.setTextBG("1");
                    btn_get_verification_code.setClickable(true);
                }else{
                    btn_get_verification_code.setTextBG("0");
                    btn_get_verification_code.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getString(R.string.label_register_3));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.app_colorMainBlue));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.app_colorMainBlue));
        // Offsets are character positions in the label_register_3 text, with exclusive ends.
        // Colour covers 8–23 and 23–42, and the links cover 9–22 and 24–37. They must be updated
        // whenever that string or a translation changes length, because an end past the text
        // length makes setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(foregroundColorSpan1, 8, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan2, 23, 42, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The first link opens WebActivity, passing the title from label_setting_14 and the page
        // address under "aid"; the second link does the same with label_setting_15.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.label_setting_14));
                bundle.putString("aid", "https://www.app.example/do/alonepage.php?id=99");
                WebActivity.runActivity(mContext,WebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_colorMainBlue));       //设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.label_setting_15));
                bundle.putString("aid", "https://www.app.example/do/alonepage.php?id=98");
                WebActivity.runActivity(mContext,WebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_colorMainBlue));       //设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan1, 9, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 24, 37, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        user_agreement.setText(spannableStringBuilder);
        user_agreement.setMovementMethod(LinkMovementMethod.getInstance());//让可点击文本响应点击
    }

    @Override
    protected void initData() {
        super.initData();
    }
    @OnClick(R.id.btn_get_verification_code)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_agreement:
                 Bundle bundle=new Bundle();
                 bundle.putString("title", getString(R.string.label_setting_14));
                 bundle.putString("aid", "https://www.app.example/do/alonepage.php?id=99");
                WebActivity.runActivity(mContext,WebActivity.class,bundle);
                break;
            case R.id.tv_privacy_content:
                 bundle=new Bundle();
                 bundle.putString("title",getString(R.string.label_setting_15));
                 bundle.putString("aid", "https://www.app.example/do/alonepage.php?id=98");
                WebActivity.runActivity(mContext,WebActivity.class,bundle);
                break;
            // The checks run in order, so an empty field always gets the empty-field message,
            // never the format one.
            case R.id.btn_get_verification_code:
                if (TextUtils.isEmpty(login_phonenumber.getText().toString())) {
                    UIToast.showMessage(R.string.label_login_22);
                    // Puts the cursor back in the empty field.
                    login_phonenumber.requestFocus();
                } else if (!Utils.validatePhoneNumber(login_phonenumber.getText().toString())) {
                    UIToast.showMessage(R.string.label_login_21);
                } else {
                    phoneStr = login_phonenumber.getText().toString();
                    if (login_checkbox.isChecked()) {
                        // The first accepted tap, with the flag unset, asks for the storage group
                        // with request code 0, sets the flag and sends no code. Every later tap
                        // with the box checked goes straight to the request.
                        if(!RxSPUtils.getBoolean(this,"isPerTime")){
                            PermissionUtils.checkPermissionsGroup( this,PermissionUtils.PERMISSION_STORAGE,"存储", "保存状态信息", null, 0);
                            RxSPUtils.putBoolean(this,"isPerTime",true);
                        }else {
                            getVerificationCode(login_phonenumber.getText().toString());
                        }
                    } else {
                        UIToast.showMessage(R.string.label_login_20);
                    }
                }
                break;
        }
    }
    /**
     * Posts an SMS request for the given number with act sendSms and source uregister. On success
     * it moves on to code entry; on error it restores the button title.
     */
    private void getVerificationCode(final String phone) {
        // Sets the flag here too, so a request reached through onActivityResult also marks the
        // permission step as done.
        RxSPUtils.putBoolean(mContext,"isPerTime",true);
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("phone", phone);
            resultJson.put("act", "sendSms");
            resultJson.put("source","uregister");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://api.app.example/admin.php/chinical/Case_api", resultJson.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    // The reply must carry msg. If parsing or reading that key fails, the
                    // exception is logged and the screen neither navigates nor closes.
                    JSONObject jsonObject = new JSONObject(s);
                    UIToast.showMessage(jsonObject.getString("msg"));
                    Bundle bundle = new Bundle();
                    // The number travels under the "phoneStr" key. finish() then removes this
                    // screen, so going back from code entry does not return here.
                    bundle.putString("phoneStr", phone);
                    runActivity(mContext, FillInVerificationCodeActivity.class, bundle);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Resets the button to its label_register_2 title after a failed request.
                btn_get_verification_code.setTitleText(getString(R.string.label_register_2));
            }
        });
    }
    public void back(View view) {
        // Closes this screen; the View parameter is not used.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 存储权限申请返回后继续获取验证码
        if (requestCode == 0 && Build.VERSION.SDK_INT >= 30) {
            // Request code 0 is the one passed with the permission request on a tap. Below API 30
            // nothing resumes here, and because the flag is already set, the next tap sends the
            // code directly. The field's current text is used without repeating the tap's checks.
            getVerificationCode(login_phonenumber.getText().toString());
        }
    }

}
