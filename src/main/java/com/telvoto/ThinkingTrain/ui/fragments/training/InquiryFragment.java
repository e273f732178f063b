/*
 * Runs a question-and-answer screen on top of a TrainingDetailsActivity, whose case_bank_id,
 * exam_id, learn_records_id, currentNizhenModel and wenzhenListArray it reads throughout.
 * getWenlist fetches question categories; parseData turns them into mModelList and tab titles;
 * selecting a tab lists that category's questions and greys those already stored through
 * DBFlowHelper for the current learn record. Tapping a question not yet asked appends the question
 * and answer to the chat list, stores it locally and posts addWenzhen, while later tab switches
 * post addWenCate. getHistoryList rebuilds earlier chat from the activity and stores it the same
 * way, so those questions also show as asked. Search filters the current tab's questions when
 * Enter is pressed.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.model.CategoryModel;
import com.telvoto.ThinkingTrain.model.ChatMessageModel;
import com.telvoto.ThinkingTrain.model.db.CategoryDb;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.MyTabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.adapter.TextWatcherAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InquiryFragment extends BaseFragment {
    /**
     * Every request posts to this one endpoint, and the "act" field in the JSON body selects the
     * action.
     */
    private static final String BASE_URL = "https://api.example/admin.php/chinical/Case_api";

    @BindView(R.id.tab_layout)
    MyTabLayout mTabLayout;
    @BindView(R.id.question_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_recyclerview)
    RecyclerView chatRecyclerView;
    @BindView(R.id.inquiry_info)
    TextView inquiry_info;
    @BindView(R.id.empty)
    EmptyView empty;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    private BaseQuickAdapter<CategoryModel.SonBean, BaseViewHolder> mAdapter;

    private MultipleItemQuickAdapter mChatAdapter;

    /**
     * Filled in the same loop as the tab titles, so a tab's position is also its index here.
     */
    private List<CategoryModel> mModelList = new ArrayList<>();

    private List<ChatMessageModel> mChatMessageModels = new ArrayList<>();

    /**
     * Stays null until the first tab selection; both search paths check for this.
     */
    private CategoryModel current_model;

    /**
     * Lets the first selection of tab 0 go unreported while later selections are sent.
     */
    private int tab_select_count = 0;

    public static Fragment newInstance() {
        return new InquiryFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_inquiry;
    }


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);

        getWenlist();

        inquiry_info.setMovementMethod(LinkMovementMethod.getInstance());

        mTabLayout.setOnTabChangedListener(new MyTabLayout.TabChangedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on mModelList and the tab titles sharing the same order.
                current_model = mModelList.get(tab.getPosition());
                List<CategoryDb> categoryDbs = DBFlowHelper.findCategories(((TrainingDetailsActivity) mContext).learn_records_id);
                // Without a user id, no stored marks are applied.
                if (TextUtils.isEmpty(Utils.getUid())){
                    categoryDbs.clear();
                }
                List<CategoryModel.SonBean> sonBeans = current_model.sons;
                // Marks are only ever set, never cleared, and they stay on the shared SonBean
                // objects across tab switches.
                if (categoryDbs.size() > 0){
                    for (CategoryDb categoryDb : categoryDbs) {
                        for (CategoryModel.SonBean sonBean : sonBeans) {
                            if (sonBean.id.equals(categoryDb.id)){
                                sonBean.isChecked = true;
                            }
                        }
                    }
                }
                mAdapter.replaceData(sonBeans);
                mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
                mEmptyView.hideImage();

                // The first selection of tab 0 is only counted. Every later selection, including a
                // return to tab 0, posts addWenCate for that category.
                if (tab.getPosition() == 0 && tab_select_count == 0){
                    tab_select_count++;
                }else{
                    insertTabRecords(current_model.id);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


        chatRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        chatRecyclerView.setAdapter(mChatAdapter = new MultipleItemQuickAdapter());

        // empty covers the chat list and mEmptyView covers the question list.
        empty.bind(chatRecyclerView);
        mEmptyView.bind(mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<CategoryModel.SonBean, BaseViewHolder>(R.layout.item_inquiry_question_list) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryModel.SonBean item) {
                helper.setText(R.id.item_tv_question, item.question);

                // Asked questions are greyed and unasked ones are shown in the main black colour.
                helper.setTextColor(R.id.item_tv_question, item.isChecked ? getResources().getColor(R.color.app_colorGrayHint)
                        : getResources().getColor(R.color.app_colorMainBlack));

                // The listener is attached on each bind and works on the item bound at that time.
                helper.getView(R.id.item_tv_question).setOnClickListener(v -> {
                    // Only the first tap on an unasked question adds chat rows, saves the question
                    // and posts it; repeated taps just keep it grey.
                    if (!item.isChecked) {
                        // type 2: the user's question, type 1: the patient's answer
                        ChatMessageModel myMsgModel = new ChatMessageModel(ChatMessageModel.CHAT_TYPE_RIGHT);
                        myMsgModel.message = item.question;

                        ChatMessageModel doctorMsgModel = new ChatMessageModel(ChatMessageModel.CHAT_TYPE_LEFT);
                        doctorMsgModel.message = item.answer;

                        mChatAdapter.addData(myMsgModel);
                        mChatAdapter.addData(doctorMsgModel);
                        empty.triggerOkOrEmpty(true);
                        // Scrolls to the answer just added, which is the last row.
                        chatRecyclerView.scrollToPosition(mChatAdapter.getItemCount() - 1);

                        // The exam id is stamped onto the item before it is saved, so the stored
                        // record carries it.
                        item.exam_id = ((TrainingDetailsActivity) mContext).exam_id;

                        DBFlowHelper.saveCategory(item, ((TrainingDetailsActivity) mContext).currentNizhenModel.id,
                                ((TrainingDetailsActivity) mContext).learn_records_id);
                        insertLearnRecords(item.id);

                    }
                    // Set after the block, so the item is marked even if it was already checked.
                    item.isChecked = true;
                    helper.setTextColor(R.id.item_tv_question, getResources().getColor(R.color.app_colorGrayHint));
                });
            }
        });

        initSearch();
    }


    private void initSearch() {
        // Reused across searches and cleared on each Enter.
        List<CategoryModel.SonBean> questionModels = new ArrayList<>();
        et_search.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // Clearing the text restores the current tab's full list with the stored marks
                // applied again; before any tab is selected there is no list, so it only hides the
                // clear icon. Non-empty text only shows the clear icon; the search itself waits
                // for Enter.
                if (TextUtils.isEmpty(s) && current_model != null) {
                    List<CategoryModel.SonBean> sonBeans = current_model.sons;
                    List<CategoryDb> categoryDbs = DBFlowHelper.findCategories(((TrainingDetailsActivity) mContext).learn_records_id);
                    if (TextUtils.isEmpty(Utils.getUid())){
                        categoryDbs.clear();
                    }
                    if (categoryDbs.size() > 0){
                        for (CategoryDb categoryDb : categoryDbs) {
                            for (CategoryModel.SonBean sonBean : sonBeans) {
                                if (sonBean.id.equals(categoryDb.id)){
                                    sonBean.isChecked = true;
                                }
                            }
                        }
                    }
                    mAdapter.replaceData(sonBeans);
                    mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
                    mEmptyView.hideImage();
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                }
            }
        });
        et_search.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down of Enter searches. Returning false leaves the key event unconsumed.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                String key = et_search.getText().toString();
                // Empty text, or no tab selected yet, does nothing.
                if (!TextUtils.isEmpty(key) && current_model != null) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    questionModels.clear();
                    List<CategoryModel.SonBean> sonBeans = current_model.sons;
                    // Case-sensitive substring match on the question: key "pain" keeps "Where is
                    // the pain?" and drops "Any fever?". Questions that are null or empty never
                    // match.
                    for (int i = 0; i < sonBeans.size(); i++) {
                        String question = sonBeans.get(i).question;
                        if (!TextUtils.isEmpty(question)) {
                            if (question.contains(key)) {
                                questionModels.add(sonBeans.get(i));
                            }
                        }

                    }
                    mAdapter.replaceData(questionModels);
                    mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
                    mEmptyView.hideImage();

                }
            }
            return false;
        });

        // Emptying the text fires the watcher's empty branch, which restores the tab's full list.
        iv_clear.setOnClickListener(v -> {
            et_search.setText("");
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Rebuilds the chat history from the activity's stored array.
        getHistoryList();
    }

    /**
     * Asks the server for the question categories of this case and exam; the response goes to
     * parseData.
     */
    public void getWenlist() {
        JSONObject body = new JSONObject();
        try {
            body.put("act", "getWenlist");
            body.put("uid", Utils.getUid());
            body.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);
            body.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post(BASE_URL, body.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                Logger.json(s);
                parseData(s);
            }

        });
    }

    /**
     * Expects data.category_p as an array of categories. Each category has id and catname, and
     * optionally son_list entries with id, catid, question and answer.
     */
    private void parseData(String s) {
        try {
            JSONObject data = new JSONObject(s).getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("category_p");

            // Shows the server's info text, or a placeholder text if it is missing or empty.
            if (data.has("info") && !TextUtils.isEmpty(data.getString("info"))) {
                inquiry_info.setText(data.getString("info"));
            } else {
                inquiry_info.setText("主诉：暂无");
            }
            List<String> titles = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                CategoryModel model = new CategoryModel();
                model.id = obj.getString("id");
                model.catname = obj.getString("catname");
                titles.add(model.catname);
                // A category without son_list keeps model.sons as constructed.
                if (obj.has("son_list")) {
                    JSONArray sonArray = obj.getJSONArray("son_list");
                    List<CategoryModel.SonBean> sonBeans = new ArrayList<>();
                    for (int j = 0; j < sonArray.length(); j++) {
                        JSONObject sonObj = sonArray.getJSONObject(j);
                        CategoryModel.SonBean sonBean = new CategoryModel.SonBean();
                        sonBean.id = sonObj.getString("id");
                        sonBean.catid = sonObj.getString("catid");
                        sonBean.question = sonObj.getString("question");
                        sonBean.answer = sonObj.getString("answer");
                        sonBeans.add(sonBean);
                    }

                    model.sons.addAll(sonBeans);
                }
                mModelList.add(model);
            }

            // The tabs appear only after the whole array parsed without error.
            mTabLayout.setTitle(titles);

        } catch (Exception e) {
            // Any failure stops parsing. Categories added before it remain in mModelList, but no
            // titles are set.
            e.printStackTrace();
        }
    }


    /**
     * Each entry of the activity's wenzhenListArray becomes chat rows and is also stored as an
     * asked question for the current learn record.
     */
    public void getHistoryList() {
        mChatMessageModels.clear();
        try {
            // If the array string fails to parse, the catch below leaves the chat adapter showing
            // its previous rows.
            JSONArray jsonArray = new JSONArray(((TrainingDetailsActivity) mContext).wenzhenListArray);
            Logger.t("getHistoryList").e("getHistoryList " + jsonArray.length());

            if (jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    List<ChatMessageModel> chatMessageModels = ChatMessageModel.convertSingle(obj);
                    mChatMessageModels.addAll(chatMessageModels);
                    CategoryModel.SonBean sonBean = new CategoryModel.SonBean();
                    sonBean.isChecked = true;
                    sonBean.exam_id = ((TrainingDetailsActivity) mContext).exam_id;

                    // Expects convertSingle to return the question first and the answer second;
                    // the first message also supplies the id and nizhen_id.
                    sonBean.id = chatMessageModels.get(0).id;
                    sonBean.question = chatMessageModels.get(0).message;
                    sonBean.answer = chatMessageModels.get(1).message;

                    // Saved so that tab selection and clearing the search show this question as
                    // already asked.
                    DBFlowHelper.saveCategory(sonBean, chatMessageModels.get(0).nizhen_id,
                            ((TrainingDetailsActivity) mContext).learn_records_id);

                }
                // The adapter is updated once, after all entries have been converted.
                mChatAdapter.replaceData(mChatMessageModels);
                empty.triggerOkOrEmpty(mChatAdapter.getItemCount() > 0);

            } else {
                empty.triggerEmpty();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one asked question, with its id sent as wenzhen_records. The response is only
     * logged.
     */
    private void insertLearnRecords(String wenzhen_records) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("act", "addWenzhen");
            jsonBody.put("uid", Utils.getUid());
            jsonBody.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);
            jsonBody.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);
            jsonBody.put("wenzhen_records", wenzhen_records);
            jsonBody.put("nizhen_id", ((TrainingDetailsActivity) mContext).currentNizhenModel.id);
            jsonBody.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post(BASE_URL, jsonBody.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String s) {
                Logger.t("insertLearnRecords").json(s);
            }
        });
    }

    /**
     * Reports a selected category for the current nizhen and learn record. The response is only
     * logged.
     */
    private void insertTabRecords(String catid) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("act", "addWenCate");
            jsonBody.put("uid", Utils.getUid());
            jsonBody.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);
            jsonBody.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);
            jsonBody.put("catid", catid);
            jsonBody.put("nizhen_id", ((TrainingDetailsActivity) mContext).currentNizhenModel.id);
            jsonBody.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.t("insertTabRecords").e(jsonBody.toString());

        OkGoUtils.post(BASE_URL, jsonBody.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String s) {
                Logger.t("insertTabRecords").json(s);
            }
        });
    }


    /**
     * Renders chat rows by type, using a different layout and portrait for each side.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<ChatMessageModel, BaseViewHolder> {


        public MultipleItemQuickAdapter() {
            // Starts with no data; rows arrive later through addData and replaceData.
            super(null);
            // type 1: patient's message on the left, type 2: user's message on the right
            addItemType(ChatMessageModel.CHAT_TYPE_LEFT, R.layout.item_chat_left_text);
            addItemType(ChatMessageModel.CHAT_TYPE_RIGHT, R.layout.item_chat_right_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMessageModel item) {
            switch (helper.getItemViewType()) {
                case ChatMessageModel.CHAT_TYPE_LEFT:
                    helper.setText(R.id.chat_tv_text, item.message);
                    // The patient portrait comes from the activity's URL, and a bundled image is
                    // shown if loading fails.
                    String picViewUrl = ((TrainingDetailsActivity) mContext).sicker_portView_url;
                    Glide.with(mContext).load(picViewUrl).apply(
                            new RequestOptions().error(R.mipmap.ic_sicker_portview)
                    ).into((ImageView) helper.getView(R.id.chat_iv_portview));

                    break;
                case ChatMessageModel.CHAT_TYPE_RIGHT:
                    helper.setText(R.id.chat_tv_text, item.message);
                    // The user's own icon is shown, with a bundled image if loading fails.
                    Glide.with(mContext).load(Utils.getUser_icon()).apply(
                            new RequestOptions().error(R.mipmap.ic_doctor_portview)
                    ).into((ImageView) helper.getView(R.id.chat_iv_portview));
                    break;
            }
        }
    }

}
