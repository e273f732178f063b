/*
 * Hosts a DWebView page and exposes a JsApi object whose methods the page calls to open native
 * screens, show toasts or close the page. initArgs reads the URL, title, ids and two source flags
 * from the bundle. initBefore and initWidget then use the stored title and URL, so initArgs must
 * have run first. The id fields start from the bundle, and bridge calls fill them from the page's
 * JSON only where they are still empty; new bundles pass them on to later screens. Every bridge
 * method first echoes its argument to the page's handler, and most then post their UI work to the
 * main thread.
 */
package com.telvoto.ThinkingTrain.ui.activities.web;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dsbridge.CompletionHandler;
import com.telvoto.ThinkingTrain.dsbridge.DWebView;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.ui.activities.about.Contact_usActivity;
import com.telvoto.ThinkingTrain.ui.activities.notes.CreateNoteActivity;
import com.telvoto.ThinkingTrain.ui.activities.task.TaskIntroductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Training_recordActivity;
import com.telvoto.ThinkingTrain.ui.activities.trainingResult.AnswerSituationActivity;

import java.util.ArrayList;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.app.RxActivityUtils;
import me.sunlight.sdk.common.util.AndroidBug5497Workaround;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于 DWebView 的 JS 交互页面
 */
public class WebBridgeActivity extends BaseActivity {
    // 数据传递的key
    public static final String URL_DELIVERY_KEY = "URL_DELIVERY_KEY";
    public static final String DELIVERY_TITLE_KEY = "DELIVERY_TITLE_KEY";
    // 用于页面数据同步
    public static final String DELIVERY_ID_KEY = "DELIVERY_ID_KEY";
    public static final String DELIVERY_CASEID_KEY = "DELIVERY_CASEID_KEY";
    public static final String DELIVERY_LEARN_RECORD_KEY = "DELIVERY_LEARN_RECORD_KEY";
    /**
     * The values of DELIVERY_ID_KEY through this key are the same literal strings answerSituation
     * uses when it forwards the ids, so the ids keep the same key names from screen to screen.
     */
    public static final String DELIVERY_PORTVIEW_KEY = "DELIVERY_PORTVIEW_KEY";
    // 页面来源标记
    public static final String DELIVERY_SCORE_LIST_KEY = "DELIVERY_SCORE_LIST_KEY";
    /**
     * Both source flags steer trainAgain, and the note-or-ask flag is checked first, so it wins
     * when both are set.
     */
    public static final String DELIVERY_IS_FROM_NOTEORASK_KEY = "DELIVERY_IS_FROM_NOTEORASK_KEY";

    // 地址
    private String url;
    /**
     * Empty when the bundle has no title; onPageFinished replaces it with any non-empty title from
     * the loaded page.
     */
    private String title;
    // JS 交互
    @BindView(R.id.webview)
    DWebView mDWebView;
    // 页面来源
    private boolean isFromScoreList = false;
    private boolean isFromNoteOrAsk = false;

    /**
     * @param bundle 初始化参数
     * @return 是否初始化成功
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing key falls back to an empty string, so a missing key and a blank value both
        // count as empty in the bridge's TextUtils.isEmpty checks.
        url = bundle.containsKey(URL_DELIVERY_KEY) ? bundle.getString(URL_DELIVERY_KEY) : "";
        exam_id = bundle.containsKey(DELIVERY_ID_KEY) ? bundle.getString(DELIVERY_ID_KEY) : "";
        case_bank_id = bundle.containsKey(DELIVERY_CASEID_KEY) ? bundle.getString(DELIVERY_CASEID_KEY) : "";
        learn_records_id = bundle.containsKey(DELIVERY_LEARN_RECORD_KEY) ? bundle.getString(DELIVERY_LEARN_RECORD_KEY) : "";
        title = bundle.containsKey(DELIVERY_TITLE_KEY) ? bundle.getString(DELIVERY_TITLE_KEY) : "";
        sicker_portView_url = bundle.containsKey(DELIVERY_PORTVIEW_KEY) ? bundle.getString(DELIVERY_PORTVIEW_KEY) : "";
        // 页面来源
        isFromScoreList = bundle.containsKey(DELIVERY_SCORE_LIST_KEY) && bundle.getBoolean(DELIVERY_SCORE_LIST_KEY);
        isFromNoteOrAsk = bundle.containsKey(DELIVERY_IS_FROM_NOTEORASK_KEY) && bundle.getBoolean(DELIVERY_IS_FROM_NOTEORASK_KEY);
        return super.initArgs(bundle);
    }

    /**
     * 初始化Window
     */
    @Override
    protected void initBefore() {
        super.initBefore();
        ///处理bug
        AndroidBug5497Workaround.assistActivity(this);
        getTitleBar().setTitle(title);
        // The back arrow steps back through the page history first and finishes the activity only
        // when there is no history left, the same rule onKeyDown applies to the back key.
        getTitleBar().setLeftClickListener(v -> {
            if (mDWebView.canGoBack()) {
                mDWebView.goBack();
            } else {
                finish();
            }
        });
        // 可调试版本中启用 WebView 远程调试
        DWebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    // 初始化组件
    @Override
    protected void initWidget() {
        // The bridge object is registered before the first loadUrl, so the page's scripts can
        // reach JsApi once they run.
        super.initWidget();
        // 添加 JSBridge 设置类 对象
        mDWebView.addJavascriptObject(new JsApi(), null);
        // 设置默认地址
        mDWebView.loadUrl(url);

        // 重新设置WebViewClient 用于加载框的显示和消失
        mDWebView.setWebViewClient(new WebViewClient() {

            // Shows the loading dialog on each page start; onPageFinished hides it, so the two
            // calls must stay paired.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 显示加载状态
                showLoadingDialog(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page's own title, when it has one, replaces the title from the bundle; an
                // empty page title keeps the previous one.
                String loadTitle = view.getTitle();
                if (!TextUtils.isEmpty(loadTitle)) {
                    getTitleBar().setTitle(loadTitle);
                }
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_bridge;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading about:blank unloads the current page once the activity is gone; destroy then
        // releases the web view and the bridge object it holds.
        mDWebView.loadUrl("about:blank");
        mDWebView.destroy();
    }

    @Override
    public void onResume() {
        // The web view gets the lifecycle event ahead of the base class, in onResume and in
        // onPause alike.
        mDWebView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mDWebView.onPause();
        super.onPause();
    }

    // 返回键优先在网页内后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when the page has history to go back to; otherwise the
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDWebView.canGoBack()) {
            mDWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These ids are set in initArgs and may be filled later inside bridge calls, which run off the
     * main thread. The runOnUiThread tasks then read them.
     */
    public String exam_id;
    public String case_bank_id;
    public String learn_records_id;
    public String sicker_portView_url;

    /**
     * JS 交互接口
     */
    public class JsApi {

        /**
         * 返回
         * @param data
         * @param handler
         */
        @JavascriptInterface
        public void onBackPress(Object data, CompletionHandler<String> handler) {
            // Echoes the argument back to the page, then posts onBackPressed to the main thread,
            // because bridge methods are called off it.
            handler.complete(data.toString());
            runOnUiThread(() -> onBackPressed());
        }

        /**
         * 获取笔记数据
         * @param data
         * @param handler
         */
        @JavascriptInterface
        public void addNote(Object data, CompletionHandler<String> handler) {
            // The handler is completed before parsing, so the page gets its answer even when the
            // data is not valid JSON.
            handler.complete(data.toString());

            try {
                // A case_bank_id from the bundle takes priority, and the page's value is used only
                // while the field is empty; once set, it stays for later calls. If the JSON is
                // invalid or lacks the key, the exception is only logged, and the note screen
                // still opens with the current, possibly empty, id.
                JSONObject jsonObject = new JSONObject(data.toString());
                if (TextUtils.isEmpty(case_bank_id)) {
                    case_bank_id = jsonObject.getString("case_bank_id");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                // 做新增笔记的界面数据交互和显示
                Bundle bundle = new Bundle();
                bundle.putString("DELIVERY_ID_KEY", case_bank_id);
                // The raw page data goes along whole, beside the id.
                bundle.putString("DELIVERY_DATA_KEY", data.toString());
                CreateNoteActivity.runActivity(mContext, CreateNoteActivity.class, bundle);
            });
        }

        @JavascriptInterface
        public void addquestion(Object data, CompletionHandler<String> handler) {
            // Shows the page's text as a toast, then hides the soft keyboard and drops the web
            // view's focus, all on the main thread.
            handler.complete(data.toString());
            // 发布完成
            runOnUiThread(() -> {
                //做吐丝处理
                UIToast.showMessage(data.toString());
                // 隐藏软键盘并清除焦点
                ArrayList<View> views = new ArrayList<>();
                Utils.hideSoftKeyboard(WebBridgeActivity.this.mContext, views);
                if (mDWebView.hasFocus()) {
                    mDWebView.clearFocus();
                }
            });
        }

        /**
         * 答题情况
         * @param data
         * @param handler
         */
        @JavascriptInterface
        public void answerSituation(Object data, CompletionHandler<String> handler) {
            handler.complete(data.toString());
            try {
                // Each field is taken from the JSON only while it is empty, and the img key fills
                // sicker_portView_url. getString throws on a missing key, so parsing stops there
                // and leaves the later fields unchanged, but the answer screen opens anyway. For
                // example, with exam_id set from the bundle and data {"case_bank_id":"7"},
                // case_bank_id becomes 7. The next lookup then throws if learn_records_id is
                // empty.
                JSONObject jsonObject = new JSONObject(data.toString());
                if (TextUtils.isEmpty(exam_id)) {
                    exam_id = jsonObject.getString("exam_id");
                }
                if (TextUtils.isEmpty(case_bank_id)) {
                    case_bank_id = jsonObject.getString("case_bank_id");
                }
                if (TextUtils.isEmpty(learn_records_id)) {
                    learn_records_id = jsonObject.getString("learn_records_id");
                }
                if (TextUtils.isEmpty(sicker_portView_url)) {
                    sicker_portView_url = jsonObject.getString("img");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            runOnUiThread(() -> {
                // 将相关id传递到答题情况界面
                Bundle bundle = new Bundle();
                // Forwards the ids under the same key names this activity reads in initArgs.
                bundle.putString("DELIVERY_ID_KEY", exam_id);
                bundle.putString("DELIVERY_CASEID_KEY", case_bank_id);
                bundle.putString("DELIVERY_LEARN_RECORD_KEY", learn_records_id);
                bundle.putString("DELIVERY_PORTVIEW_KEY", sicker_portView_url);
                AnswerSituationActivity.runActivity(mContext, AnswerSituationActivity.class, bundle);
            });
        }

        /**
         * 再来一次功能的实现
         * @param data
         * @param handler
         */
        @JavascriptInterface
        public void trainAgain(Object data, CompletionHandler<String> handler) {
            handler.complete(data.toString());
            try {
                // When the page was opened from notes or questions, the page's JSON picks the next
                // screen; otherwise this page closes.
                if (isFromNoteOrAsk) {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // These locals shadow the fields of the same names, so this path leaves the
                    // activity's ids untouched.
                    String case_bank_id = jsonObject.getString("case_bank_id");
                    // A missing exam_id counts as "0". For example, {"case_bank_id":"5"} opens
                    // Case_introductionActivity with case 5. {"case_bank_id":"5","exam_id":"9"}
                    // builds a CaseModel from the whole JSON and opens the task introduction.
                    String exam_id = jsonObject.has("exam_id") ? jsonObject.getString("exam_id") : "0";
                    if (exam_id.equals("0")) {// 没有获取到exam_id数据
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("case_bank_id", case_bank_id);
                        TrainingDetailsActivity.runActivity(mContext, Case_introductionActivity.class, bundle2);

                    } else {// 任务页面处理,直接传递Mode 类型数据即可
                        CaseModel model = CaseModel.convert(jsonObject);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("DELIVERY_KEY", model);
                        TaskIntroductionActivity.runActivity(mContext, TaskIntroductionActivity.class, bundle2);
                    }
                    // Returns so that the note-or-ask path never closes this page.
                    return;
                }

                // 成绩列表来源的界面关闭
                if (isFromScoreList) {
                    // 退出成绩界面
                    runOnUiThread(() -> {
                        // With the score-list flag set, Training_recordActivity is finished
                        // through RxActivityUtils before this page closes; without the flag, only
                        // this page closes.
                        RxActivityUtils.finishActivity(Training_recordActivity.class);
                        onBackPressed();
                    });
                } else {
                    // 关闭当前界面
                    runOnUiThread(() -> onBackPressed());
                }
            } catch (Exception e) {
                // Any failure, such as invalid JSON or a missing case_bank_id, is only logged, and
                // the page has already received its answer.
                e.printStackTrace();
            }
        }

        /**
         * 联系我们
         * @param data
         * @param handler
         */
        @JavascriptInterface
        public void contactUs(Object data, CompletionHandler<String> handler) {
            handler.complete(data.toString());
            runOnUiThread(() -> {
                // The page's data is echoed back but is not used to start the contact screen.
                Contact_usActivity.runActivity(mContext, Contact_usActivity.class);
            });
        }

        /**
         * 显示提示
         * @param data
         * @param handler
         */
        @JavascriptInterface
        public void showToast(Object data, CompletionHandler<String> handler) {
            handler.complete(data.toString());
            // The same text is echoed to the page and shown as a toast on the main thread.
            runOnUiThread(() -> UIToast.showMessage(data.toString()));
        }
    }
}
