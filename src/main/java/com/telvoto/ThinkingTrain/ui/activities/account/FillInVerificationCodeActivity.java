/*
 * Collects a four-part SMS code for the phone number passed in, then hands the phone and the
 * joined code to SetPasswordActivity. initBefore starts a 60-second countdown on tv_timer, moves
 * focus through the four input boxes, and lets the last box toggle the next-step button. Once the
 * countdown ends, tapping tv_timer asks for a new SMS. A reply with status 1 restarts the
 * countdown on a new Timer stored in the shared timer field, and onDestroy cancels that timer.
 * Timer ticks run off the UI thread and post every view change back through runOnUiThread.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoto.ThinkingTrain.R;

import java.util.Timer;
import java.util.TimerTask;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class FillInVerificationCodeActivity extends BaseActivity {

    /**
     * 上一个界面传来的手机号
     */
    private String phoneStr;
    /**
     * 手机号 view
     */
    @BindView(R.id.vc_phone_number)
    TextView vc_phone_number;

    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.btn_next_step)
    RoundedButton btn_next_step;


    /**
     * Shared by the first countdown and any restarted one. Each task cancels this field when it
     * reaches zero, and onDestroy cancels whichever Timer is current.
     */
    Timer timer ;

    @BindView(R.id.et1)
    EditText et1;

    @BindView(R.id.et2)
    EditText et2;

    @BindView(R.id.et3)
    EditText et3;

    @BindView(R.id.et4)
    EditText et4;



    @Override
    protected boolean initArgs(Bundle bundle) {

        // Expects a non-null bundle from the caller. If the "phoneStr" key is missing, phoneStr
        // stays null, and both the displayed number and any resend request carry null.
        phoneStr = bundle.getString("phoneStr");
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        //设置标题
        getTitleBar().setTitle(R.string.label_register_7);
        //回退事件
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置要显示的电话号

        vc_phone_number.setText(phoneStr);



        //倒计时
        timer = new Timer();
        // seconds belongs to this task alone, so a restarted countdown begins again from 60 on its
        // own task instead of reusing this count.
        TimerTask task = new TimerTask() {
            int seconds = 60;
            @Override
            public void run() {
                // The decrement comes before the test. With a delay of 0, the first tick turns 60
                // into 59 and shows 59 at once. After 59 more one-second ticks, seconds reaches 0
                // and the else branch resets the label, roughly 59 seconds after start.
                seconds--;
                if (seconds > 0) {
                    // TimerTask.run executes on the Timer's own background thread, and Android
                    // views may only be changed on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_timer.setText(seconds+getString(R.string.label_forgetpass_8));
                            tv_timer.setTextColor(getResources().getColor(R.color.app_colorMainGray));
                            // While the countdown runs, tv_timer is not clickable, so
                            // onViewClicked cannot start a resend until it reaches zero.
                            tv_timer.setClickable(false);
                        }
                    });
                } else {
                    // Cancelling stops further ticks, so seconds never goes below 0 and the label
                    // stays in its resend state.
                    timer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_timer.setText(getString(R.string.label_forgetpass_3));
                            tv_timer.setTextColor(getResources().getColor(R.color.app_colorMainBlue));
                            tv_timer.setClickable(true);
                        }
                    });
                }
            }
        };
        // No initial delay, with one tick every 1000 ms.
        timer.schedule(task, 0, 1000);


        // Each box's watcher moves focus to the next box once it holds any text. For example,
        // typing "7" into et1 jumps to et2. Clearing a box does not move focus back.
        et1.requestFocus();
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et1.getText().toString())) {
                    et2.requestFocus();
                }
            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et2.getText().toString())) {
                    et3.requestFocus();
                }
            }
        });
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et3.getText().toString())) {
                    et4.requestFocus();
                }
            }
        });
        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only et4's text enables or disables the button, so the button can be active
                // while an earlier box is empty. That is why onViewClicked checks all four boxes
                // again.
                if (!TextUtils.isEmpty(et4.getText().toString())) {
                    btn_next_step.setTextBG("1");
                    btn_next_step.setClickable(true);
                }else {
                    btn_next_step.setTextBG("0");
                    btn_next_step.setClickable(false);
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

    /**
     * 验证码
     */
    private String verificationCode;
    /**
     * Both tv_timer and btn_next_step are routed here by the binding class, and the switch tells
     * them apart by view id.
     */
    @OnClick({R.id.tv_timer,R.id.btn_next_step})
    public void onViewClicked(View view) {
        //点击倒计时控件激活获取验证码操作
            switch (view.getId()) {
                case R.id.btn_next_step:
                //校验验证码
                boolean et1B = !TextUtils.isEmpty(et1.getText().toString());
                boolean et2B = !TextUtils.isEmpty(et2.getText().toString());
                boolean et3B = !TextUtils.isEmpty(et3.getText().toString());
                boolean et4B = !TextUtils.isEmpty(et4.getText().toString());
                // All four boxes must be non-empty. Their texts are joined with no separator, so
                // "1", "2", "3", "4" becomes "1234". A box holding more than one character
                // contributes all of it.
                if (et1B && et2B && et3B && et4B) {
                    verificationCode = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneStr",phoneStr);
                    bundle.putString("verificationCode",verificationCode);
                    runActivity(mContext,SetPasswordActivity.class,bundle);
                    // Closing this screen after starting the next one means going back from
                    // SetPasswordActivity does not return here. Destroying the screen also runs
                    // onDestroy, which stops the timer.
                    finish();
                }else {
                    UIToast.showMessage("验证码不能为空~");
                }

                break;
                case R.id.tv_timer:
                // A resend uses the number received in initArgs, not anything typed on this
                // screen.
                getVerificationCode(phoneStr);
                break;
        }
    }


    /**
     * Builds a JSON body with the phone, act "sendSms" and source "uregister", and posts it.
     * JSONObject.put only throws for a null key or a non-finite number, and neither can occur with
     * these string values.
     */
    private void getVerificationCode(String phoneNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone",phoneNum);
            jsonObject.put("act","sendSms");
            jsonObject.put("source","uregister");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://case-api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {

                try {
                    JSONObject jsonObject1 = new JSONObject(s);
                    // getInt throws if status is missing or not numeric. The catch below then
                    // swallows it, so neither the countdown nor the label changes.
                    int status = jsonObject1.getInt("status");
                    if (status == 1) {
                        // The running countdown is cancelled and the field replaced by a new
                        // Timer, which the task below cancels when it reaches zero.
                        timer.cancel();
                        timer = new Timer();
                        TimerTask task = new TimerTask() {
                            int seconds = 60;
                            @Override
                            public void run() {
                                seconds--;
                                if (seconds > 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_timer.setText(seconds+""+getString(R.string.label_forgetpass_8));
                                            tv_timer.setTextColor(getResources().getColor(R.color.app_colorMainGray));
                                            tv_timer.setClickable(false);
                                        }
                                    });
                                } else {
                                    timer.cancel();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_timer.setText(getString(R.string.label_forgetpass_3));
                                            tv_timer.setTextColor(getResources().getColor(R.color.app_colorMainBlue));
                                            tv_timer.setClickable(true);
                                        }
                                    });
                                }
                            }
                        };
                        timer.schedule(task, 0, 1000);
                    } else {
                        //其他状态码
                        //设置文本恢复原样
                        tv_timer.setText(getString(R.string.label_register_2));
                        //弹出提示
                        UIToast.showMessage(jsonObject1.getString("errorMessage"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fill_in_verification_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel may be called again without effect, so cancelling a countdown that already
        // stopped itself at zero does nothing here.
        timer.cancel();
    }



}
