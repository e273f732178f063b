/*
 * Shows the outcome of one training record as a single scrolling list of five sections in a fixed
 * order: wenzhen, tige, fuzhu, zhenduan and chuzhi. pullData posts a request carrying the case
 * bank and record ids read from the hosting AnswerSituationActivity. parseData flattens the JSON
 * reply into AnswerSituationModel rows: a header row per nizhen group, then its content rows, and
 * one placeholder row for any empty section. While doing so it records how many rows each section
 * takes, so position() can jump to a section by summing the counts of the sections before it.
 * MultipleItemQuickAdapter renders each row by its type, building nested lists for image, audio,
 * video and text results and for the nizhen list of the diagnosis row.
 */
package com.telvoto.ThinkingTrain.ui.fragments.trainingResult;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.AnswerSituationModel;
import com.telvoto.ThinkingTrain.model.AuxiliaryAnswerModel;
import com.telvoto.ThinkingTrain.model.DealRecordModel;
import com.telvoto.ThinkingTrain.model.PhysicalRecordModel;
import com.telvoto.ThinkingTrain.ui.activities.trainingResult.AnswerSituationActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.AudioPlayActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoPlayActivity;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题情况
 */
public class AnswerSituationFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * The one outer adapter; parseData hands it the whole flattened row list in a single
     * replaceData call.
     */
    private MultipleItemQuickAdapter mAdapter;
    /**
     * Flat list of every row across all five sections, in display order. pullData clears it before
     * each request because parseData derives section counts from its size.
     */
    private List<AnswerSituationModel> mSituationModelList = new ArrayList<>();
    /**
     * Holds only the most recently built image-grid adapter. Every image result creates its own
     * adapter while binding, so this field is overwritten on each bind and cannot reach earlier
     * grids.
     */
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter = null;
    /**
     * Like picAdapter, this field is replaced each time a diagnosis row is bound, so it only
     * refers to the latest nizhen list.
     */
    private BaseQuickAdapter<AnswerSituationModel.Nizhen, BaseViewHolder> nizhenAdapter = null;
    /**
     * Replaced on every bind of an auxiliary content row, so it refers only to the last child list
     * built.
     */
    private BaseQuickAdapter<AuxiliaryAnswerModel.ListBean, BaseViewHolder> innerAdapter = null;

    /**
     * Takes no arguments because the request ids are read from the hosting activity, not from
     * fragment arguments.
     */
    public static Fragment newInstance() {
        return new AnswerSituationFragment();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_answer_situation;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // position() casts this manager back to LinearLayoutManager, so any replacement must be
        // that class or a subclass.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no rows; the list fills only when parseData calls replaceData after a
        // successful response.
        mAdapter = new MultipleItemQuickAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Every call reloads from scratch: pullData clears the rows, and parseData rebuilds them
        // once the reply arrives.
        pullData();
    }


    private void pullData() {
        try {
            // Clearing here, before the request, keeps the size-based section counts in parseData
            // from including rows of an earlier load.
            mSituationModelList.clear();
            JSONObject infoParams = new JSONObject();
            infoParams.put("act", "getNowLearnRecords");
            // Requires the host activity to be AnswerSituationActivity. Otherwise the cast throws,
            // the catch below swallows it, no request is sent and the list stays empty.
            infoParams.put("case_bank_id", ((AnswerSituationActivity) mContext).case_bank_id);
            infoParams.put("learn_records_id", ((AnswerSituationActivity) mContext).learn_records_id);
            // The body is the JSON object serialised as a string: an act name plus the two ids.
            // Only the success path is handled here, and it receives the raw response text.
            OkGoUtils.post("https://api.casetrain.example/admin.php/chinical/Case_api", infoParams.toString(), new CommonStringLoadingCallback() {
                @Override
                protected void onSuccess(String s) {
                    // Parsing runs in the success callback, so rows and section counts change only
                    // after a reply has arrived.
                    parseData(s);
                }
            });
        } catch (Exception e) {
            // Catches both a JSONException from put and the activity cast failure; either one is
            // only printed.
            e.printStackTrace();
        }

    }

    /**
     * Row counts per section, used by position() as offsets. They stay 0 until the first
     * successful parse, so an earlier call to position() scrolls every section to the top.
     */
    private int inquiry_num;
    private int physical_num;
    private int auxiliary_num;
    private int diagnose_num;
    private int deal_num;

    /**
     * Builds rows section by section in a fixed order; position() depends on that order. For each
     * nizhen group it adds a header row (is_content_type false, carrying the nizhen name), then
     * content rows. Only the first header of a section has labelShow true, so each section label
     * appears once. A missing key or wrong type throws JSONException, which stops the parse before
     * replaceData: the rows added so far are never shown and the adapter keeps its previous data.
     */
    private void parseData(String s) {
        try {
            JSONObject object = new JSONObject(s);
            // The data object must hold all of wenzhen, tige, fuzhu, zhenduan and chuzhi; if any
            // one is absent, parsing stops at that section.
            JSONArray wenZhenList = object.getJSONObject("data").getJSONArray("wenzhen");
            for (int i = 0; i < wenZhenList.length(); i++) {
                JSONObject wzsbean = wenZhenList.getJSONObject(i);
                String nizhen_name = wzsbean.getString("nizhen_name");

                AnswerSituationModel mAnswerSituationModel = new AnswerSituationModel(AnswerSituationModel.TYPE_INQUIRY);
                // Only the first group header of the section carries the section label.
                mAnswerSituationModel.labelShow = (i == 0);
                mAnswerSituationModel.nizhen = nizhen_name;
                mAnswerSituationModel.is_content_type = false;
                mSituationModelList.add(mAnswerSituationModel);

                JSONArray wzlists = wzsbean.getJSONArray("list");//问诊结果
                for (int j = 0; j < wzlists.length(); j++) {
                    JSONObject wzsqbean = wzlists.getJSONObject(j);
                    AnswerSituationModel mAnswerSituationModel1 = new AnswerSituationModel(AnswerSituationModel.TYPE_INQUIRY);
                    mAnswerSituationModel1.labelShow = false;
                    mAnswerSituationModel1.question = wzsqbean.getString("question");
                    mAnswerSituationModel1.is_content_type = true;
                    // An is_true of exactly 1 marks the question as correct; any other number
                    // counts as wrong.
                    mAnswerSituationModel1.is_true = wzsqbean.getInt("is_true") == 1;
                    mSituationModelList.add(mAnswerSituationModel1);
                }
            }

            // An empty section still gets one placeholder row, so its label is drawn and
            // position() has a row to scroll to. The placeholder's isEmpty flag hides the nizhen
            // line in the inquiry layout.
            if (wenZhenList.length() == 0) {
                inquiry_num = 1;
                AnswerSituationModel mSituationModel = new AnswerSituationModel(AnswerSituationModel.TYPE_INQUIRY);
                mSituationModel.labelShow = true;
                mSituationModel.isEmpty = true;
                mSituationModel.is_content_type = false;
                mSituationModel.nizhen = "";
                mSituationModelList.add(mSituationModel);
            } else {
                // Inquiry is the first section, so the whole list size is its row count. Example:
                // two groups with 3 and 1 questions give 2 headers plus 4 rows, so inquiry_num is
                // 6 and the physical section starts at index 6.
                inquiry_num = mSituationModelList.size();
            }


            JSONArray tiGeList = object.getJSONObject("data").getJSONArray("tige");
            for (int i = 0; i < tiGeList.length(); i++) {
                JSONObject tigebean = tiGeList.getJSONObject(i);
                String nizhen_name = tigebean.getString("nizhen_name");

                // The header row keeps mPhysicalRecordModel unset; the adapter reads that model
                // only when is_content_type is true.
                AnswerSituationModel mAnswerSituationModel = new AnswerSituationModel(AnswerSituationModel.TYPE_PHYSICAL);
                mAnswerSituationModel.labelShow = (i == 0);
                mAnswerSituationModel.nizhen = nizhen_name;
                mAnswerSituationModel.is_content_type = false;
                mSituationModelList.add(mAnswerSituationModel);


                JSONArray tigeLists = tigebean.getJSONArray("list");
                for (int j = 0; j < tigeLists.length(); j++) {
                    JSONObject bean = tigeLists.getJSONObject(j);
                    AnswerSituationModel mCurrentItem = new AnswerSituationModel(AnswerSituationModel.TYPE_PHYSICAL);
                    // The row's correctness is copied from the converted record below, so the
                    // status icon and the record always agree.
                    mCurrentItem.mPhysicalRecordModel = PhysicalRecordModel.convert(bean);
                    mCurrentItem.is_content_type = true;
                    mCurrentItem.labelShow = false;
                    mCurrentItem.is_true = mCurrentItem.mPhysicalRecordModel.is_true;
                    mSituationModelList.add(mCurrentItem);
                }

            }

            if (tiGeList.length() == 0) {
                physical_num = 1;
                AnswerSituationModel mSituationModel = new AnswerSituationModel(AnswerSituationModel.TYPE_PHYSICAL);
                mSituationModel.labelShow = true;
                mSituationModel.isEmpty = true;
                mSituationModel.is_content_type = false;
                mSituationModelList.add(mSituationModel);
            } else {
                // Rows added since the inquiry section belong to this section. Example: with
                // inquiry_num 6 and the list now holding 10 rows, physical_num is 4.
                physical_num = mSituationModelList.size() - inquiry_num;
            }

            JSONArray fuZhuList = object.getJSONObject("data").getJSONArray("fuzhu");
            for (int i = 0; i < fuZhuList.length(); i++) {
                JSONObject fuzhubean = fuZhuList.getJSONObject(i);
                String nizhen_name = fuzhubean.getString("nizhen_name");

                AnswerSituationModel mAnswerSituationModel = new AnswerSituationModel(AnswerSituationModel.TYPE_AUXILIARY);
                mAnswerSituationModel.labelShow = (i == 0);
                mAnswerSituationModel.nizhen = nizhen_name;
                mAnswerSituationModel.is_content_type = false;
                mSituationModelList.add(mAnswerSituationModel);

                JSONArray fuzhuLists = fuzhubean.getJSONArray("list");
                for (int j = 0; j < fuzhuLists.length(); j++) {
                    JSONObject bean = fuzhuLists.getJSONObject(j);
                    // Both values are read as strings; the adapter adds the currency unit itself
                    // when showing the amount.
                    String money = bean.getString("money");
                    String name = bean.getString("name");
                    AnswerSituationModel mAnswerSituationModel1 = new AnswerSituationModel(AnswerSituationModel.TYPE_AUXILIARY);
                    mAnswerSituationModel1.labelShow = false;
                    mAnswerSituationModel1.is_content_type = true;
                    mAnswerSituationModel1.a_money = money;
                    mAnswerSituationModel1.a_name = name;

                    mSituationModelList.add(mAnswerSituationModel1);
                }

            }

            if (fuZhuList.length() == 0) {
                auxiliary_num = 1;
                AnswerSituationModel mSituationModel = new AnswerSituationModel(AnswerSituationModel.TYPE_AUXILIARY);
                mSituationModel.labelShow = true;
                mSituationModel.isEmpty = true;
                mSituationModel.is_content_type = false;
                mSituationModelList.add(mSituationModel);
            } else {
                // Subtracts both earlier sections. Example: 6 inquiry rows, 4 physical rows and 13
                // rows in total give auxiliary_num 3.
                auxiliary_num = mSituationModelList.size() - inquiry_num - physical_num;
            }


            JSONObject zhenduan = object.getJSONObject("data").getJSONObject("zhenduan");
            JSONArray nizhen = zhenduan.getJSONArray("nizhen");
            // The diagnosis section is always exactly one row, whatever the data, which is why
            // diagnose_num is fixed at 1 below.
            AnswerSituationModel mSituationModel = new AnswerSituationModel(AnswerSituationModel.TYPE_DIAGNOSE);
            for (int i = 0; i < nizhen.length(); i++) {
                JSONObject bean = nizhen.getJSONObject(i);
                String nizhenName = bean.getString("name");
                int is_true = bean.getInt("is_true");
                // Each nizhen entry keeps its raw is_true number; the nested adapter shows the
                // correct icon only when it equals 1.
                AnswerSituationModel.Nizhen model = new AnswerSituationModel.Nizhen();
                model.nizhen = nizhenName;
                model.is_true = is_true;
                mSituationModel.mNizhenList.add(model);
            }
            // The inner zhenduan object is optional. Without it, content, is_true, both
            // descriptions and sure_type keep the model's defaults, and the adapter then hides the
            // status icon because the content is empty.
            if (zhenduan.has("zhenduan")) {
                mSituationModel.zhenduan = zhenduan.getJSONObject("zhenduan").getString("content");
                mSituationModel.zhenduan_true = zhenduan.getJSONObject("zhenduan").getInt("is_true"); //诊断结果：0：错误，1：正确
                // illness_desc, support_desc and sure_type are read from the outer zhenduan
                // object. Any of them missing throws and stops the parse before the chuzhi
                // section.
                mSituationModel.illness_desc = zhenduan.getString("illness_desc");
                mSituationModel.support_desc = zhenduan.getString("support_desc");
                mSituationModel.sure_type = zhenduan.getString("sure_type");
            }
            mSituationModelList.add(mSituationModel);
            diagnose_num = 1;

            JSONArray deallList = object.getJSONObject("data").getJSONArray("chuzhi");
            for (int i = 0; i < deallList.length(); i++) {
                JSONObject bean = deallList.getJSONObject(i);
                // Dealing rows are not grouped by nizhen: each array entry becomes one row, and
                // the first one carries the label.
                AnswerSituationModel mSituationModel1 = new AnswerSituationModel(AnswerSituationModel.TYPE_DEALWITH);
                mSituationModel1.mDealRecordModel = DealRecordModel.convert(bean);
                mSituationModel1.labelShow = (i == 0);
                mSituationModelList.add(mSituationModel1);
            }

            // An empty chuzhi array gets the same single placeholder row as the other sections.
            if (deallList.length() == 0) {
                deal_num = 1;
                AnswerSituationModel mSituationModel1 = new AnswerSituationModel(AnswerSituationModel.TYPE_DEALWITH);
                mSituationModel1.labelShow = true;
                mSituationModel1.isEmpty = true;
                mSituationModel1.is_content_type = false;
                mSituationModelList.add(mSituationModel1);
            } else {
                // There are no header rows in this section, so its row count equals the array
                // length.
                deal_num = deallList.length();
            }

            // Runs only after every section parsed, so the list is shown all at once rather than
            // section by section.
            mAdapter.replaceData(mSituationModelList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //定位
    public void position(int position) {
        // The manager can be null before a layout manager is set, which is why each offset scroll
        // below checks it first.
        LinearLayoutManager mLayoutManager =
                ((LinearLayoutManager) mRecyclerView.getLayoutManager());
        // Section index 0 to 4 maps to inquiry, physical, auxiliary, diagnosis and dealing. The
        // target row is the sum of the counts of earlier sections, and any other index does
        // nothing.
        switch (position) {
            case 0:
                mRecyclerView.scrollToPosition(0);
                break;
            case 1:
                // scrollToPosition alone only brings the row into view. scrollToPositionWithOffset
                // with offset 0 then puts the section's first row at the top edge.
                mRecyclerView.scrollToPosition(inquiry_num);
                if (mLayoutManager != null)
                    mLayoutManager.scrollToPositionWithOffset(inquiry_num, 0);
                break;
            case 2:
                // Example: with 6 inquiry rows and 4 physical rows, the auxiliary section starts
                // at row 10.
                mRecyclerView.scrollToPosition(inquiry_num + physical_num);
                if (mLayoutManager != null)
                    mLayoutManager.scrollToPositionWithOffset( inquiry_num + physical_num, 0);
                break;
            case 3:
                mRecyclerView.scrollToPosition(inquiry_num + physical_num + auxiliary_num);
                if (mLayoutManager != null)
                    mLayoutManager.scrollToPositionWithOffset(inquiry_num + physical_num + auxiliary_num, 0);
                break;
            case 4:
                // Example: with counts 6, 4, 3 and 1, the dealing section starts at row 14.
                mRecyclerView.scrollToPosition(inquiry_num + physical_num + auxiliary_num + diagnose_num);
                if (mLayoutManager != null)
                    mLayoutManager.scrollToPositionWithOffset(inquiry_num + physical_num + auxiliary_num + diagnose_num, 0);
                break;
        }
    }


    /**
     * Binds the flattened rows. Each TYPE_ constant maps to its own layout, and one
     * AnswerSituationModel class is read differently per type: nizhen and question for inquiry,
     * mPhysicalRecordModel for physical, a_money and a_name for auxiliary, the zhenduan fields for
     * diagnosis and mDealRecordModel for dealing.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<AnswerSituationModel, BaseViewHolder> {

        public MultipleItemQuickAdapter() {
            // Starts without data; the constructor only registers one layout per row type, and
            // convert switches on the same constants.
            super(null);
            addItemType(AnswerSituationModel.TYPE_INQUIRY, R.layout.item_answer_situation_inquiry);
            addItemType(AnswerSituationModel.TYPE_PHYSICAL, R.layout.item_physical_answer_list);
            addItemType(AnswerSituationModel.TYPE_AUXILIARY, R.layout.item_auxiliary_answer_list);
            addItemType(AnswerSituationModel.TYPE_DIAGNOSE, R.layout.item_answer_diagnose_list);
            addItemType(AnswerSituationModel.TYPE_DEALWITH, R.layout.item_answer_dealwith);
        }

        @Override
        protected void convert(BaseViewHolder helper, AnswerSituationModel item) {
            // Holders are recycled between header, content and placeholder rows of the same type.
            // Each case therefore sets the visibility of every view it toggles, or a state from
            // the previous row would remain.
            switch (helper.getItemViewType()) {
                case AnswerSituationModel.TYPE_INQUIRY: {
                    helper.setText(R.id.chat_tv_text, item.question);
                    // The section label shows only on the first header row of the inquiry section,
                    // or on its placeholder.
                    helper.setGone(R.id.item_tv_type, !item.labelShow);
                    helper.setText(R.id.item_tv_nizhen, "拟诊：" + item.nizhen);
                    helper.setText(R.id.chat_tv_text, item.question);
                    // Headers and placeholders never set is_true, so this icon is set on them too;
                    // it is only seen in the chat cell, which content rows show.
                    helper.setImageResource(R.id.item_answer_iv_status, !item.is_true ? R.mipmap.ic_false : R.mipmap.ic_true);
                    // Content rows show the chat cell and hide the nizhen line. Header rows do the
                    // reverse, and a placeholder also hides the nizhen line, leaving only the
                    // label.
                    if (item.is_content_type) {
                        helper.setGone(R.id.item_tv_nizhen, true);
                        helper.setGone(R.id.item_ll_chat_cell, false);
                    } else {
                        helper.setGone(R.id.item_tv_nizhen, false);
                        helper.setGone(R.id.item_ll_chat_cell, true);
                        helper.setGone(R.id.item_tv_nizhen, item.isEmpty);
                    }
                    // The user avatar is loaded for every inquiry row, headers included, with the
                    // doctor portrait as the error fallback.
                    Glide.with((Context) mContext).load(Utils.getUser_icon())
                            .apply(new RequestOptions().error(R.mipmap.ic_doctor_portview))
                            .into((ImageView) helper.getView(R.id.chat_iv_portview));
                    break;
                }
                case AnswerSituationModel.TYPE_PHYSICAL: {
                    helper.setText(R.id.item_tv_nizhen, "拟诊：" + item.nizhen);
                    // Hides the nizhen line when the name is empty or null, as on content rows and
                    // placeholders, which never set it.
                    helper.setGone(R.id.item_tv_nizhen, TextUtils.isEmpty(item.nizhen));
                    helper.setGone(R.id.item_tv_label_type, !item.labelShow);
                    // Content-only views are hidden on header and placeholder rows, so the model
                    // fields below are read only when they were filled.
                    helper.setGone(R.id.ll_content_cell, !item.is_content_type);
                    if (item.is_content_type) {
                        helper.setText(R.id.item_tv_type, item.mPhysicalRecordModel.partname);
                        // An empty or null tool name is shown as a fixed fallback text instead of
                        // a blank.
                        helper.setText(R.id.item_tv_tool, TextUtils.isEmpty(item.mPhysicalRecordModel.toolname) ? "无" : item.mPhysicalRecordModel.toolname);
                        helper.setImageResource(R.id.item_answer_iv_status, !item.is_true ? R.mipmap.ic_false : R.mipmap.ic_true);
                        LinearLayout container = helper.getView(R.id.result_ll_cell);
                        // Cleared first because a recycled holder may still hold result views from
                        // another record; otherwise results would pile up with each bind.
                        container.removeAllViews();
                        //渲染体格结果
                        List<PhysicalRecordModel.ResultBean> mResultBeanList = item.mPhysicalRecordModel.mResultBeanList;
                        for (int i = 0; i < mResultBeanList.size(); i++) {
                            PhysicalRecordModel.ResultBean bean = mResultBeanList.get(i);
                            // bean.type selects the view that is built; a type matching none of
                            // the four cases adds nothing.
                            switch (bean.type) {
                                case "img_result": {
                                    RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_result, container, false);
                                    // Images are laid out in a grid of three columns.
                                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                    picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_physical_imgs_list) {
                                        @Override
                                        protected void convert(BaseViewHolder holder, String o) {
                                            ImageView photoImg = holder.getView(R.id.iv_pic);
                                            Glide.with(getContext())
                                                    .load(o)
                                                    .apply(new RequestOptions()
                                                            .error(R.mipmap.ic_check_img_place)
                                                            .placeholder(R.mipmap.ic_check_img_place))
                                                    .into(photoImg);
                                        }
                                    };
                                    recyclerView.setAdapter(picAdapter);
                                    picAdapter.replaceData(bean.images);
                                    // Tapping an image opens a preview-only gallery (checkable
                                    // false) over the whole image list, starting at the tapped
                                    // index.
                                    picAdapter.setOnItemClickListener((adapter, view, position) -> {
                                        Album.gallery(getContext())
                                                .checkedList((ArrayList<String>) bean.images)
                                                .widget(
                                                        Widget.newDarkBuilder(mContext)
                                                                .title("预览")
                                                                .build()
                                                )
                                                .currentPosition(position)
                                                .checkable(false)
                                                .start();
                                    });
                                    container.addView(recyclerView);
                                    break;
                                }
                                case "radio_result": {
                                    LinearLayout voiceView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_audio_result, container, false);
                                    container.addView(voiceView);
                                    voiceView.setOnClickListener((view -> {
                                        Bundle bundle = new Bundle();
                                        // The audio player gets the result URL under KEY_URL; the
                                        // view itself shows no address.
                                        bundle.putString("KEY_URL", bean.result);
                                        AudioPlayActivity.runActivity(getContext(), AudioPlayActivity.class, bundle);
                                    }));
                                    break;
                                }
                                case "video_result": {
                                    ImageView videoView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_video_result, container, false);
                                    container.addView(videoView);
                                    videoView.setOnClickListener((view -> {
                                        Bundle bundle = new Bundle();
                                        // The video player is started with an empty title and the
                                        // result URL.
                                        bundle.putString("KEY_TITLE", "");
                                        bundle.putString("KEY_URL", bean.result);
                                        VideoPlayActivity.runActivity(getContext(), VideoPlayActivity.class, bundle);
                                    }));
                                    break;
                                }
                                case "text_result": {
                                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_text_result, container, false);
                                    textView.setText(bean.result);
                                    // getResources needs the fragment to be attached, which holds
                                    // while the list is bound on screen.
                                    textView.setTextColor(getResources().getColor(R.color.app_colorMainBlack));
                                    container.addView(textView);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                case AnswerSituationModel.TYPE_AUXILIARY: {
                    helper.setText(R.id.item_tv_nizhen, "拟诊：" + item.nizhen);
                    helper.setGone(R.id.item_tv_nizhen, TextUtils.isEmpty(item.nizhen));
                    helper.setGone(R.id.item_tv_label_type, !item.labelShow);
                    helper.setGone(R.id.ll_content_cell, !item.is_content_type);
                    if (item.is_content_type) {
                        // The amount string from parseData is shown with a fixed unit suffix.
                        helper.setText(R.id.item_tv_money, item.a_money + "元");
                        helper.setText(R.id.item_tv_type, item.a_name);
                        // Each auxiliary content row owns a nested vertical list of child items,
                        // each with its own correctness and results.
                        RecyclerView recyclerView = helper.getView(R.id.child_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        innerAdapter = new BaseQuickAdapter<AuxiliaryAnswerModel.ListBean, BaseViewHolder>(R.layout.item_auxiliary_record_list_child) {
                            @Override
                            protected void convert(BaseViewHolder helper, AuxiliaryAnswerModel.ListBean item) {
                                helper.setText(R.id.item_tv_name, item.catname);
                                // A child's is_true of exactly 1 shows the correct icon; any other
                                // value shows the wrong icon.
                                helper.setImageResource(R.id.item_answer_iv_status, item.is_true == 1 ? R.mipmap.ic_true : R.mipmap.ic_false);
                                helper.setVisible(R.id.item_answer_iv_status, true);
                                LinearLayout container1 = helper.getView(R.id.ll_result_cell);
                                // The child container is cleared for the same reason as the
                                // physical one: a recycled child holder keeps its old result
                                // views.
                                container1.removeAllViews();
                                // 检测结果
                                List<AuxiliaryAnswerModel.ResultBean> mResultBeanList = item.mResultBeanList;
                                for (int i = 0; i < mResultBeanList.size(); i++) {
                                    AuxiliaryAnswerModel.ResultBean bean = mResultBeanList.get(i);
                                    // Same four result kinds as the physical rows; an unknown type
                                    // adds nothing.
                                    switch (bean.type) {
                                        case "img_result": {
                                            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_result, container1, false);
                                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                            picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_physical_imgs_list) {
                                                @Override
                                                protected void convert(BaseViewHolder holder, String o) {
                                                    ImageView photoImg = holder.getView(R.id.iv_pic);
                                                    Glide.with(getContext())
                                                            .load(o)
                                                            .apply(new RequestOptions()
                                                                    .placeholder(R.mipmap.ic_check_img_place)
                                                                    .error(R.mipmap.ic_check_img_place))
                                                            .into(photoImg);
                                                }
                                            };
                                            recyclerView.setAdapter(picAdapter);
                                            picAdapter.replaceData(bean.images);
                                            picAdapter.setOnItemClickListener((adapter, view, position) -> {
                                                Album.gallery(getContext())
                                                        .checkedList((ArrayList<String>) bean.images)
                                                        .widget(
                                                                Widget.newDarkBuilder(mContext)
                                                                        .title("预览")
                                                                        .build()
                                                        )
                                                        .currentPosition(position)
                                                        .checkable(false)
                                                        .start();
                                            });
                                            container1.addView(recyclerView);
                                            break;
                                        }
                                        case "radio_result": {
                                            LinearLayout voiceView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_audio_result, container1, false);
                                            container1.addView(voiceView);
                                            voiceView.setOnClickListener((view -> {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("KEY_URL", bean.result);
                                                AudioPlayActivity.runActivity(getContext(), AudioPlayActivity.class, bundle);
                                            }));
                                            break;
                                        }
                                        case "video_result": {
                                            ImageView videoView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_video_result, container1, false);
                                            container1.addView(videoView);
                                            videoView.setOnClickListener((view -> {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("KEY_TITLE", "");
                                                bundle.putString("KEY_URL", bean.result);
                                                VideoPlayActivity.runActivity(getContext(), VideoPlayActivity.class, bundle);
                                            }));
                                            break;
                                        }
                                        case "text_result": {
                                            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_text_result, container1, false);
                                            textView.setText(bean.result);
                                            textView.setTextColor(getResources().getColor(R.color.app_colorMainBlack));
                                            container1.addView(textView);
                                            break;
                                        }
                                    }
                                }
                            }
                        };
                        recyclerView.setAdapter(innerAdapter);
                        // Child items are taken from the row's mAuxiliaryAnswerModel, not from the
                        // a_money and a_name fields shown above.
                        innerAdapter.replaceData(item.mAuxiliaryAnswerModel.mChildrenList);
                    }
                    break;
                }
                case AnswerSituationModel.TYPE_DIAGNOSE: {
                    /**诊断*/
                    helper.setGone(R.id.item_tv_label_type, false);
                    // A zhenduan_true of 1 picks the correct icon; 0 and any other value pick the
                    // wrong icon.
                    helper.setImageResource(R.id.item_answer_iv_status, item.zhenduan_true == 1 ? R.mipmap.ic_true : R.mipmap.ic_false);
                    // The status icon is hidden when there is no diagnosis content, as when the
                    // reply had no inner zhenduan object.
                    helper.setGone(R.id.item_answer_iv_status, TextUtils.isEmpty(item.zhenduan));
                    /**
                     * 拟诊列表展示
                     */
                    RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    nizhenAdapter = new BaseQuickAdapter<AnswerSituationModel.Nizhen, BaseViewHolder>(R.layout.item_diagnose_record_nizhen) {
                        @Override
                        protected void convert(BaseViewHolder helper, AnswerSituationModel.Nizhen item) {
                            // The index is one-based: the first nizhen shows 1 and the third shows
                            // 3.
                            helper.setText(R.id.item_tv_index, String.valueOf(helper.getAdapterPosition() + 1));
                            helper.setText(R.id.item_tv_name, item.nizhen);
                            // The status icon is always visible for each nizhen entry, unlike the
                            // diagnosis icon, which depends on content.
                            helper.setGone(R.id.item_answer_iv_status, false);
                            helper.setImageResource(R.id.item_answer_iv_status, item.is_true == 1 ? R.mipmap.ic_true : R.mipmap.ic_false);
                        }
                    };
                    recyclerView.setAdapter(nizhenAdapter);
                    nizhenAdapter.replaceData(item.mNizhenList);

                    helper.setText(R.id.item_tv_zhenDuan, item.zhenduan);
                    helper.setText(R.id.item_tv_bingli, item.illness_desc);
                    // Each description line is hidden when its text is empty or null, so an absent
                    // description leaves no blank line.
                    helper.setGone(R.id.item_tv_bingli, TextUtils.isEmpty(item.illness_desc));
                    helper.setText(R.id.item_tv_lunzhen, item.support_desc);
                    helper.setGone(R.id.item_tv_lunzhen, TextUtils.isEmpty(item.support_desc));
                    // sure_type is shown as it comes from the reply, with no mapping or fallback.
                    helper.setText(R.id.item_tv_sureLevel, item.sure_type);
                    break;
                }
                case AnswerSituationModel.TYPE_DEALWITH: {
                    /**处置*/
                    helper.setGone(R.id.item_tv_label_type, !item.labelShow);
                    helper.setGone(R.id.ll_content_cell, !item.is_content_type);
                    // Only rows with is_content_type true read mDealRecordModel; the placeholder
                    // never has a record model.
                    if (item.is_content_type) {
                        helper.setText(R.id.item_tv_type, item.mDealRecordModel.pname);
                        helper.setText(R.id.item_tv_name, item.mDealRecordModel.name);
                        helper.setText(R.id.item_tv_desc, "目的：" + item.mDealRecordModel.purpose);
                        // The purpose line, shown with a fixed prefix, is hidden when the record
                        // has no purpose.
                        helper.setGone(R.id.item_tv_desc, TextUtils.isEmpty(item.mDealRecordModel.purpose));
                        // A record's is_true of exactly 1 shows the correct icon; anything else
                        // shows the wrong icon.
                        helper.setImageResource(R.id.item_answer_iv_status, item.mDealRecordModel.is_true != 1 ? R.mipmap.ic_false : R.mipmap.ic_true);
                    }
                    break;
                }
            }
        }
    }

}
