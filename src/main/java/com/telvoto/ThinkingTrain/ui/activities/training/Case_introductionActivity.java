/*
 * Shows a case's portrait and description and starts a training run from it. On load, pullData
 * posts act "startTrain" with the uid and the Bundle's case_bank_id, then fills the record ID,
 * description and portViewUrl from the reply and reveals the start button. Tapping the button
 * sends an offline broadcast when no uid is stored, or else calls startTrain. startTrain posts the
 * same request and opens TrainingDetailsActivity with the reply's record ID, flags and question
 * list, plus the portrait URL kept from pullData. A failed load, or a startTrain reply that cannot
 * be parsed, shows the empty view's network-error state, whose retry reruns pullData.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvoto.ThinkingTrain.R;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Case_introductionActivity extends BaseActivity {

    @BindView(R.id.iv_portraitView)
    ImageView iv_portraitView;
    @BindView(R.id.item_tv_desc)
    TextView item_tv_desc;
    @BindView(R.id.start_Button)
    RoundedButton start_Button;

    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.ll_content_cell)
    LinearLayout ll_content_cell;

    /**
     * These start as "" rather than null. startTrain forwards whatever portViewUrl pullData last
     * stored, or "" if no load has succeeded.
     */
    private String learn_records_id = "";
    private String case_bank_id = "";
    private String portViewUrl = "";

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing key replaces the "" default with null, and JSONObject.put with a null value
        // drops the key, so case_bank_id is then absent from the request body.
        case_bank_id = bundle.getString("case_bank_id");
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_training_1);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        emptyView.bind(ll_content_cell);
        // The retry reruns only the introduction load, not startTrain.
        emptyView.setRetryListener(() -> pullData());

        start_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both a null and an empty uid; either one sends the
                // offline broadcast and no request.
                if (TextUtils.isEmpty(Utils.getUid())) {
                    Intent intent = new Intent();
                    intent.setAction("me.sunlight.common.offline");
                    mContext.sendBroadcast(intent);
                } else {
                    startTrain(case_bank_id);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        pullData();
    }

    private void pullData() {
        // A failed put is only printed, and the body is sent with whatever keys were added.
        JSONObject jsonObjects = new JSONObject();
        try {
            jsonObjects.put("act", "startTrain");
            jsonObjects.put("uid", Utils.getUid());
            jsonObjects.put("case_bank_id", case_bank_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://server.example/admin.php/chinical/Case_api", jsonObjects.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // data must hold learn_records_id, info and img. If any is missing, control
                    // jumps to the catch, so the button is not shown and the error state with its
                    // retry is.
                    learn_records_id = jsonObject.getJSONObject("data").getString("learn_records_id");
                    item_tv_desc.setText(jsonObject.getJSONObject("data").getString("info"));

                    portViewUrl = jsonObject.getJSONObject("data").getString("img");
                    // The same square icon is shown while the image loads and when the load fails.
                    Glide.with((Context) mContext).load(portViewUrl)
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.ic_portview_square)
                                    .error(R.mipmap.ic_portview_square))
                            .into(iv_portraitView);

                    // The button appears only after every field above has parsed, and the content
                    // is shown with it.
                    start_Button.setVisibility(View.VISIBLE);
                    emptyView.triggerOk();
                } catch (Exception e) {
                    e.printStackTrace();
                    emptyView.triggerNetError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A request error switches to the network error state, as a bad response body
                // does above.
                emptyView.triggerNetError();
            }
        });
    }

    /**
     * The parameter has the same name as the field; the click handler passes the field, so the two
     * hold the same value.
     */
    private void startTrain(String case_bank_id) {
        JSONObject jsonObjects = new JSONObject();
        try {
            jsonObjects.put("act", "startTrain");
            jsonObjects.put("uid", Utils.getUid());
            jsonObjects.put("case_bank_id", case_bank_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://server.example/admin.php/chinical/Case_api", jsonObjects.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    Logger.t("startTrain").json(s);
                    JSONObject jsonObject = new JSONObject(s);
                    // This local learn_records_id shadows the field. The reply's value goes to the
                    // next screen, and the field is not updated.
                    String learn_records_id = jsonObject.getJSONObject("data").getString("learn_records_id");
                    // A missing is_zd or is_show defaults to "2", and a missing wenzhen_list
                    // becomes an empty array, which is sent as "[]".
                    String is_zd = jsonObject.getJSONObject("data").has("is_zd") ? jsonObject.getJSONObject("data").getString("is_zd") : "2";
                    String is_show = jsonObject.getJSONObject("data").has("is_show") ? jsonObject.getJSONObject("data").getString("is_show") : "2";
                    JSONArray items = jsonObject.getJSONObject("data").has("wenzhen_list") ? jsonObject.getJSONObject("data").getJSONArray("wenzhen_list") : new JSONArray();

                    Bundle bundle = new Bundle();
                    // These literal keys have the same values as the DELIVERY_ constants in
                    // AuxiliaryResultActivity. The exam ID is passed as an empty string.
                    bundle.putString("DELIVERY_ID_KEY", "");
                    bundle.putString("DELIVERY_CASEID_KEY", case_bank_id);
                    bundle.putString("DELIVERY_LEARN_RECORD_KEY", learn_records_id);
                    bundle.putString("DELIVERY_FINAL_ZD_KEY", is_zd);
                    // The question list travels as JSON text, since a Bundle string cannot carry a
                    // JSONArray.
                    bundle.putString("DELIVERY_WENZHEN_LIST_KEY", items.toString());
                    bundle.putString("DELIVERY_IS_SHOW", is_show);
                    bundle.putString("DELIVERY_PORTVIEW_KEY", portViewUrl);
                    TrainingDetailsActivity.runActivity(mContext, TrainingDetailsActivity.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without learn_records_id shows the error state; its retry loads the
                    // case again.
                    emptyView.triggerNetError();
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        // The layout must provide the five IDs that Case_introductionActivity_ViewBinding looks
        // up.
        return R.layout.activity_case_introduction;
    }
}
