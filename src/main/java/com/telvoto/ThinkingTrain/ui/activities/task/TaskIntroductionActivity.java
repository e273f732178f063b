/*
 * Shows one exam case's details and lets the user start a training session from it. initArgs or
 * onNewIntent takes a CaseModel from the extras. Each onResume posts a getExamInfo request for
 * that case's id, converts the reply's data object into a TaskIntroductionModel held in model, and
 * fills the bound views. The title-bar action and the start button both read that model and do
 * nothing useful before the first reply. Starting posts getCaseInfo and passes the returned record
 * id and options to TrainingDetailsActivity, while night-mode changes reset AppCompat's default
 * night mode.
 */
package com.telvoto.ThinkingTrain.ui.activities.task;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.model.TaskIntroductionModel;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Training_recordActivity;
import com.orhanobut.logger.Logger;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.titlebar.CommonTitleBar;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskIntroductionActivity extends BaseActivity {

    /**
     * Extras key under which callers pass the CaseModel as a Serializable.
     */
    public static final String DELIVERY_KEY = "DELIVERY_KEY";

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.tv_left_times)
    TextView tv_left_times;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_portrait)
    ImageView iv_portraitView;
    @BindView(R.id.tv_user_info)
    TextView tv_user_info;

    @BindView(R.id.btn_start)
    RoundedButton btn_start;
    @BindView(R.id.btn_over)
    RoundedButton btn_over;
    @BindView(R.id.ll_desc_cell)
    LinearLayout ll_desc_cell;

    /**
     * Case passed in by the caller; its id is sent as exam_id by pullData.
     */
    private CaseModel mCaseModel;
    /**
     * Exam details from the latest parsed getExamInfo reply; null until the first one arrives and
     * replaced on each resume.
     */
    private TaskIntroductionModel model;
    @Override
    protected boolean initArgs(Bundle bundle) {
        // getSerializable returns null when the key is absent, which leaves this null.
        mCaseModel = (CaseModel) bundle.getSerializable(DELIVERY_KEY);
        return super.initArgs(bundle);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the case when the activity is reused with new extras. onResume follows
        // onNewIntent, so the next pullData already sends the new case's id.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mCaseModel = (CaseModel) bundle.getSerializable(DELIVERY_KEY);
        }
    }
    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_task_introduction_title);
        getTitleBar().setActionTextColor(Color.parseColor("#3781ff"));
        // Opens the record list with the loaded model's id and exam type; until the model has
        // loaded there is nothing to open.
        getTitleBar().addAction(new CommonTitleBar.TextAction(getString(R.string.label_task_introduction_grade)) {
            @Override
            public void performAction(View view) {
                if (model == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString( "exam_id", model.id);
                bundle.putString(Training_recordActivity.EXAM_TYPE_KEY, model.exam_type);
                Training_recordActivity.runActivity(mContext, Training_recordActivity.class, bundle);
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_task_introduction;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // have_num arrives as a string and a session starts only if it parses to a positive
        // number. For example "2" starts, while "0", or a tap before the model has loaded, shows
        // the toast.
        btn_start.setOnClickListener(view -> {
            if(model != null && Integer.parseInt(model.have_num) > 0){
                startTrain();
            }else{
                UIToast.showMessage("剩余次数不足～");
            }

        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the counts on screen are fetched again after returning from
        // another screen.
        pullData();
    }

    private void pullData(){
        // The request body is JSON text, and its act field selects the server operation.
        JSONObject object = new JSONObject();

        try {
            object.put("act", "getExamInfo");
            object.put("uid", Utils.getUid());
            object.put("exam_id", mCaseModel.getId());

        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with the fields set so
            // far.
            e.printStackTrace();
        }
        OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", object.toString(), new CommonStringLoadingCallback() {

            @Override
            protected void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If the reply or its data object cannot be parsed, the catch below skips
                    // every view update and leaves model as it was.
                    model = TaskIntroductionModel.convert(jsonObject.getJSONObject("data"));

                    tv_title.setText(model.name);
                    tv_num.setText(model.caseid);
                    tv_start_time.setText(model.start_time);
                    tv_end_time.setText(model.end_time);
                    // For example, have_num "3" and exam_num "5" give "3次(共5次)".
                    tv_times.setText(model.have_num+"次(共"+model.exam_num+"次)");
                    tv_left_times.setText(model.have_num+"次");
                    // The remaining count is written and then hidden, so it appears only inside
                    // tv_times.
                    tv_left_times.setVisibility(View.GONE);
                    tv_grade.setText(model.pass_line+"分");
                    tv_desc.setText(model.descrip);
                    // Hides the whole description row when descrip is null or empty.
                    ll_desc_cell.setVisibility( TextUtils.isEmpty(model.descrip)?View.GONE:View.VISIBLE);
                    tv_user_info.setText(model.chief_complaint);
                    // The same image is the placeholder while loading and the fallback when the
                    // load fails.
                    Glide.with((Context) mContext)
                            .load(model.img)
                            .apply(new RequestOptions().placeholder(R.mipmap.home_test1)
                                    .error(R.mipmap.home_test1))
                            .into(iv_portraitView);

                    // exam_type "1" shows the start button labelled with exam_title. Any other
                    // value, including empty, shows btn_over instead, which gets no listener in
                    // this class.
                    if( !TextUtils.isEmpty( model.exam_type ) && model.exam_type.equals("1")){
                        btn_over.setVisibility(View.GONE);
                        btn_start.setVisibility(View.VISIBLE);
                        btn_start.setTitleText(model.exam_title);
                    }else {
                        btn_over.setVisibility(View.VISIBLE);
                        btn_start.setVisibility(View.GONE);
                        btn_over.setTitleText(model.exam_title);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startTrain() {
        JSONObject object = new JSONObject();

        try {
            object.put("act", "getCaseInfo");
            object.put("uid", Utils.getUid());
            // Reads the loaded model rather than mCaseModel, relying on the button check that
            // model is non-null.
            object.put("exam_id", model.id);
            object.put("case_bank_id", model.caseid);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", object.toString(), new CommonStringLoadingCallback() {

            @Override
            protected void onSuccess(String response) {
                try {
                    Logger.t("startTrain").json(response);
                    JSONObject jsonObject = new JSONObject(response);
                    String learn_records_id = jsonObject.getJSONObject("data").getString("learn_records_id");
                    // Optional fields get defaults: is_zd and is_show become "2", and wenzhen_list
                    // becomes an empty array. learn_records_id and img are required, and if either
                    // is missing the catch runs and nothing opens.
                    String isZd = jsonObject.getJSONObject("data").has("is_zd")?jsonObject.getJSONObject("data").getString("is_zd"):"2";
                    String img = jsonObject.getJSONObject("data").getString("img");
                    String is_show = jsonObject.getJSONObject("data").has("is_show")?jsonObject.getJSONObject("data").getString("is_show"):"2";
                    JSONArray wenzhen_list = jsonObject.getJSONObject("data").has("wenzhen_list")?jsonObject.getJSONObject("data").getJSONArray("wenzhen_list"):new JSONArray();

                    Bundle bundle = new Bundle();
                    bundle.putString("DELIVERY_ID_KEY", model.id);
                    bundle.putString("DELIVERY_CASEID_KEY", model.caseid);
                    bundle.putString("DELIVERY_LEARN_RECORD_KEY", learn_records_id);
                    bundle.putString("DELIVERY_FINAL_ZD_KEY",isZd);
                    // The list is passed as its JSON text because a Bundle has no JSON type.
                    bundle.putString("DELIVERY_WENZHEN_LIST_KEY",wenzhen_list.toString());
                    bundle.putString("DELIVERY_PORTVIEW_KEY",img);
                    // Marks this session as started from a task.
                    bundle.putBoolean("DELIVERY_FROM_TASK",true);
                    bundle.putString("DELIVERY_IS_SHOW",is_show);
                    TrainingDetailsActivity.runActivity(mContext, TrainingDetailsActivity.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the night bits of uiMode are checked; an undefined night state changes nothing.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                Logger.t("====t===").e("夜间模式未启用，使用浅色主题");
                // Sets the app-wide default night mode to match the new system setting.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                countDown();
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                Logger.t("====t===").e("夜间模式启用，使用深色主题");
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                countDown();
                break;
        }
    }

    private void countDown(){
        // Each call starts its own timer, and its only effect is the tick log lines.
        final CountDownTimer timer = new CountDownTimer(5000, 1000) {
            // 5000表示5s后结束，1000表示每隔1s回调一次onTick，参数为剩余时间
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.t("====").e("倒计时ing "+millisUntilFinished);
            }
            // 倒计时结束时，调用此函数
            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }
}
