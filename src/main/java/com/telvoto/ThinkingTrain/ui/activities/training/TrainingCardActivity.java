/*
 * Lists training cases from a "getTrainCase" request as a horizontal carousel that snaps one card
 * at a time, with a page indicator beneath it. A scroll listener records which card is fully in
 * view in currentPos. The start button reads that index to send a "startTrain" request for the
 * card's id. Its response opens TrainingDetailsActivity with the record id and case data. The
 * empty view switches between content, empty and network-error states, and its retry runs pullData
 * again.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.TrainingCardModel;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.indicator.IndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingCardActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.indicator)
    IndicatorView mIndicatorView;
    @BindView(R.id.btn_start)
    RoundedButton btn_start;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.ll_content_cell)
    LinearLayout ll_content_cell;

    /**
     * Assigned in initWidget; the start button's listener checks it for null because the listener
     * is registered earlier, in initBefore.
     */
    private BaseQuickAdapter<TrainingCardModel, BaseViewHolder> mAdapter;
    /**
     * Parsed cards are held here; pullData clears the list before each request.
     */
    private List<TrainingCardModel> mTrainingCardModels = new ArrayList<>();

    /**
     * Index of the card treated as current; starts at 0, so tapping start before any scroll uses
     * the first card.
     */
    private int currentPos;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_training_card;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_training_card_title);

        // Needs at least one card and a non-negative index; mid-swipe, when no card is fully
        // visible, currentPos is -1 and the tap does nothing.
        btn_start.setOnClickListener(v -> {
            if (mAdapter != null && mAdapter.getData().size() > 0) {
                if (currentPos >= 0) {
                    startTrain(mAdapter.getData().get(currentPos).id);
                }
            }
        });

        // With PagerSnapHelper one card ends up fully visible after a snap, so the last completely
        // visible position is the snapped card.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast depends on the LinearLayoutManager set in initWidget.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                currentPos = layoutManager.findLastCompletelyVisibleItemPosition();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Ties the content cell to the empty view; a retry reruns pullData, which clears the old
        // list first.
        mEmptyView.bind(ll_content_cell);
        mEmptyView.setRetryListener(this::pullData);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));//水平方向的布局
        // Attaching the snap helper makes each fling settle on a single card.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<TrainingCardModel, BaseViewHolder>(R.layout.item_training_card_list) {
            @Override
            protected void convert(BaseViewHolder helper, TrainingCardModel item) {
                helper.setText(R.id.item_tv_desc, item.chief_complaint);
                // If the image fails to load, the square portrait placeholder is shown instead.
                Glide.with((Context) mContext)
                        .load(item.img)
                        .apply(new RequestOptions().error(R.mipmap.ic_portview_square))
                        .into((ImageView) helper.getView(R.id.iv_desc));
                {
                    // A recycled card starts again from the layout's 300dp width and no side
                    // margins, so only the first and last cards are inset below.
                    ViewGroup.MarginLayoutParams cardParams = (ViewGroup.MarginLayoutParams) helper.getView(R.id.item_card).getLayoutParams();
                    cardParams.width = Utils.dp2px(mContext, 300);
                    cardParams.leftMargin = cardParams.rightMargin = 0;
                    helper.getView(R.id.item_card).setLayoutParams(cardParams);

                    // With a single card the width is first set to MATCH_PARENT with 20dp on both
                    // sides. Because that card is also position 0, the next block overwrites the
                    // width with 340dp, and both 20dp margins remain.
                    if (mAdapter.getData().size() == 1) {
                        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_card).getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = Utils.dp2px(mContext, 20);
                        ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = Utils.dp2px(mContext, 20);
                        helper.getView(R.id.item_card).setLayoutParams(layoutParams);
                    }

                    // The first card becomes 340dp wide with a 20dp left margin, and the last
                    // becomes 340dp with a 20dp right margin. Middle cards keep the 300dp reset.
                    // For example, with three cards the widths are 340, 300 and 340dp.
                    if (helper.getAdapterPosition() == 0) {
                        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_card).getLayoutParams();
                        layoutParams.width = Utils.dp2px(mContext, 340);
                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = Utils.dp2px(mContext, 20);
                        helper.getView(R.id.item_card).setLayoutParams(layoutParams);
                    } else if (helper.getAdapterPosition() == (mAdapter.getData().size() - 1)) {
                        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_card).getLayoutParams();
                        layoutParams.width = Utils.dp2px(mContext, 340);
                        ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = Utils.dp2px(mContext, 20);
                        helper.getView(R.id.item_card).setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        pullData();
    }

    /**
     * The list is cleared first so a retry replaces the cards instead of appending duplicates.
     */
    private void pullData() {
        try {
            mTrainingCardModels.clear();

            JSONObject params = new JSONObject();
            params.put("act", "getTrainCase");
            // The uid is only sent when non-empty; otherwise the request carries just the act.
            if (!TextUtils.isEmpty(Utils.getUid())) {
                params.put("uid", Utils.getUid());
            }

            String url = "https://case-api.example/admin.php/chinical/Case_api";
            OkGoUtils.post(url, params.toString(), new CommonStringLoadingCallback() {
                @Override
                protected void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getJSONArray throws if the data array is missing, which sends the screen
                        // to the network-error state in the catch below.
                        JSONArray data = jsonObject.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            TrainingCardModel model = TrainingCardModel.convert(data.getJSONObject(i));
                            mTrainingCardModels.add(model);
                        }

                        // The indicator is configured after the data is replaced, so its count
                        // matches the adapter's item count.
                        mAdapter.replaceData(mTrainingCardModels);
                        mIndicatorView.setIndicatorIds(R.mipmap.ic_indicator_normal, R.mipmap.ic_indicator_selector);
                        mIndicatorView.setIndicatorCount(mAdapter.getItemCount());
                        mIndicatorView.setUp(mRecyclerView);

                        // The start button is shown even for an empty list; tapping it then does
                        // nothing because of the size check in its listener.
                        btn_start.setVisibility(View.VISIBLE);
                        // Passes whether any card was loaded, so an empty data array is told apart
                        // from a failure.
                        mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mEmptyView.triggerNetError();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // HTTP or transport failures also end in the network-error state, after the
                    // base callback's handling.
                    super.onError(response);
                    mEmptyView.triggerNetError();
                }
            });

        } catch (Exception e) {
            // A JSONException while building params lands here, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Sends case_id as case_bank_id. On success it opens TrainingDetailsActivity for the returned
     * learning record.
     */
    private void startTrain(String case_id) {

        // A put failure is only printed, and the request is still sent with whichever fields were
        // set.
        JSONObject params = new JSONObject();
        try {
            params.put("act", "startTrain");
            params.put("uid", Utils.getUid());
            params.put("case_bank_id", case_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtils.post("https://case-api.example/admin.php/chinical/Case_api", params.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    Logger.t("startTrain").json(s);
                    JSONObject jsonObject = new JSONObject(s);
                    // learn_records_id and img are required; if either is missing, getString
                    // throws, the catch below prints it and no screen opens.
                    String learn_records_id = jsonObject.getJSONObject("data").getString("learn_records_id");

                    String is_zd;
                    {
                        // is_zd is optional and defaults to "2" when the response lacks it.
                        if (jsonObject.getJSONObject("data").has("is_zd")) {
                            is_zd = jsonObject.getJSONObject("data").getString("is_zd");
                        } else {
                            is_zd = "2";
                        }
                    }

                    String imgUrl = jsonObject.getJSONObject("data").getString("img");

                    JSONArray wenzhen_list;
                    {
                        // wenzhen_list is optional; it defaults to an empty array and is passed on
                        // as JSON text because a Bundle cannot hold a JSONArray.
                        if (jsonObject.getJSONObject("data").has("wenzhen_list")) {
                            wenzhen_list = jsonObject.getJSONObject("data").getJSONArray("wenzhen_list");
                        } else {
                            wenzhen_list = new JSONArray();
                        }
                    }

                    Bundle bundle = new Bundle();
                    // These literal keys match StudyRecordActivity's constants; the training id is
                    // passed as an empty string.
                    bundle.putString("DELIVERY_ID_KEY", "");
                    bundle.putString("DELIVERY_CASEID_KEY", case_id);
                    bundle.putString("DELIVERY_LEARN_RECORD_KEY", learn_records_id);
                    bundle.putString("DELIVERY_FINAL_ZD_KEY", is_zd);
                    bundle.putString("DELIVERY_WENZHEN_LIST_KEY", wenzhen_list.toString());
                    bundle.putString("DELIVERY_PORTVIEW_KEY", imgUrl);
                    TrainingDetailsActivity.runActivity(mContext, TrainingDetailsActivity.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
