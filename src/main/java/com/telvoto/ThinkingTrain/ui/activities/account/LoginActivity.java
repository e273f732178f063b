/*
 * Presents two ways to sign in: account and password, or phone number plus an SMS code. Each one
 * posts a JSON body through OkGoUtils and, on success, stores the returned identity through Utils,
 * broadcasts the user-info action and closes. initBefore wires every listener, the span-based
 * privacy link, the 60-second resend timer and the remembered credentials, so it must run before
 * any click. The login button refuses to act until the privacy toggle is set, and the first
 * attempt only requests storage permission. For the SMS flow, the button stores the phone number
 * in userStr and the code-entry widget supplies passStr before login() sends both.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.svideo.common.utils.PermissionUtils;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ActionEnum;
import com.telvoto.ThinkingTrain.ui.activities.web.WebActivity;

import java.util.regex.PatternSyntaxException;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Base64utils;
import me.sunlight.sdk.common.util.RxSPUtils;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.code.PhoneCode;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录view层
 */
public class LoginActivity extends BaseActivity {
    /**
     * Created in initBefore with a 60000 ms span and 1000 ms ticks; started only after the server
     * accepts an SMS request, so a failed send leaves the resend control usable.
     */
    private TimeCount time; //计时服务
    public static String YES = "yes";
    public static String NO = "no";
    /**
     * Flipped only by the iv_login_check click handler; while false, the login button only shows a
     * toast.
     */
    private boolean is_checked = false;
    /**
     * Holds YES or NO as read from Utils at startup; only the YES value restores the stored
     * password into the field.
     */
    private String isMemory = "";
    /**
     * The phone number for the SMS flow, copied when the login button is pressed and read again by
     * login() when the code is complete.
     */
    private String userStr;
    /**
     * The verification code delivered by the PhoneCode widget's completion callback.
     */
    private String passStr;
    @BindView(R.id.login_user)
    EditText user;
    @BindView(R.id.login_pass)
    EditText pass;
    @BindView(R.id.linear_type_layout)
    PhoneCode pc_1;//验证码输入框
    @BindView(R.id.login_x)
    ImageView login_x;
    @BindView(R.id.login2_x)
    ImageView login2_x;
    @BindView(R.id.quick_login_img)
    TextView quick_login_img;//切换到快速登录
    @BindView(R.id.quick_login_text)
    TextView quick_login_text;//切换到账号密码登录
    @BindView(R.id.remember_the_password)
    RelativeLayout remember_the_password;//记住密码
    @BindView(R.id.quick_login_layout)
    LinearLayout quick_login_layout;//快速登录布局
    @BindView(R.id.account_login_layout)
    LinearLayout account_login_layout;//账号密码登录布局

    @BindView(R.id.login_forget_password)
    TextView login_forget_password;
    @BindView(R.id.quick_login_phone)
    EditText quick_login_phone;
    @BindView(R.id.login_Button)
    RoundedButton login_Button;//登录
    @BindView(R.id.layout_login)
    LinearLayout layout_login;
    @BindView(R.id.checkbox)
    CheckBox checkBox1;
    @BindView(R.id.pwd_ed_hint)//快速登录
            TextView pwd_ed_hint;
    @BindView(R.id.login_logo)
    ImageView login_logo;
    @BindView(R.id.iv_pwd)
    ImageView iv_pwd;
    @BindView(R.id.tv_privacy_content)
    TextView tv_privacy_content;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.login_layout1)
    LinearLayout login_layout1;
    @BindView(R.id.login_layout2)
    LinearLayout login_layout2;
    @BindView(R.id.quick_t)
    RelativeLayout quick_t;
    @BindView(R.id.phone_hint_text)
    TextView phone_hint_text;
    @BindView(R.id.iv_login_check)
    ImageView iv_login_check;

    /**
     * Tracks whether the password is currently shown in plain text, so lookPass can alternate
     * between the two transformations.
     */
    private boolean passType = false;
    SimpleAdapter adapter;
    private boolean isShow = false;
    private PopupWindow popupWindow;
    @BindView(R.id.send_verification_code)
    TextView send_verification_code;
    /**
     * 发送验证码
     */
    public void send_verification_code_onclick(View view) {
        // Any 11-character input passes this check, so the field's content is not otherwise
        // validated before being sent.
        if (LoginActivity.isChinaPhoneLegal(quick_login_phone.getText().toString())) {
            String url4 = "https://yun.provider.example/admin.php/chinical/Case_api";
            // Persists the account field and the remember choice before the request, using the
            // same rule as a password login.
            remenber();
            final JSONObject loginObj = new JSONObject();
            try {
                // The act value selects the server operation; the same endpoint also serves
                // userLogin and fastLogin with different fields.
                loginObj.put("act", "sendSms");
                loginObj.put("phone", quick_login_phone.getText());
                loginObj.put("source", "findPassword");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The loading callback runs onSuccess with the raw response text, which is parsed here
            // rather than by the network layer.
            OkGoUtils.post(url4, loginObj.toString(), new CommonStringLoadingCallback() {
                @Override
                protected void onSuccess(String body) {
                    try {
                        JSONObject obj = new JSONObject(body);
                        // Only code 1 starts the countdown; any other code shows the server's
                        // errorMessage. A body without these keys throws, and the exception is
                        // only printed.
                        if (obj.getInt("code") == 1) {
                            time.start();
                        } else {
                            UIToast.showMessage(obj.getString("errorMessage"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            UIToast.showMessage("请输入正确的手机号码！");
        }
    }

    /**
     * 判断手机格式是否正确
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Checks only the length: for example, "13800000000" passes, and a 10- or 12-character
        // string fails. A null argument throws NullPointerException.
        if (str.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // The first argument is the total duration and the second is the tick interval, both
            // in milliseconds.
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and the clickability that onTick removed, so a new code can be
            // requested.
            send_verification_code.setText("获取验证码");
            send_verification_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is removed on every tick, not just once. Integer division gives whole
            // seconds: 59400 ms remaining shows as 59.
            send_verification_code.setClickable(false);
            send_verification_code.setText(millisUntilFinished / 1000 + "秒再获取");
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        // The listener set on the next line wires the resend control in code, and getVerify reuses
        // the same handler for the first send.
        hideTitleBar();

        send_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_verification_code_onclick(v);
            }
        });
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.label_login_15));
        // The colour span and the clickable span below both cover characters 10 up to 27 of the
        // resource string. setSpan throws if the string is shorter than 27 characters.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_colorMainBlue)), 10, 27, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置用户协议点击事件
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens WebActivity with a title and a page address passed in the bundle under the
                // title and aid keys.
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.label_setting_15));
                bundle.putString("aid","https://www.provider.example/do/alonepage.php?id=98");
                WebActivity.runActivity(mContext, WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // After the default link styling is applied, the colour is forced to the main blue
                // and the underline is removed.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_colorMainBlue));
                ds.setUnderlineText(false);      //去除超链接的下划线
            }
        }, 10, 27, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_privacy_content.setText(builder);
        // Without LinkMovementMethod the TextView does not forward touches to the ClickableSpan,
        // and the link text would not respond.
        tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());

        // Only constructs the timer; nothing counts until a successful send calls start().
        time = new TimeCount(60000, 1000); //获取验证码
        phone_hint_text.getPaint().setFakeBoldText(true);
        login_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        login2_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //登录
        this.login_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The toggle is checked first, so permission and login are never reached while the
                // privacy terms are unaccepted.
                if (!is_checked) {
                    UIToast.showMessage("请先勾选 登录即代表您已经同意《Acme临床思维训练隐私政策》");
                } else {
                    /**
                     *
                     * 申请权限
                     */
                    boolean isPerTime = RxSPUtils.getBoolean(LoginActivity.this, "isPerTime");
                    // On the first press the isPerTime flag is false, so the press only requests
                    // storage permission with request code 0 and sets the flag. The login itself
                    // happens on a later press, or in onActivityResult on Android R and newer.
                    if (!isPerTime) {
                        String[] strings = PermissionUtils.PERMISSION_STORAGE;
                        PermissionUtils.checkPermissionsGroup(LoginActivity.this, strings, "存储", "保存状态信息", null, 0);
                        RxSPUtils.putBoolean(LoginActivity.this, "isPerTime", true);
                    } else {
                        // The visible layout decides the flow: the account layout logs in
                        // directly, otherwise the phone number is captured and the code screen is
                        // shown.
                        if (account_login_layout.getVisibility() == View.VISIBLE) {
                            onLogin();
                        } else {
                            userStr = quick_login_phone.getText().toString();
                            if (TextUtils.isEmpty(userStr)) {
                                UIToast.showMessage(R.string.label_login_19);
                                user.requestFocus();
                                return;
                            }
                            getVerify();
                        }
                    }
                }
            }
        });
        //动态监听输入框
        quick_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button at 11 or more trimmed characters, for example "138 0000 0000"
                // with spaces still counts as 13. Longer input enables the button but then fails
                // the 11-character check when the code is sent.
                if (quick_login_phone.getText().toString().trim().length() > 10) {
                    login_Button.setTextBG("1");
                    login_Button.setClickable(true);
                } else {
                    login_Button.setTextBG("0");
                    login_Button.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //验证码输入完成后登录
        pc_1.setOnInputListener(new PhoneCode.OnInputListener() {

            @Override
            public void onSucess(String code) {
                // passStr must be set before login() runs, because login reads it together with
                // the userStr captured when the button was pressed.
                passStr = code;
                login();
            }

            @Override
            public void onInput() {
            }
        });

        //动态监听输入框
        this.user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the account clears the password, so a password typed for one
                // account is never kept for another. This is also why the remembered password is
                // set after the account below.
                pass.setText("");
                // The password watcher uses the same condition, so the button is enabled only
                // while both trimmed fields are non-empty.
                if (user.getText().toString().trim().length() > 0 && pass.getText().toString().trim().length() > 0) {
                    login_Button.setTextBG("1");
                    login_Button.setClickable(true);
                } else {
                    login_Button.setTextBG("0");
                    login_Button.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //动态监听输入框
        this.pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (user.getText().toString().trim().length() > 0 && pass.getText().toString().trim().length() > 0) {
                    login_Button.setTextBG("1");
                    login_Button.setClickable(true);
                } else {
                    login_Button.setTextBG("0");
                    login_Button.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //读取配置信息记住密码
        isMemory = Utils.getIsMemory();
        // These hold the values that are written back through Utils after the branch, whichever
        // branch runs.
        String userName0;
        String passWord0;
        if (isMemory.equals(LoginActivity.YES)) {
            userName0 = Utils.getAccount();
            // The stored password is decoded twice from Base64 before it is shown. Setting it
            // after user.setText matters, because the account watcher clears the password field.
            passWord0 = Base64utils.getFromBase64(Base64utils.getFromBase64(Utils.getPassword()));
            user.setText(userName0);
            pass.setText(passWord0);
        } else {
            userName0 = Utils.getAccount();
            user.setText(userName0);
            // Moves the cursor to the end of the restored account. An empty account gives position
            // 0.
            user.setSelection(userName0.length()); //将光标移至文字末尾
            passWord0 = "";
        }
        // Writes back what was just resolved, so when remember is off the stored password becomes
        // the empty passWord0.
        Utils.saveAccount(userName0);
        Utils.savePassword(passWord0);
        Utils.saveIsMemory(isMemory);
        //密码登录界面及快速登录界面
        this.quick_login_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The button state is first set from the phone field. The setText calls below then
                // fire the watchers, which recompute it from the cleared fields.
                if (quick_login_phone.getText().toString().trim().length() > 10) {
                    login_Button.setTextBG("1");
                    login_Button.setClickable(true);
                } else {
                    login_Button.setTextBG("0");
                    login_Button.setClickable(false);
                }
                user.setText("");
                quick_login_phone.setText("");
                pc_1.setPhoneCode();
                // Switching forms hides the remember-password row, because the SMS flow never
                // stores a password.
                account_login_layout.setVisibility(View.GONE);
                quick_login_layout.setVisibility(View.VISIBLE);
                remember_the_password.setVisibility(View.GONE);
                quick_login_img.setVisibility(View.GONE);
                quick_login_text.setVisibility(View.VISIBLE);
            }
        });
        //快速登录界面与密码登录界面
        this.quick_login_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Mirrors the switch above but takes the account field as the condition. The
                // cleared fields then re-run the watchers.
                if (user.getText().toString().trim().length() > 0) {
                    login_Button.setTextBG("1");
                    login_Button.setClickable(true);
                } else {
                    login_Button.setTextBG("0");
                    login_Button.setClickable(false);
                }
                user.setText("");
                quick_login_phone.setText("");
                pc_1.setPhoneCode();
                account_login_layout.setVisibility(View.VISIBLE);
                quick_login_layout.setVisibility(View.GONE);
                remember_the_password.setVisibility(View.VISIBLE);
                quick_login_img.setVisibility(View.VISIBLE);
                quick_login_text.setVisibility(View.GONE);
            }
        });
        iv_login_check.setOnClickListener(view -> {
            // The assignment inside the condition flips is_checked and picks the matching image in
            // one step.
            iv_login_check.setImageResource((is_checked = !is_checked) ? R.mipmap.ic_radiobutton_select : R.mipmap.ic_radiobutton_unselect);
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

    private String str_logo;
    private String str_bg;

    /*切换到验证码输入界面并发送验证码*/
    private void getVerify() {
        // Sets the flag again so that the permission request is not shown once this flow has
        // started.
        RxSPUtils.putBoolean(mContext, "isPerTime", true);
        login_layout1.setVisibility(View.GONE);
        login_layout2.setVisibility(View.VISIBLE);
        // Shows the hint text followed by the phone number that the code is being sent to.
        pwd_ed_hint.setText(getString(R.string.label_login_14) + userStr);
        // Sends the first code through the same path as the resend control; the new View exists
        // only to satisfy the parameter, which is never read.
        send_verification_code_onclick(new View(mContext));
    }

    /*账号密码登录*/
    private void onLogin() {
        // As in getVerify, the permission-prompt flag is marked done whenever a login starts.
        RxSPUtils.putBoolean(mContext, "isPerTime", true);
        String url3 = "https://yun.provider.example/admin.php/chinical/Case_api"; // 密码登录URL地址
        remenber();
        final JSONObject loginObj = new JSONObject();
        try {
            loginObj.put("name", user.getText().toString());
            loginObj.put("password", pass.getText().toString());
            loginObj.put("not_pwd", "");
            loginObj.put("act", "userLogin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Requests can still be sent while an earlier one is pending, because the button is not
        // disabled here.
        OkGoUtils.post(url3, loginObj.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    // Every field is read from the data object. A missing key throws before the
                    // broadcast, so the activity stays open and the exception is only printed.
                    Utils.saveUid(obj.getJSONObject("data").getString("uid"));
                    Utils.saveAccount(obj.getJSONObject("data").getString("userAccount"));
                    Utils.savePassword(obj.getJSONObject("data").getString("password"));
                    // Both login flows record the same login type value.
                    Utils.saveLogin_type("2");
                    Utils.savePhone(obj.getJSONObject("data").getString("mobphone"));

                    // 绑定推送
                    bindPush();
                    // The broadcast carries no extras; receivers of ACTION_USER_INFOR read the
                    // values just saved through Utils.
                    Intent _intent = new Intent();
                    _intent.setAction(ActionEnum.ACTION_USER_INFOR.action);
                    mContext.sendBroadcast(_intent);   //广播
                    // Closes only after the identity has been stored and announced.
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindPush() {
    }

    public void remenber() {
        // The account is saved in both branches. The password is written only when the box is
        // checked, and an unchecked box leaves the stored password as it was.
        if (checkBox1.isChecked()) {
            Utils.saveAccount(user.getText().toString());
            Utils.savePassword(pass.getText().toString());
            Utils.saveIsMemory(YES);
        } else if (!checkBox1.isChecked()) {
            Utils.saveAccount(user.getText().toString());
            Utils.saveIsMemory(NO);
        }
    }

    public void login() {
        // Saves the account field and the remember choice first, as the other requests do.
        remenber();
        String url3 = "https://yun.provider.example/admin.php/chinical/Case_api"; // 快速登录URL地址
        final JSONObject loginObj = new JSONObject();
        try {
            // Uses userStr, captured when the button was pressed, rather than the current field
            // text.
            loginObj.put("phone", userStr);
            loginObj.put("verificationCode", passStr);
            loginObj.put("act", "fastLogin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post(url3, loginObj.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    Utils.saveUid(obj.getJSONObject("data").getString("uid"));
                    Utils.saveAccount(obj.getJSONObject("data").getString("username"));
                    // A code login stores an empty password and keeps the phone number that was
                    // entered, instead of reading both from the response.
                    Utils.savePassword("");
                    Utils.saveLogin_type("2");
                    Utils.savePhone(userStr);
                    Intent _intent = new Intent();
                    _intent.setAction(ActionEnum.ACTION_USER_INFOR.action);
                    mContext.sendBroadcast(_intent);   //广播
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*密码显示或隐藏*/
    public void lookPass(View view) {
        // HideReturnsTransformationMethod shows the characters, and PasswordTransformationMethod
        // masks them again.
        if (!passType) {
            iv_pwd.setImageResource(R.mipmap.pwd_open);
            pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passType = true;
        } else {
            passType = false;
            iv_pwd.setImageResource(R.mipmap.pwd_close);
            pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /*是否记住密码*/
    public void remeberPass(View view) {
        // Inverts the checkbox; remenber reads it at the time of the next request.
        if (!checkBox1.isChecked()) {
            checkBox1.setChecked(true);
        } else {
            checkBox1.setChecked(false);
        }
    }

    /**
     * 跳转服务用户协议页面
     *
     * @param view
     */
    public void startXieyi(View view) {
        runActivity(mContext, AgreementActivity.class);
    }

    /**
     * 跳转忘记密码页面
     *
     * @param view
     */
    public void startPass(View view) {
        runActivity(mContext, ForgetPassActivity.class);
    }

    /**
     * 跳转注册页面
     *
     * @param view
     */
    public void startRegist(View view) {
        runActivity(mContext, RegisterActivity.class);
    }

    // 监听点击键盘以外区域收起键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is checked for null before its window token is used.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                // Returns whether the keyboard was hidden, which decides if this touch counts as
                // handled.
                return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // The touch is not consumed when no keyboard was showing or nothing has focus.
        return false;
    }

    /**
     * 更新用户版本信息
     */
    private void updateUserVersion() {
        // Nothing is sent while no uid is stored.
        if (!Utils.getUid().isEmpty()) {
            String url4 = "https://www.provider.example/apptp/Home/AppApi/index";
            try {
                JSONObject loginObj0 = new JSONObject();
                loginObj0.put("act", "updateUserVersion");
                loginObj0.put("uid", Utils.getUid());
                loginObj0.put("version", "Android");
                loginObj0.put("cid", Utils.getAccount());
                loginObj0.put("new", "1");
                loginObj0.put("belongto_app", "3");
                // Both requests carry the same fields apart from act. The responses are only
                // logged, and a failure in one does not stop the other.
                OkGoUtils.post(url4, loginObj0.toString(), new CommonStringCallback() {
                    @Override
                    protected void onSuccess(String body) {
                        Log.v("TAG", body);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The second request goes to another endpoint with the updateThinkUserInfo action.
            String url = "https://yun.provider.example/admin.php/AndroidGpApi/index";
            try {
                JSONObject loginObj0 = new JSONObject();
                loginObj0.put("act", "updateThinkUserInfo");
                loginObj0.put("uid", Utils.getUid());
                loginObj0.put("version", "Android");
                loginObj0.put("cid", Utils.getAccount());
                loginObj0.put("new", "1");
                loginObj0.put("belongto_app", "3");
                OkGoUtils.post(url, loginObj0.toString(), new CommonStringCallback() {
                    @Override
                    protected void onSuccess(String body) {
                        Log.v("TAG", body);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the code passed to checkPermissionsGroup by the login button.
        if (requestCode == 0) {
            // The sign-in resumes automatically from here only on Android R and newer. On older
            // versions the user presses the button again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                hasPermission();
            }
        }
    }

    private void hasPermission() {
        // Repeats the login button's branch, so the flow resumes in whichever form is visible.
        if (account_login_layout.getVisibility() == View.VISIBLE){
            onLogin();
        } else {
            userStr = quick_login_phone.getText().toString();
            // An empty phone number shows a toast and moves focus to the account field, and then
            // nothing is sent.
            if (TextUtils.isEmpty(userStr)) {
                UIToast.showMessage(R.string.label_login_19);
                user.requestFocus();
                return;
            }
            getVerify();
        }
    }
}
