/*
 * Shows the user's score records for one exam in a list, with two actions on each row. initArgs
 * reads the exam id and exam type from the launch bundle, initWidget builds the adapter and the
 * empty-state view, and initData starts pullData. pullData posts a getExamScore request, rebuilds
 * mRecordModelList from the response's "data" array and hands it to the adapter, and the empty
 * view shows success, empty or error and retries through pullData. A row's answer-record button
 * opens AnswerSituationActivity, and its score-analysis button opens WebBridgeActivity with the
 * row's url.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.TrainingRecordModel;
import com.telvoto.ThinkingTrain.ui.activities.trainingResult.AnswerSituationActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @classDescription 用例成绩
 */
public class Training_recordActivity extends BaseActivity {
    /**
     * Public, static and non-final, so callers read this key when putting the exam type into the
     * bundle they launch with.
     */
    public static String EXAM_TYPE_KEY = "EXAM_TYPE_KEY";

    @BindView(R.id.message_recycler)
    RecyclerView message_recycler;
    @BindView(R.id.common_empty_view)
    EmptyView mEmptyView;

    /**
     * This starts as "", but initArgs overwrites it with Bundle.getString, which returns null when
     * "exam_id" is absent.
     */
    private String exam_id = "";
    private String exam_type;
    private BaseQuickAdapter<TrainingRecordModel, BaseViewHolder> message_Adapter;

    private List<TrainingRecordModel> mRecordModelList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        exam_id = bundle.getString("exam_id");
        // Stays null if the launcher did not supply the key, and the empty-text checks below test
        // it with TextUtils.isEmpty before comparing.
        exam_type = bundle.getString(EXAM_TYPE_KEY);
        return super.initArgs(bundle);
    }


    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_training_2);
        // The back arrow only finishes this screen, with no result returned.
        getTitleBar().setLeftClickListener(v -> finish());
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Linking the empty view to the recycler lets its trigger calls switch between showing the
        // list and showing a status page.
        mEmptyView.bind(message_recycler);
        // Retry runs the whole request again, and pullData clears the buffer first, so rows are
        // not duplicated.
        mEmptyView.setRetryListener(() -> {
            pullData();
        });

        message_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        message_Adapter = new BaseQuickAdapter<TrainingRecordModel, BaseViewHolder>(R.layout.item_activity_training_record) {
            @Override
            protected void convert(BaseViewHolder helper, TrainingRecordModel item) {

                // Each text is built by joining a label resource with the raw string from the
                // model, so a missing field shows as just the label.
                helper.setText(R.id.item_score, item.getScore() + getString(R.string.label_training_8));
                helper.setText(R.id.item_time, getString(R.string.label_training_3) + item.getTime());
                helper.setText(R.id.item_use_time, getString(R.string.label_training_4) + item.getUse_time());
                TextView score_analysis = helper.getView(R.id.item_score_analysis);
                score_analysis.setTag(item.getExam_id());
                TextView answering_record = helper.getView(R.id.item_answering_record);
                answering_record.setTag(item.getExam_id());
            }
        };

        // Child clicks are delivered only for ids registered here, and a view added to the row
        // layout needs its id listed too.
        message_Adapter.addChildClickViewIds(R.id.item_score_analysis, R.id.item_answering_record);

        // i is the adapter position, so the row is read from the adapter's current data at click
        // time.
        message_Adapter.setOnItemChildClickListener((adapter, cView, i) -> {
            Bundle bundle = new Bundle();
            TrainingRecordModel item = message_Adapter.getData().get(i);
            switch (cView.getId()) {
                case R.id.item_answering_record:
                    // Both actions pass the same three ids under these keys, and the receiving
                    // activities must read them by the same literal names.
                    bundle.putString("DELIVERY_ID_KEY", item.getExam_id());
                    bundle.putString("DELIVERY_CASEID_KEY", item.getCase_bank_id());
                    bundle.putString("DELIVERY_LEARN_RECORD_KEY", item.getLearn_records_id());
                    AnswerSituationActivity.runActivity(mContext, AnswerSituationActivity.class, bundle);
                    break;
                case R.id.item_score_analysis:
                    // Only the analysis action passes the row url, a fixed page title and a true
                    // score-list flag to the web screen.
                    bundle.putString("URL_DELIVERY_KEY", item.getUrl());
                    bundle.putString("DELIVERY_ID_KEY", item.getExam_id());
                    bundle.putString("DELIVERY_CASEID_KEY", item.getCase_bank_id());
                    bundle.putString("DELIVERY_LEARN_RECORD_KEY", item.getLearn_records_id());
                    bundle.putString("DELIVERY_TITLE_KEY", "成绩分析报告");
                    bundle.putBoolean("DELIVERY_SCORE_LIST_KEY", true);
                    WebBridgeActivity.runActivity(mContext, WebBridgeActivity.class, bundle);
                    break;
                default:
                    break;
            }
        });
        message_recycler.setAdapter(message_Adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        pullData();
    }


    private void pullData() {
        // The buffer is emptied before each request so that a retry or reload rebuilds it rather
        // than adding to rows left from the last response.
        mRecordModelList.clear();
        JSONObject jsonObject = new JSONObject();
        // A failed put is only logged, so the request is still sent with the fields that were set.
        try {
            jsonObject.put("act", "getExamScore");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("exam_id", exam_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text of the object above, and the two callbacks below decide
        // between list, empty and error states.
        OkGoUtils.post("https://server.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {

                try {
                    JSONObject object = new JSONObject(s);
                    // Throws if "data" is missing or not an array; the catch below then shows the
                    // network-error state with its retry.
                    JSONArray jsonArray = object.getJSONArray("data");
                    // getJSONObject throws if an element is not an object, and the catch below
                    // then shows the error state for the whole list, not only that row.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every field defaults to "", so a key missing from the response gives an
                        // empty string in the model, and getString turns a numeric value such as
                        // 85 into "85".
                        String id = "";
                        String learn_records_id = "";
                        // This local variable hides the exam_id field, so each row keeps the id
                        // from its own JSON while the request keeps using the field.
                        String exam_id = "";
                        String score = "";
                        String case_bank_id = "";
                        String use_time = "";
                        String time = "";
                        String url = "";
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        if (jsonObject1.has("id")) {
                            id = jsonObject1.getString("id");
                        }
                        if (jsonObject1.has("learn_records_id")) {
                            learn_records_id = jsonObject1.getString("learn_records_id");
                        }

                        if (jsonObject1.has("exam_id")) {
                            exam_id = jsonObject1.getString("exam_id");
                        }
                        if (jsonObject1.has("score")) {
                            score = jsonObject1.getString("score");
                        }
                        if (jsonObject1.has("case_bank_id")) {
                            case_bank_id = jsonObject1.getString("case_bank_id");
                        }
                        if (jsonObject1.has("use_time")) {
                            use_time = jsonObject1.getString("use_time");
                        }
                        if (jsonObject1.has("time")) {
                            time = jsonObject1.getString("time");
                        }
                        if (jsonObject1.has("url")) {
                            url = jsonObject1.getString("url");
                        }
                        TrainingRecordModel recordModel = new TrainingRecordModel();
                        recordModel.setId(id);
                        recordModel.setLearn_records_id(learn_records_id);
                        recordModel.setExam_id(exam_id);
                        recordModel.setScore(score);
                        recordModel.setCase_bank_id(case_bank_id);
                        recordModel.setUse_time(use_time);
                        recordModel.setTime(time);
                        recordModel.setUrl(url);

                        mRecordModelList.add(recordModel);
                    }

                    // The adapter takes the rebuilt buffer as its data, and the click handler
                    // later reads rows back from the adapter's data by position.
                    message_Adapter.replaceData(mRecordModelList);
                    // For example, "data": [] leaves 0 items and gives the empty state, while one
                    // or more rows show the list.
                    mEmptyView.triggerOkOrEmpty(message_Adapter.getItemCount() > 0);
                    // Exam type "3" gets its own empty message and every other type, including
                    // null, gets a generic one.
                    if (!TextUtils.isEmpty(exam_type) && exam_type.equals("3")) {
                        mEmptyView.setEmptyText("您未参加本场训练");
                    } else {
                        mEmptyView.setEmptyText("暂无数据");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are shown the same way as transport failures, so the user
                    // gets the retry path in both cases.
                    mEmptyView.triggerNetError();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // The base callback runs first, and the empty view is then switched to its
                // network-error state.
                super.onError(response);
                mEmptyView.triggerNetError();
                // The empty text is set here as well, so a later empty result uses the message
                // that matches the exam type.
                if (!TextUtils.isEmpty(exam_type) && exam_type.equals("3")) {
                    mEmptyView.setEmptyText("您未参加本场训练");
                } else {
                    mEmptyView.setEmptyText("暂无数据");
                }

            }
        });
    }
}
