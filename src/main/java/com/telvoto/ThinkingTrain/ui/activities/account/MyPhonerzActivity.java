/*
 * Confirms a new phone number with a four-digit SMS code. The number comes from the launch bundle
 * and is shown at the top. It is sent both when requesting a code (sendSms) and when submitting
 * one (updatePhone). Four one-character fields pass focus forward as they fill, and the last one
 * submits the joined code once all four hold text. A one-second Timer held in a field drives a
 * 60-step countdown on tv_timer that keeps the resend action disabled; it is restarted after each
 * accepted code request and cancelled in onDestroy.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;
import com.lzy.okgo.model.Response;

import java.util.Timer;
import java.util.TimerTask;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPhonerzActivity extends BaseActivity {

    @Override
    protected boolean initArgs(Bundle args) {
        // Bundle.getString returns null when new_phone is absent, which would leave phone null
        // instead of the empty default.
        phone = args.getString("new_phone");
        return super.initArgs(args);
    }

    @BindView(R.id.vc_phone_number)
    TextView vc_phone_number;
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.et1)
    EditText et1;
    @BindView(R.id.et2)
    EditText et2;
    @BindView(R.id.et3)
    EditText et3;
    @BindView(R.id.et4)
    EditText et4;

    /**
     * The number being confirmed: taken from the launch bundle, sent with both requests, and saved
     * locally once the change succeeds.
     */
    private String phone = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_phonerz;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_hasphone_19);
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPhonerzActivity.this.finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        vc_phone_number.setText(phone);

        // Focus starts on the first digit field so typing can begin at once.
        et1.requestFocus();

        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Moves focus to the next field as soon as this one holds any text. Focus does not
                // move back when text is deleted, and the text length is not checked here.
                if (!TextUtils.isEmpty(et1.getText().toString())) {
                    et2.requestFocus();
                }
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(et2.getText().toString())) {
                    et3.requestFocus();
                }
            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(et3.getText().toString())) {
                    et4.requestFocus();
                }
            }
        });

        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submits only when all four fields are non-empty. The check runs on every change
                // to et4, so retyping et4 after a failed attempt sends another request while the
                // other three stay filled.
                if (!TextUtils.isEmpty(et4.getText().toString()) && !TextUtils.isEmpty(et1.getText().toString()) && !TextUtils.isEmpty(et2.getText().toString()) && !TextUtils.isEmpty(et3.getText().toString())) {
                    hideKeyboard();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("uid", Utils.getUid());
                        jsonObject.put("phone", phone);
                        // The code is the four fields joined in order; for example, 1, 2, 3 and 4
                        // give "1234".
                        jsonObject.put("verificationCode", et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString());
                        jsonObject.put("act", "updatePhone");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            // Only defers to the shared callback's error handling.
                            super.onError(response);
                        }

                        @Override
                        protected void onSuccess(String body) {
                            // The status is not checked. A body with msg saves the number and
                            // closes the screen. If msg is missing, getString throws before
                            // savePhone, so nothing is saved and the screen stays open.
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                UIToast.showMessage(jsonObject.getString("msg"));
                                Utils.savePhone(phone);
                                MyPhonerzActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        tv_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests a code for the same number shown at the top. Each countdown tick marks
                // this view unclickable until the count ends.
                getVerificationCode(phone);
            }
        });
    }

    /**
     * Reads the window token before clearing focus. A null token means the field is not attached
     * to a window, and nothing is hidden.
     */
    private void hideKeyboard() {
        // 隐藏当前窗口的软键盘
        IBinder token = et4.getWindowToken();
        et4.clearFocus();
        if (token!=null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm!=null)
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shared by the countdown tasks, getVerificationCode and onDestroy. Each task's final cancel
     * reads this field, not the Timer that scheduled it, so replacing the field redirects that
     * cancel.
     */
    Timer timer;

    @Override
    protected void initData() {
        super.initData();

        // A countdown starts as soon as the screen loads, so resending is locked for the first
        // minute.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            // Counts down from 60, and the first run happens at delay 0. The ticks show 59 down to
            // 1, one second apart. On the 60th tick, about 59 seconds in, time reaches 0, the
            // Timer is cancelled and tv_timer is re-enabled.
            int time = 60;

            @Override
            public void run() {
                time--;
                if (time > 0) {
                    // A TimerTask runs on the Timer's own thread, so every view change is posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_timer.setText(time + getString(R.string.label_forgetpass_8));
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
        }, 0, 1000);
    }

    private void getVerificationCode(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("act", "sendSms");
            jsonObject.put("source", "updatephone");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Only status 1 restarts the countdown; any other value leaves the current
                    // Timer running as it is.
                    if (jsonObject.getInt("status") == 1) {
                        // Cancels the running countdown and replaces the Timer held in the field.
                        // The cancel inside the task reads that field, so it stops this Timer when
                        // the count reaches 0.
                        timer.cancel();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            int time = 60;

                            @Override
                            public void run() {
                                time--;
                                if (time > 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_timer.setText(time + getString(R.string.label_forgetpass_8));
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
                        }, 0, 1000);
                    } else {
                        // On refusal, the label is reset to label_hasphone_8 and the server's
                        // errorMessage is shown. If errorMessage is absent, getString throws, and
                        // the catch only prints the error.
                        tv_timer.setText(getString(R.string.label_hasphone_8));
                        UIToast.showMessage(jsonObject.getString("errorMessage"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks from posting updates to this finished activity's
        // views.
        timer.cancel();
    }
}
