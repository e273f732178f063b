/*
 * Loads the reference answers for one case from a server and lists them in a single scrolling
 * list, one row per answer item. pullRightAnswer posts the case id taken from the hosting
 * AnswerSituationActivity, then flattens five JSON sections (wenzhen, tige, fuzhu, zhenduan,
 * chuzhi) into mSituationModelList in that fixed order, recording how many rows each section
 * added. MultipleItemQuickAdapter picks a row layout from each model's type and builds nested
 * lists and media views inside it. position() turns a section index into the row where that
 * section starts, using the counts recorded during the parse. initWidget must install mAdapter
 * before the response arrives, because onSuccess hands the finished list to it.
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
import com.telvoto.ThinkingTrain.model.AnswerSituationRightModel;
import com.telvoto.ThinkingTrain.model.AuxiliaryRecordModel;
import com.telvoto.ThinkingTrain.model.DealRecordModel;
import com.telvoto.ThinkingTrain.model.PhysicalRecordModel;
import com.telvoto.ThinkingTrain.ui.activities.trainingResult.AnswerSituationActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.AudioPlayActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoPlayActivity;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that shows the reference answers; all rows live in mRecyclerView and are rebuilt
 * whenever a response parses.
 */
public class AnswerSituationRightFragment extends BaseFragment {

    /**
     * The one vertical list that holds every row; its LinearLayoutManager is set in initWidget,
     * and position() casts it back to that type.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;  //列表

    /**
     * Created in initWidget and only given data in onSuccess, so it is empty until the request
     * completes.
     */
    private MultipleItemQuickAdapter mAdapter;
    /**
     * Row order is inquiry rows, then physical, auxiliary, a single diagnose row, then deal rows;
     * position() depends on this order to compute where each section starts.
     */
    private List<AnswerSituationRightModel> mSituationModelList = new ArrayList<>();
    private List<PhysicalRecordModel> mPhysicalModels = new ArrayList<>();
    /**
     * Each of these holds the last nested adapter created for its kind of inner list. Every bind
     * of a matching row builds a new adapter and overwrites the field, so a field refers only to
     * the most recently bound row.
     */
    private BaseQuickAdapter<String, BaseViewHolder> jbAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> secondAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mainAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> nizhenAdapter;
    private BaseQuickAdapter<AuxiliaryRecordModel.Children, BaseViewHolder> innerAdapter;
    /**
     * Row counts per section from the last successful parse, all zero before any. Summing them
     * gives section start rows; for example, 3 wenzhen and 2 tige entries put the first auxiliary
     * row at index 5.
     */
    private int inquiry_num;
    private int physical_num;
    private int auxiliary_num;
    /**
     * Set to 1 by the parse, because both diagnose formats add exactly one row.
     */
    private int diagnose_num;
    private int deal_num;
    /**
     * Shared by the image grids in physical rows and in auxiliary children; each image result
     * reassigns it, so its click listener is attached right after creation while it still points
     * at the new grid.
     */
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter = null;

    /**
     * Takes no arguments; the case id is read from the host activity at request time.
     */
    public static Fragment newInstance() {
        return new AnswerSituationRightFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_answer_situation;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Vertical layout manager; position() later casts it to LinearLayoutManager to scroll with
        // an offset.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MultipleItemQuickAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request starts once the fragment loads its data; rows appear only after the
        // asynchronous response parses.
        pullRightAnswer();
    }

    //请求正确答案数据
    private void pullRightAnswer() {
        try {
            // Emptied before the request so that a repeat call rebuilds the list instead of
            // appending to old rows; the section counts keep their old values until a new response
            // parses.
            mSituationModelList.clear();
            JSONObject object = new JSONObject();
            object.put("act", "getTrueResult");
            // The host must be an AnswerSituationActivity; any other context throws
            // ClassCastException here, the outer catch logs it, and no request is sent.
            object.put("case_bank_id", ((AnswerSituationActivity) (mContext)).case_bank_id);
            Logger.t("===========").e(object.toString());
            // The JSON body is posted as a string; the loading callback delivers the raw response
            // text to onSuccess.
            OkGoUtils.post("https://cases.example/admin.php/chinical/Case_api", object.toString(), new CommonStringLoadingCallback() {
                @Override
                protected void onSuccess(String s) {
                    try {
                        // Each of wenzhen, tige, fuzhu, zhenduan and chuzhi must exist, or
                        // getJSONArray/getJSONObject throws. The catch below then skips
                        // replaceData, so the list on screen is not updated, while earlier counts
                        // and rows may already have changed.
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray wenzhenArray = jsonObject.getJSONObject("data").getJSONArray("wenzhen");
                        for (int x = 0; x < wenzhenArray.length(); x++) {
                            String questionStr = wenzhenArray.getJSONObject(x).getString("question");
                            AnswerSituationRightModel mQuestionModel = new AnswerSituationRightModel(AnswerSituationRightModel.TYPE_INQUIRY);
                            mQuestionModel.question = questionStr;
                            // Only the first row of each section has labelShow set, so the section
                            // heading appears once above that section; the same pattern repeats
                            // for tige, fuzhu and chuzhi.
                            mQuestionModel.labelShow = x == 0 ? true : false;
                            mSituationModelList.add(mQuestionModel);
                        }
                        // Equals the number of inquiry rows just added, which is also the index of
                        // the first physical row.
                        inquiry_num = wenzhenArray.length();

                        JSONArray tigeArray = jsonObject.getJSONObject("data").getJSONArray("tige");
                        for (int x = 0; x < tigeArray.length(); x++) {
                            JSONObject object = tigeArray.getJSONObject(x);
                            AnswerSituationRightModel mPhysicalModel = new AnswerSituationRightModel(AnswerSituationRightModel.TYPE_PHYSICAL);
                            // PhysicalRecordModel.convert builds the row's record from this JSON
                            // entry, including the result list that convert() walks when binding.
                            mPhysicalModel.mPhysicalRecordModel = PhysicalRecordModel.convert(object);
                            mPhysicalModel.labelShow = x == 0 ? true : false;
                            mSituationModelList.add(mPhysicalModel);
                        }
                        // For example, 3 inquiry rows plus 2 physical rows means the first
                        // auxiliary row sits at index 5.
                        physical_num = tigeArray.length();

                        JSONArray fuzhuArray = jsonObject.getJSONObject("data").getJSONArray("fuzhu");
                        for (int x = 0; x < fuzhuArray.length(); x++) {
                            JSONObject object = fuzhuArray.getJSONObject(x);
                            AnswerSituationRightModel mAuxiliaryModel = new AnswerSituationRightModel(AnswerSituationRightModel.TYPE_AUXILIARY);
                            mAuxiliaryModel.mAuxiliaryRecordModel = AuxiliaryRecordModel.convert(object);
                            mAuxiliaryModel.labelShow = x == 0 ? true : false;
                            mSituationModelList.add(mAuxiliaryModel);
                        }
                        auxiliary_num = fuzhuArray.length();

                        JSONObject zhenduanObj = jsonObject.getJSONObject("data").getJSONObject("zhenduan");
                        AnswerSituationRightModel mDiagnoseModel = new AnswerSituationRightModel(AnswerSituationRightModel.TYPE_DIAGNOSE);
                        // A missing type defaults to "1". Only "2" selects the format with main,
                        // second and identify lists; every other value takes the zhenduan/nizhen
                        // branch.
                        mDiagnoseModel.newType = zhenduanObj.has("type") ? zhenduanObj.getString("type") : "1";
                        if (mDiagnoseModel.newType.equals("2")) {
                            // Each of main, second and identify is optional; a missing key simply
                            // adds nothing to its list, and entries are read as strings.
                            if (zhenduanObj.has("main")) {
                                JSONArray mainArray = zhenduanObj.getJSONArray("main");
                                for (int i = 0; i < mainArray.length(); i++) {
                                    mDiagnoseModel.mainList.add(mainArray.getString(i));
                                }
                            }
                            if (zhenduanObj.has("second")) {
                                JSONArray secondArray = zhenduanObj.getJSONArray("second");
                                for (int i = 0; i < secondArray.length(); i++) {
                                    mDiagnoseModel.secondList.add(secondArray.getString(i));
                                }
                            }
                            if (zhenduanObj.has("identify")) {
                                JSONArray identifyArray = zhenduanObj.getJSONArray("identify");
                                for (int i = 0; i < identifyArray.length(); i++) {
                                    mDiagnoseModel.identifyList.add(identifyArray.getString(i));
                                }
                            }
                            // One diagnose row is added whatever the list sizes, even when all
                            // three arrays are empty.
                            mSituationModelList.add(mDiagnoseModel);
                            diagnose_num = 1;
                        } else {
                            // Missing zhenduan or nizhen keys are replaced by empty arrays, so
                            // this branch never throws for an absent key.
                            JSONArray zhenduanArray = zhenduanObj.has("zhenduan") ? zhenduanObj.getJSONArray("zhenduan") : new JSONArray();
                            if (zhenduanArray.length() > 0) {
                                // The first diagnosis is also kept on its own in zhenduan; with an
                                // empty array that field is left as the model set it.
                                mDiagnoseModel.zhenduan = zhenduanArray.getString(0);
                            }
                            for (int i = 0; i < zhenduanArray.length(); i++) {
                                mDiagnoseModel.zhenduanList.add(zhenduanArray.getString(i));
                            }
                            JSONArray nizhenArray = zhenduanObj.has("nizhen") ? zhenduanObj.getJSONArray("nizhen") : new JSONArray();
                            for (int i = 0; i < nizhenArray.length(); i++) {
                                String nizhenStr = nizhenArray.getString(i);
                                mDiagnoseModel.mNizhenList.add(nizhenStr);
                            }
                            mSituationModelList.add(mDiagnoseModel);
                            // As in the other branch, the diagnose section always adds exactly one
                            // row.
                            diagnose_num = 1;
                        }
                        JSONArray chuzhiArr = jsonObject.getJSONObject("data").getJSONArray("chuzhi");
                        for (int i = 0; i < chuzhiArr.length(); i++) {
                            JSONObject chuzhiObj = chuzhiArr.getJSONObject(i);
                            AnswerSituationRightModel mDealModel = new AnswerSituationRightModel(AnswerSituationRightModel.TYPE_DEALWITH);
                            // DealRecordModel.convert supplies pname, name and purpose, which the
                            // deal row displays.
                            mDealModel.mDealRecordModel = DealRecordModel.convert(chuzhiObj);
                            mDealModel.labelShow = i == 0 ? true : false;
                            mSituationModelList.add(mDealModel);
                        }
                        deal_num = chuzhiArr.length();

                        // Reached only when every section parsed, so the adapter never receives a
                        // half-built list.
                        mAdapter.replaceData(mSituationModelList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls so that section 0 to 4 (inquiry, physical, auxiliary, diagnose, deal) starts at the
     * top. The start row is the sum of the counts of earlier sections: with 3 inquiry, 2 physical
     * and 4 auxiliary rows, index 3 goes to row 9. Other indices do nothing. Before data arrives
     * all counts are zero, so every case scrolls to row 0.
     */
    public void position(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        switch (position) {
            case 0:
                mRecyclerView.scrollToPosition(0);
                break;
            case 1:
                // scrollToPosition only makes the row visible somewhere on screen;
                // scrollToPositionWithOffset with 0 then puts the row's top at the list's top
                // edge.
                mRecyclerView.scrollToPosition(inquiry_num);
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(inquiry_num, 0);
                }
                break;
            case 2:
                mRecyclerView.scrollToPosition(inquiry_num + physical_num);
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(inquiry_num + physical_num, 0);
                }
                break;
            case 3:
                mRecyclerView.scrollToPosition(inquiry_num + physical_num + auxiliary_num);
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(inquiry_num + physical_num + auxiliary_num, 0);
                }
                break;
            case 4:
                mRecyclerView.scrollToPosition(inquiry_num + physical_num + auxiliary_num + diagnose_num);
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(inquiry_num + physical_num + auxiliary_num + diagnose_num, 0);
                }
                break;
        }
    }

    /**
     * Maps each AnswerSituationRightModel to one of five row layouts by its type and fills the
     * row, creating nested adapters for rows that contain lists.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<AnswerSituationRightModel, BaseViewHolder> {

        public MultipleItemQuickAdapter() {
            // Starts with no data; rows come only from replaceData in onSuccess.
            super(null);
            // 1 问诊, 2 体格, 3 辅助, 4 诊断, 5 处置
            addItemType(AnswerSituationRightModel.TYPE_INQUIRY, R.layout.item_answer_situation_inquiry_right);
            addItemType(AnswerSituationRightModel.TYPE_PHYSICAL, R.layout.item_physical_right_answer_list);
            addItemType(AnswerSituationRightModel.TYPE_AUXILIARY, R.layout.item_auxiliary_right_answer_list);
            addItemType(AnswerSituationRightModel.TYPE_DIAGNOSE, R.layout.item_right_answer_diagnose_list);
            addItemType(AnswerSituationRightModel.TYPE_DEALWITH, R.layout.item_right_answer_dealwith);

        }

        @Override
        protected void convert(BaseViewHolder holder, AnswerSituationRightModel item) {
            // The view type is the item's type, which the constructor registered against a layout,
            // so each case below can rely on its layout's view ids.
            int type = holder.getItemViewType();
            switch (type) {
                case AnswerSituationRightModel.TYPE_INQUIRY:
                    holder.setText(R.id.chat_tv_text, item.question);
                    holder.setText(R.id.item_tv_type, "问诊");
                    // The "问诊" label is shown only on the first inquiry row; later rows show just
                    // the question text.
                    holder.setGone(R.id.item_tv_type, !item.labelShow);
                    break;
                case AnswerSituationRightModel.TYPE_PHYSICAL:
                    holder.setGone(R.id.item_tv_label_type, !item.labelShow);
                    holder.setText(R.id.item_tv_type, item.mPhysicalRecordModel.partname);
                    holder.setText(R.id.item_tv_tool, item.mPhysicalRecordModel.toolname);
                    // Holders are recycled, so the result container is emptied first; otherwise
                    // views from the previously bound item would stay above the new ones.
                    LinearLayout linearLayout = holder.getView(R.id.result_ll_cell);
                    linearLayout.removeAllViews();
                    List<PhysicalRecordModel.ResultBean> mResultBeanList = item.mPhysicalRecordModel.mResultBeanList;
                    // Each result adds one view chosen by its type string; a type outside the four
                    // cases adds nothing.
                    for (int i = 0; i < mResultBeanList.size(); i++) {
                        PhysicalRecordModel.ResultBean resultBean = mResultBeanList.get(i);
                        String type1 = resultBean.type;
                        switch (type1) {
                            // 图片模板
                            case "img_result":
                                // Inflated with the parent so that its layout params apply, but
                                // not attached until addView below.
                                RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_result, linearLayout, false);
                                // Images are shown in a grid of three columns.
                                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                recyclerView.setAdapter(picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_physical_imgs_list) {
                                    @Override
                                    protected void convert(BaseViewHolder holder, String pic) {
                                        ImageView imageView = holder.getView(R.id.iv_pic);
                                        // thumbnail(0.1f) first shows the image at one tenth of
                                        // its size, and the same placeholder image covers both
                                        // loading and failure.
                                        Glide.with(getContext())
                                                .load(pic)
                                                .apply(new RequestOptions()
                                                        .error(R.mipmap.ic_check_img_place)
                                                        .placeholder(R.mipmap.ic_check_img_place))
                                                .thumbnail(0.1f)
                                                .into(imageView);
                                    }
                                });
                                // The lambda below captures this loop's resultBean, so each grid
                                // opens its own images even after picAdapter has been reassigned.
                                picAdapter.replaceData(resultBean.images);
                                // Tapping an image opens the album gallery at that index as a
                                // preview only (checkable false). The cast requires images to be
                                // an ArrayList, otherwise the tap throws ClassCastException.
                                picAdapter.setOnItemClickListener((adapter, view, position) ->
                                        Album.gallery(getContext())
                                                .checkedList((ArrayList<String>) resultBean.images)
                                                .widget(
                                                        Widget.newDarkBuilder(mContext)
                                                                .title("预览")
                                                                .build()
                                                )
                                                .currentPosition(position)
                                                .checkable(false)
                                                .start());
                                linearLayout.addView(recyclerView);
                                break;
                            // 音频模板
                            case "radio_result":
                                // Tapping the audio view opens AudioPlayActivity with the result
                                // string passed as KEY_URL.
                                LinearLayout ll_audio = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_audio_result, linearLayout, false);
                                linearLayout.addView(ll_audio);
                                ll_audio.setOnClickListener(v -> {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("KEY_URL", resultBean.result);
                                    AudioPlayActivity.runActivity(getContext(), AudioPlayActivity.class, bundle);
                                });
                                break;
                            // 文字模板
                            case "text_result":
                                TextView tv_text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_text_result, linearLayout, false);
                                tv_text.setText(resultBean.result);
                                // Text results are forced to the app's main black color, whatever
                                // the inflated layout sets.
                                tv_text.setTextColor(getResources().getColor(R.color.app_colorMainBlack));
                                linearLayout.addView(tv_text);
                                break;
                            // 视频模板
                            case "video_result":
                                // Tapping opens VideoPlayActivity with an empty KEY_TITLE and the
                                // result string as KEY_URL.
                                ImageView iv_video = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_video_result, linearLayout, false);
                                linearLayout.addView(iv_video);
                                iv_video.setOnClickListener(v -> {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("KEY_TITLE", "");
                                    bundle1.putString("KEY_URL", resultBean.result);
                                    VideoPlayActivity.runActivity(getContext(), VideoPlayActivity.class, bundle1);
                                });
                                break;
                        }
                    }
                    break;
                case AnswerSituationRightModel.TYPE_AUXILIARY:
                    // As for physical rows, the label shows only on the first auxiliary row.
                    holder.setGone(R.id.item_tv_label_type, !item.labelShow);
                    holder.setText(R.id.item_tv_type, item.mAuxiliaryRecordModel.catname);
                    // The money value is shown with the "元" suffix appended.
                    holder.setText(R.id.item_tv_money, item.mAuxiliaryRecordModel.money + "元");
                    RecyclerView child_list = holder.getView(R.id.child_list);
                    // A new layout manager and child adapter are created on every bind; children
                    // are then listed from mChildrenList.
                    child_list.setLayoutManager(new LinearLayoutManager(mContext));
                    child_list.setAdapter(innerAdapter = new BaseQuickAdapter<AuxiliaryRecordModel.Children, BaseViewHolder>(R.layout.item_auxiliary_record_list_child) {
                        @Override
                        protected void convert(BaseViewHolder holder, AuxiliaryRecordModel.Children mChildren) {
                            holder.setText(R.id.item_tv_name, mChildren.catname);
                            LinearLayout ll_result_cell = holder.getView(R.id.ll_result_cell);
                            // Cleared for the same recycling reason as the physical result
                            // container, because child holders are reused too.
                            ll_result_cell.removeAllViews();
                            List<AuxiliaryRecordModel.ResultBean> mResultBeanList = mChildren.mResultBeanList;
                            for (int i = 0; i < mResultBeanList.size(); i++) {
                                AuxiliaryRecordModel.ResultBean resultBean = mResultBeanList.get(i);
                                String type = resultBean.type;
                                // Handles the same four result types as physical rows, with the
                                // same views, grid size and click targets.
                                switch (type) {
                                    // 图片模板
                                    case "img_result":
                                        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_result, ll_result_cell, false);
                                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                        // Reassigns the shared picAdapter, so it points at the
                                        // newest grid across both physical and auxiliary rows.
                                        recyclerView.setAdapter(picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_physical_imgs_list) {
                                            @Override
                                            protected void convert(BaseViewHolder holder, String pic) {
                                                ImageView imageView = holder.getView(R.id.iv_pic);
                                                Glide.with(getContext())
                                                        .load(pic)
                                                        .apply(new RequestOptions()
                                                                .placeholder(R.mipmap.ic_check_img_place)
                                                                .error(R.mipmap.ic_check_img_place))
                                                        .thumbnail(0.1f)
                                                        .into(imageView);
                                            }
                                        });
                                        picAdapter.replaceData(resultBean.images);
                                        picAdapter.setOnItemClickListener((adapter, view, position) ->
                                                Album.gallery(getContext())
                                                        .checkedList((ArrayList<String>) resultBean.images)
                                                        .widget(
                                                                Widget.newDarkBuilder(mContext)
                                                                        .title("预览")
                                                                        .build()
                                                        )
                                                        .currentPosition(position)
                                                        .checkable(false)
                                                        .start());
                                        ll_result_cell.addView(recyclerView);
                                        break;
                                    // 音频模板
                                    case "radio_result":
                                        LinearLayout ll_audio = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_audio_result, ll_result_cell, false);
                                        ll_result_cell.addView(ll_audio);
                                        ll_audio.setOnClickListener(v -> {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("KEY_URL", resultBean.result);
                                            AudioPlayActivity.runActivity(getContext(), AudioPlayActivity.class, bundle);
                                        });
                                        break;
                                    // 文字模板
                                    case "text_result":
                                        TextView tv_text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_text_result, ll_result_cell, false);
                                        tv_text.setText(resultBean.result);
                                        tv_text.setTextColor(getResources().getColor(R.color.app_colorMainBlack));
                                        ll_result_cell.addView(tv_text);
                                        break;
                                    // 视频模板
                                    case "video_result":
                                        ImageView iv_video = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_video_result, ll_result_cell, false);
                                        ll_result_cell.addView(iv_video);
                                        iv_video.setOnClickListener(v -> {
                                            Bundle bundle1 = new Bundle();
                                            bundle1.putString("KEY_TITLE", "");
                                            bundle1.putString("KEY_URL", resultBean.result);
                                            VideoPlayActivity.runActivity(getContext(), VideoPlayActivity.class, bundle1);
                                        });
                                        break;
                                }
                            }
                        }
                    });
                    // Feeds this row's children to the adapter just created; an empty list shows
                    // no child rows.
                    innerAdapter.replaceData(item.mAuxiliaryRecordModel.mChildrenList);
                    break;
                case AnswerSituationRightModel.TYPE_DIAGNOSE:
                    // Always visible because the diagnose section has exactly one row.
                    holder.setVisible(R.id.item_tv_label_type, true);
                    // "2" shows the new layout, with main, secondary and identify lists. Any other
                    // value shows the old layout, with a diagnosis list and a differential list, as
                    // the parse fills them.
                    if (!item.newType.equals("2")) {
                        // Old-format container shown, new-format container hidden.
                        holder.setGone(R.id.item_ll_old, false);
                        holder.setGone(R.id.item_ll_new, true);
                        LinearLayout ll_cell = holder.getView(R.id.ll_cell);
                        // Emptied before adding so a recycled holder does not keep diagnoses from
                        // an earlier bind.
                        ll_cell.removeAllViews();
                        for (int j = 0; j < item.zhenduanList.size(); j++) {
                            String name = item.zhenduanList.get(j);
                            // Inflated with a null root, so the layout_* attributes on the XML
                            // root are dropped and the view gets default params from ll_cell.
                            LinearLayout content = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_diagnose_record_nizhen, null);
                            TextView item_tv_index = content.findViewById(R.id.item_tv_index);
                            TextView item_tv_name = content.findViewById(R.id.item_tv_name);
                            // Numbering starts at 1: the entry at j = 0 shows "1", j = 2 shows
                            // "3".
                            item_tv_index.setText(String.valueOf(j+1));
                            item_tv_name.setText(name);
                            ll_cell.addView(content);
                        }
                        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        // The nizhen list is a nested RecyclerView, unlike the diagnoses above,
                        // which are added as plain views.
                        recyclerView.setAdapter(nizhenAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_diagnose_record_nizhen) {
                            @Override
                            protected void convert(BaseViewHolder holder, String nizhen) {
                                // The number comes from the holder's adapter position plus 1, so
                                // the first entry reads "1".
                                holder.setText(R.id.item_tv_index, String.valueOf(holder.getAdapterPosition() + 1));
                                holder.setText(R.id.item_tv_name, nizhen);
                            }
                        });
                        nizhenAdapter.replaceData(item.mNizhenList);
                    } else {
                        holder.setGone(R.id.item_ll_old, true);
                        holder.setGone(R.id.item_ll_new, false);
                        // New format: main, second and identify lists each get their own nested
                        // list with the same numbered item layout.
                        RecyclerView main_recyclerview = holder.getView(R.id.main_recycler_view);
                        main_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                        main_recyclerview.setAdapter(mainAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_diagnose_record_nizhen) {
                            @Override
                            protected void convert(BaseViewHolder holder, String main) {
                                holder.setText(R.id.item_tv_index, String.valueOf(holder.getAdapterPosition() + 1));
                                holder.setText(R.id.item_tv_name, main);
                            }
                        });
                        mainAdapter.replaceData(item.mainList);
                        // Filled from secondList, which is filled only from the second array when
                        // type is "2".
                        RecyclerView second_recyclerVie = holder.getView(R.id.secondry_recycler_view);
                        second_recyclerVie.setLayoutManager(new LinearLayoutManager(mContext));
                        second_recyclerVie.setAdapter(secondAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_diagnose_record_nizhen) {
                            @Override
                            protected void convert(BaseViewHolder holder, String second) {
                                holder.setText(R.id.item_tv_index, String.valueOf(holder.getAdapterPosition() + 1));
                                holder.setText(R.id.item_tv_name, second);
                            }
                        });
                        secondAdapter.replaceData(item.secondList);
                        RecyclerView jb_recycler_View = holder.getView(R.id.jb_recycler_View);
                        jb_recycler_View.setLayoutManager(new LinearLayoutManager(mContext));
                        // Filled from identifyList, which holds the identify entries.
                        jb_recycler_View.setAdapter(jbAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_diagnose_record_nizhen) {
                            @Override
                            protected void convert(BaseViewHolder holder, String second) {
                                holder.setText(R.id.item_tv_index, String.valueOf(holder.getAdapterPosition() + 1));
                                holder.setText(R.id.item_tv_name, second);
                            }
                        });
                        jbAdapter.replaceData(item.identifyList);
                    }
                    break;
                case AnswerSituationRightModel.TYPE_DEALWITH:
                    // Label shows only on the first deal row; name and type come from the
                    // DealRecordModel.
                    holder.setGone(R.id.item_tv_label_type, !item.labelShow);
                    holder.setText(R.id.item_tv_type, item.mDealRecordModel.pname);
                    holder.setText(R.id.item_tv_name, item.mDealRecordModel.name);
                    holder.setText(R.id.item_tv_desc, item.mDealRecordModel.purpose);
                    // The description is hidden when purpose is null or empty, because
                    // TextUtils.isEmpty covers both cases.
                    holder.setGone(R.id.item_tv_desc, TextUtils.isEmpty(item.mDealRecordModel.purpose));
                    break;
            }
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel by adding 0.5 before truncating;
     * for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
