/*
 * Decides, at launch, whether the user reaches the main screen, an app update or the privacy
 * consent dialog. onCreate closes a duplicate launcher instance, then checkNet polls until some
 * network is connected and calls checkVersion, which posts a version request. The reply is checked
 * in a fixed order: mandatory update, optional update, privacy consent, and then either a
 * one-second pause before MainActivity or the guide pages whose last page shows a start button.
 * Request failures and unreadable replies go back through checkNet, sharing its retry counter and
 * its throttled "no network" toast.
 */
package com.telvoto.ThinkingTrain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.click.guide.guide_lib.GuideCustomViews;
import com.click.guide.guide_lib.interfaces.CallBack;
import com.telvoto.ThinkingTrain.ui.activities.web.WebActivity;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseApplication;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.SystemUtil;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.dialog.PrivacyAgreement;
import me.sunlight.sdk.common.widget.toast.UIToast;
import me.sunlight.sdk.common.widget.update.UpdateAppManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallBack so the guide view can report page changes that show or hide the start
 * button.
 */
public class LunchActivity extends Activity implements CallBack {

    /**
     * Guide pages in display order; reaching the last one makes the start button visible.
     */
    private final int[] mPageImages ={ R.mipmap.lunch01, R.mipmap.lunch02, R.mipmap.lunch03, R.mipmap.lunch04};
    /**
     * Indicator images handed to the guide view together with the pages.
     */
    private final int[] mGuidePoint ={ R.mipmap.lunchselectcolor, R.mipmap.lunchunselectcolor};
    GuideCustomViews  guide_CustomView;
    TextView start_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the first frame is drawn, so none shows behind the
        // launch content.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // Not being the task root while started as the launcher's MAIN entry means the app already
        // has a task; finishing returns the user to it instead of stacking a second launch screen.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        checkNet();
    }
    /**
     * Failure count shared by checkNet and the request's onError; a toast appears only when it is
     * a multiple of 10, so on failures 1, 11, 21 and so on (counts 0, 10, 20 before incrementing).
     */
    private int times = 0;
    /**
     * Set when "later" is tapped on the optional update: the reply is then read again as for an
     * up-to-date app.
     */
    private boolean updateLater = false;
    /** Posts checkNet's retries; onDestroy removes them. */
    private final Handler handler = new Handler();
    // Checks the version once connected; otherwise retries every second.
    private void checkNet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            checkNet();
        } else {
            // Any network in the CONNECTED state is enough; checkVersion is called and the method
            // returns, so no retry is posted.
            NetworkInfo[] netinfo= cm.getAllNetworkInfo();
            if (netinfo != null && netinfo.length>0) {
                for (int i=0;i < netinfo.length;i++){
                    if (netinfo[i].getState() == NetworkInfo.State.CONNECTED){
                        checkVersion();
                        return;
                    }
                }
            }
        }
        if (times % 10 == 0) {
            UIToast.showMessage("无网络");
        }
        times++;
        // Posted on the field handler so that onDestroy can remove a pending retry.
        handler.postDelayed(new Runnable() {
            public void run() {
                checkNet();
            }
        }, 1000);
    }

    /**
     * Must run after setContentView(activity_lunch), since both views are looked up in that
     * layout.
     */
    public void initWidget() {
        start_text = findViewById(R.id.start_text);
        start_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LunchActivity.this, MainActivity.class));
                finishAfterTransition();
                // A non-empty start flag makes later launches skip the guide and go straight to
                // MainActivity.
                Utils.saveStart("1");
            }
        });
        guide_CustomView = findViewById(R.id.guide_CustomView);
        guide_CustomView.dip2px(0);
        // Passing this as the CallBack connects the guide's page reports to the methods below.
        guide_CustomView.setData(mPageImages, mGuidePoint, this);
    }

    @Override
    public void callSlidingPosition(int i) {
        // Each slide report hides the button; callSlidingLast shows it again, so it stays visible
        // only on the last page.
        start_text.setVisibility(View.GONE);
    }

    @Override
    public void callSlidingLast() {
        start_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickLastListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guide view is set only when the guide layout was shown; on other paths the field is
        // still null.
        if (guide_CustomView != null) {
            guide_CustomView.clear();
        }
        EventBus.getDefault().unregister(this);
        // Removes any retry still queued by checkNet, so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }


    private void checkVersion() {
        // Request body is the JSON text {"act":"getVersion","type":"1"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "getVersion");
            jsonObject.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://api.portal.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            public void onError(Response<String> response) {
                // Shares checkNet's counter, so request failures and missing networks are
                // throttled together.
                if (times % 10 == 0) {
                    UIToast.showMessage("无网络");
                }
                times++;
                // When a network is connected, checkNet sends the request again at once; the
                // one-second delay applies only while no network is connected.
                checkNet();
            }

            @Override
            protected void onSuccess(String result) {
                JSONObject data;
                try {
                    // Each of these keys is required; a missing key or wrong type throws
                    // JSONException and the reply is treated as a failed request below.
                    JSONObject j = new JSONObject(result);
                    data = j.getJSONObject("data");
                    String the_latest_version = data.getString("the_latest_version");
                    String mini_compatibility_version = data.getString("mini_compatibility_version");
                    JSONArray desc = data.getJSONArray("desc");
                    String apkUrl = data.getString("apkUrl");
                    String privacy_version = data.getString("privacy_version");
                    // The desc entries, in order, become the notes shown in the update dialog.
                    List<String> updateTip = new ArrayList<String>();
                    for (int i = 0; i < desc.length(); i++) {
                        updateTip.add(desc.getString(i));
                    }

                    // Each version is compared with the current one part by part as numbers, for
                    // example "1.2.10" is newer than "1.2.9" and "1.2.0" the same as "1.2"; the codes
                    // are the signs of those comparisons, so the current version's own code is 0.
                    String current_version = SystemUtil.getVerName(LunchActivity.this);
                    int latest_version_code = SystemUtil.compareVersion(the_latest_version, current_version);
                    int mini_version_code = SystemUtil.compareVersion(mini_compatibility_version, current_version);
                    // Example: current "1.2.0", minimum "1.1", latest "1.3" give mini_version_code
                    // -1 and latest_version_code 1, so only the optional update is offered.
                    int current_version_code = 0;
                    // Only the optional branch is cleared this way; a minimum-version check still
                    // forces the mandatory update.
                    if (updateLater) {
                        latest_version_code = current_version_code;
                    }
                    // Below the minimum compatible version the update is mandatory. Below the
                    // latest version it is optional. An up-to-date app, or one whose optional
                    // update was put off, moves on to the privacy checks.
                    if (current_version_code < mini_version_code) {
                        UpdateAppManager updateAppManager = new UpdateAppManager(LunchActivity.this, apkUrl);
                        updateAppManager.mustUpdate(updateTip, the_latest_version);
                    } else if (current_version_code < latest_version_code) {
                        UpdateAppManager updateAppManager = new UpdateAppManager(LunchActivity.this, apkUrl);
                        // Tapping "later" re-runs this handler with the same reply text, so no
                        // second request is sent.
                        updateAppManager.setOnLater(new Runnable() {
                            @Override
                            public void run() {
                                updateLater = true;
                                onSuccess(result);
                            }
                        });
                        updateAppManager.freeUpdate(updateTip, the_latest_version);
                    } else if (TextUtils.isEmpty(Utils.getPrivacyVersion())) {
                        dialog();
                        Utils.savePrivacyVersion(privacy_version);
                    } else if (Integer.parseInt(Utils.getPrivacyVersion()) < Integer.parseInt(privacy_version)) {
                        dialog();
                        Utils.savePrivacyVersion(privacy_version);
                        // The old consent does not cover the raised version: asked until agreed.
                        Utils.savePrivacy("");
                    } else if (!Utils.getPrivacy().equals("1")) {
                        dialog();
                    } else if (Utils.getStart().length() > 0) {
                        // The sleep runs inside the runnable posted to the UI thread, so the
                        // launch screen stays for about a second before MainActivity opens.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1000);
                                            startActivity(new Intent(LunchActivity.this, MainActivity.class));
                                            finishAfterTransition();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else {
                        // First use: the guide is shown full screen in portrait;
                        // requestWindowFeature has to come before setContentView, which Android
                        // requires.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        setContentView(R.layout.activity_lunch);
                        initWidget();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // A reply that cannot be read is retried as a failed request.
                    onError(null);
                }
            }
        });
    }

    /**
     * The popup ignores the back key and outside touches, so the user has to tap agree or cancel.
     */
    private void dialog() {
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).maxHeight(1200).
                asCustom(new PrivacyAgreement(this, R.layout.dialog_privacy_agreement) {
                    @Override
                    protected void initPopupContent() {
                        super.initPopupContent();
                        TextView tv_privacy_content = findViewById(R.id.tv_privacy_content);
                        TextView tv_cancel = findViewById(R.id.tv_cancel);
                        TextView tv_agreement = findViewById(R.id.tv_agreement);
                        // Holds the consent text; the clickable spans set below are placed at
                        // character offsets in it.
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(" 欢迎您使用临床思维训练系统！\n临床思维训练是由示例医学教育科技发展研究中心(以下简称“我们”)研发和运营的在线临床诊疗模拟系统，我们将通过《临床思维训练用户协议》和《临床思维训练隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。\n为了向您提供视频观看、互动（点赞分享）等服务，我们需要收集您的观看历史、设备信息、操作日志等个人信息;\n您可以在个人中心页面访问、更正、删除您的个人信息并管理您的授权;\n我们会采用业界领先的安全技术保护好您的个人信息。未经您的授权同意，我们不会主动向任何第三方共享您的个人信息，您可以通过《第三方SDK收集使用信息说明》了解我们接入第三方SDK的情况。\n请您务必在使用我们的服务前阅读前述法律文件，如您同意，请点击\"同意\"开始接受我们的服务。");
                        // Opens the agreement page in WebActivity, passing a title and the page
                        // address under the key "aid".
                        ClickableSpan item1 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", getString(R.string.label_setting_14));
                                bundle.putString("aid", "https://www.portal.example/do/alonepage.php?id=99"); // 用户协议
                                WebActivity.runActivity(LunchActivity.this, WebActivity.class, bundle);
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Draws the link in the app's main blue without an underline;
                                // item2 and item3 use the same style.
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.app_colorMainBlue));//设置额外的绘制方式
                                ds.setUnderlineText(false);
                            }
                        };
                        // Opens the privacy policy page the same way as item1.
                        ClickableSpan item2 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", getString(R.string.label_setting_15));
                                bundle.putString("aid", "https://www.portal.example/do/alonepage.php?id=98"); // 隐私政策
                                WebActivity.runActivity(LunchActivity.this, WebActivity.class, bundle);
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.app_colorMainBlue));//设置额外的绘制方式
                                ds.setUnderlineText(false);
                            }
                        };
                        // Opens the third-party SDK page the same way as item1.
                        ClickableSpan item3 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", getString(R.string.label_login_30));
                                bundle.putString("aid", "https://www.portal.example/do/alonepage.php?id=100"); // 第三方SDK
                                WebActivity.runActivity(LunchActivity.this, WebActivity.class, bundle);
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.app_colorMainBlue));//设置额外的绘制方式
                                ds.setUnderlineText(false);
                            }
                        };
                        // The offsets are fixed positions in the text appended above; editing text
                        // before or inside a range changes which characters act as the link.
                        builder.setSpan(item1, 70, 82, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.setSpan(item2, 83, 95, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.setSpan(item3, 278, 294, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_privacy_content.setText(builder);
                        tv_privacy_content.setLineSpacing(10, 1.0f);
                        // Without LinkMovementMethod, taps on the ClickableSpans would never reach
                        // their onClick.
                        tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining ends the process, so the app cannot be used without
                                // agreeing.
                                dismiss();
                                finish();
                                System.exit(0);
                            }
                        });
                        tv_agreement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                // Stores the "1" that the onSuccess check compares against, so the
                                // next launch skips the dialog.
                                Utils.savePrivacy("1");
                                // Cloud channel setup starts here, only after the user has agreed.
                                BaseApplication.getInstance().initCloudChannel(getApplicationContext());
                                // The same choice as the last two branches of onSuccess: pause and
                                // open MainActivity, or show the guide pages.
                                if (Utils.getStart().length()> 0) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(1000);
                                                        startActivity(new Intent(LunchActivity.this, MainActivity.class));
                                                        finishAfterTransition();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    }).start();
                                } else {
                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    setContentView(R.layout.activity_lunch);
                                    initWidget();
                                }
                            }
                        });
                    }
                }).show();
    }

}
