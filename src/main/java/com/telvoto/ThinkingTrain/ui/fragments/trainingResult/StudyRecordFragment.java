/*
 * Shows one training attempt's answer record as a single scrolling list and lets an outside menu
 * jump to each section of it. The ids from the arguments are posted to the server, and the reply
 * is flattened into rows: each auxiliary examination child becomes its own row. The rows are then
 * counted by group and handed to a multi-type adapter, which picks a layout per row type. The
 * group counts are what position() uses to turn a menu index into a list offset. The mode passed
 * in decides whether correct and wrong icons are shown.
 */
package com.telvoto.ThinkingTrain.ui.fragments.trainingResult;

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
import com.telvoto.ThinkingTrain.model.AuxiliaryAnswerModel;
import com.telvoto.ThinkingTrain.model.PhysicalRecordModel;
import com.telvoto.ThinkingTrain.model.StudyRecordModel;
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
import me.sunlight.sdk.common.widget.EmptyView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习记录作答界面
 */
public class StudyRecordFragment extends BaseFragment {


    // 区分进入界面标记
    private static final String FROM_KEY = "FROM_KEY";
    /**
     * Bundle keys written by newInstance and read back in initArgs; both sides must use the same
     * constant, or the value reads as null or 0.
     */
    private static final String LEARN_RECORDS_ID_KEY = "LEARN_RECORDS_ID_KEY";
    private static final String CASE_BANK_ID = "CASE_BANK_ID";
    // 学习记录
    public static final int FROM_STUDY_RECORD = 1;
    // 综合考核
    public static final int FROM_ANSWER_SITUATION = 2;
    /**
     * Row counts per group, reset and recomputed on every parse. Inquiry, tentative diagnosis and
     * inquiry switch rows all count into inquiry_num, and position() adds these counts up to find
     * where each group starts.
     */
    private int auxiliary_num;
    private int inquiry_num;
    private int diagnose_num;
    private int physical_num;
    private int deal_num;
    /**
     * Holds the image grid adapter made most recently in convert; each image result builds a new
     * one and stores it here before filling it.
     */
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter=null;
    /**
     * Holds the child adapter made most recently for an auxiliary examination row; every bind of
     * such a row builds a new one.
     */
    private BaseQuickAdapter<AuxiliaryAnswerModel.ListBean, BaseViewHolder> innerAdapter=null;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Flattened rows in server order; the adapter is filled from this list, and the group counts
     * are taken from it.
     */
    private List<StudyRecordModel> mSituationModelList = new ArrayList<>();
    private MultipleItemQuickAdapter mAdapter;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    /**
     * Request ids sent unchanged in the body of the record request.
     */
    private String case_bank_id;
    private String learn_records_id;
    /**
     * Display mode; FROM_STUDY_RECORD hides the correct and wrong icons, and any other value shows
     * them, except where a row type overrides that.
     */
    private int from = FROM_STUDY_RECORD;


    /**
     * Builds the fragment with its ids and mode packed into the arguments, so they survive the
     * fragment being recreated; initArgs unpacks them.
     */
    public static Fragment newInstance(String case_bank_id,String learn_records_id,int from) {
        StudyRecordFragment mFragment = new StudyRecordFragment();
        Bundle args = new Bundle();
        args.putString(CASE_BANK_ID, case_bank_id);
        args.putString(LEARN_RECORDS_ID_KEY, learn_records_id);
        args.putInt(FROM_KEY, from);
        mFragment.setArguments(args);
        return mFragment;
    }

    /**
     * Restores the ids and mode from the arguments; if FROM_KEY is absent, getInt returns 0, which
     * replaces the field default and matches neither mode constant, so icons are shown.
     */
    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        case_bank_id = bundle.getString(CASE_BANK_ID);
        learn_records_id = bundle.getString(LEARN_RECORDS_ID_KEY);
        from = bundle.getInt(FROM_KEY);
    }

    /**
     * Creates mAdapter and attaches it to the list; parseData and convert both read mAdapter, so
     * this must run before any response is parsed.
     */
    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new MultipleItemQuickAdapter());
        // Links the empty view to the list; parseData later tells it whether there is content.
        mEmptyView.bind(mRecyclerView);
    }

    /**
     * Starts the only load; the list is filled when the request succeeds.
     */
    @Override
    protected void initData() {
        super.initData();
        pullData();
    }

    /**
     * 拉取数据
     */
    private void pullData() {
        // The try is needed because JSONObject.put declares JSONException; a failure there is only
        // printed, and no request is sent.
        try {
            // Clearing here, before the request, keeps rows from a previous load from being
            // appended to the new ones.
            mSituationModelList.clear();
            JSONObject result = new JSONObject();
            result.put("act","getNowLearnRecords");
            result.put("case_bank_id",case_bank_id);
            result.put("learn_records_id",learn_records_id);
            // Posts the ids as a JSON string under the action name; only the success path is
            // overridden, so the raw response goes straight to parseData.
            OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", result.toString(), new CommonStringLoadingCallback() {
                @Override
                protected void onSuccess(String response) {
                    parseData(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对网络请求结果进行解析
     * @param json
     */
    private void parseData(String json){
        // Any JSONException, such as a missing or non-array "data", ends the parse and takes the
        // catch branch below.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // Each array element is converted first, and its type string then decides whether
                // it is kept as one row or split up.
                StudyRecordModel studyRecordModel = StudyRecordModel.convert(array.getJSONObject(i));
                // Case 4: 辅助检查是一个组合项，需要单独取出来
                if (studyRecordModel.type.equals("4")){
                    // An auxiliary examination entry never becomes a row itself; each child model
                    // is converted on its own and added in order. For example, an entry with three
                    // children adds three rows and counts as three in auxiliary_num.
                    List<AuxiliaryAnswerModel> childrenList = studyRecordModel.mAuxiliaryAnswerModels;
                    for (int cIdx = 0; cIdx < childrenList.size(); cIdx++) {
                        AuxiliaryAnswerModel mAuxiliaryAnswerModel = childrenList.get(cIdx);
                        // 把父子结构的放到一起
                        mSituationModelList.add(StudyRecordModel.convert(mAuxiliaryAnswerModel));
                    }
                } else {
                    // Every other type is added as one row, in the order received.
                    mSituationModelList.add(studyRecordModel);
                }
            }
            // Rows appear in the order the server sent them. The group offsets used by position()
            // depend on that order: the tentative diagnoses and inquiry switches count with the
            // inquiry rows they come among.
            inquiry_num = physical_num = auxiliary_num = diagnose_num = deal_num = 0;
            // Each row counts once into exactly one group, so the five counts always sum to the
            // list size.
            for (StudyRecordModel row : mSituationModelList) {
                switch (row.getItemType()) {
                    case StudyRecordModel.TYPE_PHYSICAL:
                        physical_num++;
                        break;
                    case StudyRecordModel.TYPE_AUXILIARY:
                        auxiliary_num++;
                        break;
                    case StudyRecordModel.TYPE_DIAGNOSE:
                        diagnose_num++;
                        break;
                    case StudyRecordModel.TYPE_DEALWITH:
                        deal_num++;
                        break;
                    default:
                        // Any type not named above falls here, including the tentative diagnosis
                        // and inquiry switch rows.
                        inquiry_num++;
                }
            }
            // Hands the flattened rows to the adapter, which then binds them through convert.
            mAdapter.replaceData(mSituationModelList);
            // Passes true only when at least one row was produced; an empty "data" array passes
            // false.
            mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the counts and adapter are left as they were, and the empty view
            // is passed false.
            mEmptyView.triggerOkOrEmpty(false);
        }
    }

    /**
     * 定位菜单对应的位置
     * @param position 菜单下标
     */
    public void position(int position){
        // The cast relies on initWidget having set a LinearLayoutManager; the null check below
        // covers a call made before that.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Menu indexes 0 to 4 map to group starts, and any other index does nothing. Example: with
        // 5 inquiry, 3 physical, 2 auxiliary and 1 diagnosis rows, index 2 goes to 8, index 3 to
        // 10 and index 4 to 11. An empty group starts where the next one does.
        switch(position) {
            case 0://问诊记录
                mRecyclerView.scrollToPosition(0);
                break;
            case 1://检查记录
                mRecyclerView.scrollToPosition(inquiry_num);
                if (mLayoutManager != null){
                    // scrollToPosition only brings the row into view; scrollToPositionWithOffset
                    // with 0 also pins it to the top edge, so the section heading sits at the top.
                    mLayoutManager.scrollToPositionWithOffset(inquiry_num, 0);
                }
                break;
            case 2://辅助检查记录
                mRecyclerView.scrollToPosition(inquiry_num + physical_num);
                if (mLayoutManager != null){
                    mLayoutManager.scrollToPositionWithOffset(inquiry_num + physical_num, 0);
                }
                break;
            case 3://诊断记录
                mRecyclerView.scrollToPosition(inquiry_num + physical_num + auxiliary_num);
                if (mLayoutManager != null){
                    mLayoutManager.scrollToPositionWithOffset(inquiry_num + physical_num + auxiliary_num, 0);
                }
                break;
            case 4://治疗记录
                mRecyclerView.scrollToPosition(inquiry_num + physical_num + auxiliary_num + diagnose_num);
                if (mLayoutManager != null){
                    mLayoutManager.scrollToPositionWithOffset(inquiry_num + physical_num + auxiliary_num + diagnose_num, 0);
                }
                break;
        }
    }

    /**
     * Maps each row type to its layout and binds the row in convert; being an inner class, it
     * reads the fragment's mode and context directly.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<StudyRecordModel, BaseViewHolder> {
        public MultipleItemQuickAdapter() {
            // Starts with no data; rows arrive later through replaceData in parseData.
            super(null);
            // Each row type needs a layout registered here; convert has no branch for a type left
            // out.
            addItemType(StudyRecordModel.TYPE_NIZHEN, R.layout.item_answer_situation_nizhen);
            addItemType(StudyRecordModel.TYPE_INQUIRY, R.layout.item_answer_situation_inquiry);
            addItemType(StudyRecordModel.TYPE_PHYSICAL, R.layout.item_physical_answer_list);
            addItemType(StudyRecordModel.TYPE_AUXILIARY, R.layout.item_auxiliary_answer_list);
            addItemType(StudyRecordModel.TYPE_DIAGNOSE, R.layout.item_answer_diagnose_list);
            addItemType(StudyRecordModel.TYPE_DEALWITH, R.layout.item_answer_dealwith);
            addItemType(StudyRecordModel.TYPE_NIZHEN_CLASSIFY, R.layout.item_answer_inqure_switch);
        }

        /**
         * Binds a row by its view type. The heading check reads the previous row from mAdapter's
         * data, so it depends on the flattened server order that parseData keeps.
         */
        @Override
        protected void convert(BaseViewHolder helper, StudyRecordModel item) {
            // In every case below, setGone with true hides the view. A heading is hidden when the
            // row above has the same non empty title, so a run of rows of one kind shows a single
            // heading. The first row is never compared and always shows its heading.
            switch (helper.getItemViewType()) {
                case StudyRecordModel.TYPE_NIZHEN:
                    // 1·拟诊
                    helper.setText(R.id.item_tv_type,item.title);
                    // Shows the basis text after its prefix, with fallback text when
                    // illness_description is null or empty.
                    helper.setText(R.id.item_tv_nizhen,item.msg);
                    helper.setText(R.id.item_tv_yj, "依据：" + (!TextUtils.isEmpty(item.illness_description) ? item.illness_description : "暂无"));
                    helper.setText(R.id.item_tv_time,item.time);
                    if (helper.getAdapterPosition() > 0) {
                        StudyRecordModel lastData = mAdapter.getData().get(helper.getAdapterPosition() - 1);
                        if (!TextUtils.isEmpty(lastData.title) && lastData.title.equals(item.title)) {
                            helper.setGone(R.id.item_tv_type, true);
                        }else {
                            helper.setGone(R.id.item_tv_type, false);
                        }
                    } else {
                        helper.setGone(R.id.item_tv_type, false);
                    }
                    break;
                case StudyRecordModel.TYPE_INQUIRY:
                    // 2·问诊
                    helper.setText(R.id.item_tv_type,item.title);
                    helper.setText(R.id.chat_tv_text,item.question);
                    // The tentative diagnosis view in the shared inquiry layout is always hidden
                    // for plain inquiry rows.
                    helper.setGone(R.id.item_tv_nizhen,true);
                    helper.setText(R.id.chat_tv_text,item.question);
                    // Only the exact string "1" counts as correct; any other value, empty
                    // included, shows the wrong icon.
                    helper.setImageResource(R.id.item_answer_iv_status,item.is_true.equals("1") ? R.mipmap.ic_true : R.mipmap.ic_false);
                    helper.setGone(R.id.item_answer_iv_status,from == FROM_STUDY_RECORD);
                    // Each inquiry row also loads the current user's avatar, and falls back to the
                    // default portrait when loading fails.
                    helper.setText(R.id.item_tv_time,item.time);
                    //加载用户信息
                    Glide.with(mContext).load(Utils.getUser_icon()).apply(new RequestOptions()
                            .error(R.mipmap.ic_doctor_portview)).into((ImageView) helper.getView(R.id.chat_iv_portview));
                    if (helper.getAdapterPosition() > 0) {
                        StudyRecordModel lastData = mAdapter.getData().get(helper.getAdapterPosition() - 1);
                        if (!TextUtils.isEmpty(lastData.title) && lastData.title.equals(item.title)) {
                            helper.setGone(R.id.item_tv_type, true);
                        }else {
                            helper.setGone(R.id.item_tv_type, false);
                        }
                    } else {
                        helper.setGone(R.id.item_tv_type, false);
                    }
                    break;
                case StudyRecordModel.TYPE_PHYSICAL:
                    // 3 体格检查
                    helper.setText(R.id.item_tv_label_type, item.title);
                    helper.setText(R.id.item_tv_time, item.time);
                    helper.setText(R.id.item_tv_type,item.partname);
                    // Shows fallback text when the row has no tool name.
                    helper.setText(R.id.item_tv_tool,TextUtils.isEmpty(item.toolname) ? "无" : item.toolname);
                    helper.setImageResource(R.id.item_answer_iv_status,item.is_true.equals("1") ? R.mipmap.ic_true : R.mipmap.ic_false);
                    helper.setGone(R.id.item_answer_iv_status,from == FROM_STUDY_RECORD);
                    // Physical rows hide their group label instead of the part text, since
                    // item_tv_type holds the part name here.
                    if (helper.getAdapterPosition() > 0) {
                        StudyRecordModel lastData = mAdapter.getData().get(helper.getAdapterPosition() - 1);
                        if (!TextUtils.isEmpty(lastData.title) && lastData.title.equals(item.title)) {
                            helper.setGone(R.id.item_tv_label_type, true);
                        }else {
                            helper.setGone(R.id.item_tv_label_type, false);
                        }
                    } else {
                        helper.setGone(R.id.item_tv_label_type, false);
                    }
                    //体检历史结果
                    PhysicalRecordModel mPhysicalRecordModel = item.mPhysicalRecordModel;
                    // These replace the part and tool texts set from the row itself, so the nested
                    // physical record's values are the ones that show.
                    helper.setText(R.id.item_tv_type, mPhysicalRecordModel.partname);
                    helper.setText(R.id.item_tv_tool, TextUtils.isEmpty(mPhysicalRecordModel.toolname) ? "无" : mPhysicalRecordModel.toolname);
                    //结果
                    helper.setImageResource(R.id.item_answer_iv_status,item.is_true.equals("1") ? R.mipmap.ic_true : R.mipmap.ic_false);
                    helper.setGone(R.id.item_answer_iv_status,from == FROM_STUDY_RECORD);
                    LinearLayout layout_result_cell = helper.getView(R.id.result_ll_cell);
                    // Rows are recycled, so result views from an earlier bind must be removed
                    // first, or they would pile up under this row.
                    layout_result_cell.removeAllViews();
                    List<PhysicalRecordModel.ResultBean> mResultBeanList = mPhysicalRecordModel.mResultBeanList;
                    // Result entries are shown in list order; a type string matching none of the
                    // four cases adds no view.
                    for (int index = 0; index < mResultBeanList.size(); index++) {
                        PhysicalRecordModel.ResultBean mResultBean = mResultBeanList.get(index);
                        //根据不同的type类型判断不同的作答结果显示
                        switch (mResultBean.type) {
                            case "img_result":
                                //图片结果
                                RecyclerView mRecyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_result, layout_result_cell, false);
                                // Images are laid out three per row.
                                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                mRecyclerView.setAdapter(picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_physical_imgs_list) {
                                    @Override
                                    protected void convert(BaseViewHolder holder, String item1) {
                                        ImageView viewById = holder.getView(R.id.iv_pic);
                                        Glide.with(getContext()).load(item1).apply(new RequestOptions()
                                                .placeholder(R.mipmap.ic_check_img_place)
                                                .error(R.mipmap.ic_check_img_place)).into(viewById);
                                    }
                                });
                                // The grid shows the entry's own image list, so each result entry
                                // gets its own adapter even though the field keeps only the last
                                // one.
                                picAdapter.replaceData(mResultBean.images);
                                picAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    // Opens a read-only preview at the tapped image; the cast
                                    // requires images to be an ArrayList.
                                    Album.gallery(getContext()).checkedList((ArrayList<String>) mResultBean.images)
                                            .widget(Widget.newDarkBuilder(mContext).title("预览").build())
                                            .currentPosition(position).checkable(false).start();
                                });
                                layout_result_cell.addView(mRecyclerView);
                                break;
                            case "text_result":
                                //文本结果
                                TextView mTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_text_result, layout_result_cell, false);
                                mTextView.setText(mResultBean.result);
                                // Sets the text colour in code on each bind.
                                mTextView.setTextColor(getResources().getColor(R.color.app_colorMainBlack));
                                layout_result_cell.addView(mTextView);
                                break;
                            case "video_result":
                                //视频结果
                                ImageView mimgView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_video_result, layout_result_cell, false);
                                layout_result_cell.addView(mimgView);
                                mimgView.setOnClickListener(v -> {
                                    Bundle bundle = new Bundle();
                                    // The player is given an empty title and the URL taken from
                                    // the result text.
                                    bundle.putString("KEY_TITLE", "");
                                    bundle.putString("KEY_URL", mResultBean.result);
                                    VideoPlayActivity.runActivity(getContext(), VideoPlayActivity.class, bundle);
                                });
                                break;
                            case "radio_result":
                                //音频结果
                                LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_audio_result, layout_result_cell, false);
                                layout_result_cell.addView(mLinearLayout);
                                mLinearLayout.setOnClickListener(v -> {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("KEY_URL", mResultBean.result);
                                    AudioPlayActivity.runActivity(getContext(), AudioPlayActivity.class, bundle);
                                });
                                break;
                        }
                    }
                    break;
                case StudyRecordModel.TYPE_AUXILIARY:
                    // 4 辅助检查
                    helper.setText(R.id.item_tv_label_type, item.title);
                    helper.setText(R.id.item_tv_time, item.time);
                    helper.setText(R.id.item_tv_type,item.name);
                    // Appends the currency unit to the total as received, with no formatting.
                    helper.setText(R.id.item_tv_money,item.sum_money + "元");
                    if (helper.getAdapterPosition() > 0) {
                        StudyRecordModel lastData = mAdapter.getData().get(helper.getAdapterPosition() - 1);
                        if (!TextUtils.isEmpty(lastData.title) && lastData.title.equals(item.title)) {
                            helper.setGone(R.id.item_tv_label_type, true);
                        }else {
                            helper.setGone(R.id.item_tv_label_type, false);
                        }
                    } else {
                        helper.setGone(R.id.item_tv_label_type, false);
                    }
                    // 加载辅助
                    RecyclerView mChildRecyclerView = helper.getView(R.id.child_list);
                    // The nested list gets a new layout manager and adapter on each bind, so a
                    // recycled row never keeps the previous row's child adapter.
                    mChildRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // Each child is one examination item with its name, its correctness and its
                    // own results, drawn with the same four result kinds as physical rows.
                    mChildRecyclerView.setAdapter(innerAdapter =new BaseQuickAdapter<AuxiliaryAnswerModel.ListBean, BaseViewHolder>(R.layout.item_auxiliary_record_list_child) {
                        @Override
                        protected void convert(BaseViewHolder helper, AuxiliaryAnswerModel.ListBean item) {
                            helper.setText(R.id.item_tv_name, item.catname);
                            // Here correctness is an int, and only 1 shows the correct icon.
                            helper.setImageResource(R.id.item_answer_iv_status, item.is_true == 1 ? R.mipmap.ic_true : R.mipmap.ic_false);
                            helper.setGone(R.id.item_answer_iv_status,from == FROM_STUDY_RECORD);
                            LinearLayout layout_result_cell = helper.getView(R.id.ll_result_cell);
                            // Clearing first stops results from a recycled child view from being
                            // shown again.
                            layout_result_cell.removeAllViews();
                            List<AuxiliaryAnswerModel.ResultBean> mResultBeanList = item.mResultBeanList;
                            for (int index = 0; index < mResultBeanList.size(); index++) {
                                AuxiliaryAnswerModel.ResultBean mResultBean = mResultBeanList.get(index);
                                //根据不同的type类型判断不同的作答结果显示
                                switch (mResultBean.type) {
                                    case "img_result":
                                        //图片结果
                                        RecyclerView mRecyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_result, layout_result_cell, false);
                                        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                        mRecyclerView.setAdapter(picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_physical_imgs_list) {
                                            @Override
                                            protected void convert(BaseViewHolder holder, String item1) {
                                                ImageView viewById = holder.getView(R.id.iv_pic);
                                                Glide.with(getContext()).load(item1).apply(new RequestOptions()
                                                        .placeholder(R.mipmap.ic_check_img_place)
                                                        .error(R.mipmap.ic_check_img_place)).into(viewById);
                                            }
                                        });
                                        picAdapter.replaceData(mResultBean.images);
                                        picAdapter.setOnItemClickListener((adapter, view, position) -> {
                                            Album.gallery(getContext()).checkedList((ArrayList<String>) mResultBean.images)
                                                    .widget(Widget.newDarkBuilder(mContext).title("预览").build())
                                                    .currentPosition(position).checkable(false).start();
                                        });
                                        layout_result_cell.addView(mRecyclerView);
                                        break;
                                    case "text_result":
                                        //文本结果
                                        TextView mTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_text_result, layout_result_cell, false);
                                        mTextView.setText(mResultBean.result);
                                        mTextView.setTextColor(getResources().getColor(R.color.app_colorMainBlack));
                                        layout_result_cell.addView(mTextView);
                                        break;
                                    case "video_result":
                                        //视频结果
                                        ImageView mimgView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_video_result, layout_result_cell, false);
                                        layout_result_cell.addView(mimgView);
                                        mimgView.setOnClickListener(v -> {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("KEY_TITLE", "");
                                            bundle.putString("KEY_URL", mResultBean.result);
                                            VideoPlayActivity.runActivity(getContext(), VideoPlayActivity.class, bundle);
                                        });
                                        break;
                                    case "radio_result":
                                        //音频结果
                                        LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_audio_result, layout_result_cell, false);
                                        layout_result_cell.addView(mLinearLayout);
                                        mLinearLayout.setOnClickListener(v -> {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("KEY_URL", mResultBean.result);
                                            AudioPlayActivity.runActivity(getContext(), AudioPlayActivity.class, bundle);
                                        });
                                        break;
                                }
                            }
                        }
                    });
                    // Fills the nested list from the children of the model this row was converted
                    // from.
                    innerAdapter.replaceData(item.mAuxiliaryAnswerModel.mChildrenList);
                    break;
                case StudyRecordModel.TYPE_DIAGNOSE:
                    // 5 诊断记录
                    helper.setText(R.id.item_tv_type,item.title);
                    helper.setText(R.id.item_tv_nizhen,item.msg);
                    helper.setText(R.id.item_tv_yj,"依据：" + (!TextUtils.isEmpty(item.illness_description) ? item.illness_description : "暂无"));
                    helper.setText(R.id.item_tv_time,item.time);
                    helper.setImageResource(R.id.item_answer_iv_status,item.is_true.equals("1") ? R.mipmap.ic_true : R.mipmap.ic_false);
                    // True hides the icon: it is hidden in study record mode, and in the
                    // assessment mode when the diagnosis has no correctness value.
                    boolean hidden = from == FROM_STUDY_RECORD || TextUtils.isEmpty(item.is_true);
                    // A null or empty is_true shows the wrong icon set just above, and the hidden
                    // flag then keeps it from appearing.
                    helper.setGone(R.id.item_answer_iv_status,hidden);
                    if (helper.getAdapterPosition() > 0) {
                        StudyRecordModel lastData = mAdapter.getData().get(helper.getAdapterPosition() - 1);
                        if (!TextUtils.isEmpty(lastData.title) && lastData.title.equals(item.title)) {
                            helper.setGone(R.id.item_tv_type, true);
                        }else {
                            helper.setGone(R.id.item_tv_type, false);
                        }
                    } else {
                        helper.setGone(R.id.item_tv_type, false);
                    }
                    break;
                case StudyRecordModel.TYPE_DEALWITH:
                    // 6·治疗类记录
                    helper.setText(R.id.item_tv_type, item.mDealRecordModel.pname);
                    // Treatment rows take their texts, correctness and time from the nested
                    // treatment record rather than from the row itself.
                    helper.setText(R.id.item_tv_name, item.mDealRecordModel.name);
                    helper.setText(R.id.item_tv_desc, "目的：" + item.mDealRecordModel.purpose);
                    // Hides the purpose line when the purpose is empty.
                    helper.setGone(R.id.item_tv_desc, TextUtils.isEmpty(item.mDealRecordModel.purpose));
                    helper.setImageResource(R.id.item_answer_iv_status, item.mDealRecordModel.is_true == 1 ? R.mipmap.ic_true : R.mipmap.ic_false);
                    helper.setGone(R.id.item_answer_iv_status,from == FROM_STUDY_RECORD);
                    helper.setText(R.id.item_tv_time, item.mDealRecordModel.time);
                    // The title comparison still uses the outer row's title, while the view it
                    // hides is the group label.
                    if (helper.getAdapterPosition() > 0) {
                        StudyRecordModel lastData = mAdapter.getData().get(helper.getAdapterPosition() - 1);
                        if (!TextUtils.isEmpty(lastData.title) && lastData.title.equals(item.title)) {
                            helper.setGone(R.id.item_tv_label_type, true);
                        }else {
                            helper.setGone(R.id.item_tv_label_type, false);
                        }
                    } else {
                        helper.setGone(R.id.item_tv_label_type, false);
                    }
                    break;
                case StudyRecordModel.TYPE_NIZHEN_CLASSIFY:
                    // 7 问诊换套
                    helper.setGone(R.id.item_answer_iv_status,true);
                    // An inquiry switch row never shows a status icon, in either mode.
                    helper.setText(R.id.item_tv_time,item.time);
                    // The switch row shows its category name in the type text.
                    helper.setText(R.id.item_tv_type,item.catname);
                    if (helper.getAdapterPosition() > 0) {
                        StudyRecordModel lastData = mAdapter.getData().get(helper.getAdapterPosition() - 1);
                        if (!TextUtils.isEmpty(lastData.title) && lastData.title.equals(item.title)) {
                            helper.setGone(R.id.item_tv_label_type, true);
                        }else {
                            helper.setGone(R.id.item_tv_label_type, false);
                        }
                    } else {
                        helper.setGone(R.id.item_tv_label_type, false);
                    }
                    break;
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        // This layout must hold the views bound to recyclerview and mEmptyView, which initWidget
        // uses.
        return R.layout.fragment_answer_situation;
    }


}
