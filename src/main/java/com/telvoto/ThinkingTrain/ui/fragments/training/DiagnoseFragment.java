/*
 * Runs a training case's final-diagnosis step as a four-question form. The questions are: a
 * diagnosis picked from the host activity's candidate list plus an add entry, two free-text
 * answers, and a certainty choice. makeData builds the questions on the first show, the nested
 * adapter renders choice and essay rows, and typed answers go into maps keyed by adapter position.
 * Submit validates the answers, asks for confirmation, saves them locally and posts them. On
 * success the host activity moves to the handling step. The host must be TrainingDetailsActivity,
 * which the code casts to throughout.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.enums.ExamFromEnum;
import com.telvoto.ThinkingTrain.model.DiagnoseModel;
import com.telvoto.ThinkingTrain.model.NizhenModel;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.SubmitDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.adapter.TextWatcherAdapter;
import me.sunlight.sdk.common.widget.bottom.SmallRoundedButton;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_submit)
    SmallRoundedButton btn_submit;

    private MultipleItemQuickAdapter mAdapter;
    private List<DiagnoseModel> mDiagnoseModelList = new ArrayList<>();

    /**
     * getData reads these values from the form and submitData sends them. They persist between
     * submit attempts.
     */
    private String nizhen_select = "";
    private String id_select = "";
    private String content1 = "";
    private String content2 = "";
    private String sure_level = "";
    /**
     * Essay answers keyed by adapter position, so keys 1 and 2 hold the two text questions for as
     * long as makeData keeps them at list positions 1 and 2. The map is never cleared, so typed
     * text survives a rebuild of the questions.
     */
    private HashMap<Integer, String> maps = new HashMap<>();
    /**
     * Holds the option adapter of whichever choice row was bound last, since each bind replaces
     * it.
     */
    BaseQuickAdapter<DiagnoseModel.CommitContentBean, BaseViewHolder> innerAdapter = null;

    public static Fragment newInstance() {
        return new DiagnoseFragment();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MultipleItemQuickAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The click only starts validation. Nothing is sent until the confirm dialog is accepted.
        btn_submit.setOnClickListener((v) -> {
            getData();
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Questions are built only on the first show. The flag lives on the activity, so hiding
        // and showing the fragment again keeps the answers already entered.
        if (!hidden) {
            if (!((TrainingDetailsActivity) mContext).diagnoseDataHasPull) {
                makeData();

                ((TrainingDetailsActivity) mContext).diagnoseDataHasPull = true;
            }
        }
    }

    /**
     * Rebuilds all four questions from scratch in a fixed order: diagnosis choice, pathophysiology
     * text, supporting evidence text, certainty choice. getData reads them back by the indexes 0
     * to 3.
     */
    private void makeData() {
        mDiagnoseModelList.clear();

        DiagnoseModel diagnoseModel;
        diagnoseModel = new DiagnoseModel(DiagnoseModel.TYPE_CHOICE);
        diagnoseModel.title = "1.选择您的最终诊断";

        // Each candidate diagnosis on the activity becomes an option that carries its id, so the
        // chosen id can be sent. The list must be non-null here.
        List<NizhenModel> mNizhenModels = ((TrainingDetailsActivity) mContext).mNizhenModels;
        for (int i = 0; i < mNizhenModels.size(); i++) {
            DiagnoseModel.CommitContentBean bean = new DiagnoseModel.CommitContentBean();
            bean.option_content = mNizhenModels.get(i).name;
            bean.id = mNizhenModels.get(i).id;

            diagnoseModel.mContentBeanList.add(bean);
        }

        // The trailing add entry uses id "-1". This lets the click handler tell it apart from a
        // real diagnosis and open the add dialog instead of selecting it.
        DiagnoseModel.CommitContentBean customContentBean = new DiagnoseModel.CommitContentBean();
        customContentBean.option_content = "添加拟诊";
        customContentBean.id = "-1";
        diagnoseModel.mContentBeanList.add(customContentBean);
        mDiagnoseModelList.add(diagnoseModel);

        diagnoseModel = new DiagnoseModel(DiagnoseModel.TYPE_ESSAY);
        diagnoseModel.title = "2.详述您选择的拟诊，作出完整的病理生理诊断";
        diagnoseModel.hint = "请输入病理生理诊断";
        mDiagnoseModelList.add(diagnoseModel);

        diagnoseModel = new DiagnoseModel(DiagnoseModel.TYPE_ESSAY);
        diagnoseModel.title = "3.采用病史、体格检查及辅助检查中支持性的结果论证您的诊断";
        diagnoseModel.hint = "请输入诊断论证依据";
        mDiagnoseModelList.add(diagnoseModel);



        diagnoseModel = new DiagnoseModel(DiagnoseModel.TYPE_CHOICE);
        diagnoseModel.title = "4.请选择您对该诊断的确信程度";
        // Certainty ids "1" to "4" run from most sure to least sure and are sent as sure_type.
        DiagnoseModel.CommitContentBean commitContentBean = new DiagnoseModel.CommitContentBean();
        commitContentBean.option_content = "非常确定";
        commitContentBean.id = "1";
        DiagnoseModel.CommitContentBean commitContentBean1 = new DiagnoseModel.CommitContentBean();
        commitContentBean1.option_content = "确定";
        commitContentBean1.id = "2";
        DiagnoseModel.CommitContentBean commitContentBean2 = new DiagnoseModel.CommitContentBean();
        commitContentBean2.option_content = "有些确定";
        commitContentBean2.id = "3";
        DiagnoseModel.CommitContentBean commitContentBean3 = new DiagnoseModel.CommitContentBean();
        commitContentBean3.option_content = "不确定";
        commitContentBean3.id = "4";
        diagnoseModel.mContentBeanList.add(commitContentBean);
        diagnoseModel.mContentBeanList.add(commitContentBean1);
        diagnoseModel.mContentBeanList.add(commitContentBean2);
        diagnoseModel.mContentBeanList.add(commitContentBean3);

        mDiagnoseModelList.add(diagnoseModel);
        mAdapter.replaceData(mDiagnoseModelList);
    }

    /**
     * Called after a diagnosis is added. Rebuilding picks up the activity's updated candidate
     * list, and typed text stays because maps is kept.
     */
    public void addSuccess() {
        makeData();

    }


    /**
     * Checks the answers in question order and stops at the first gap with a toast, so each
     * attempt shows at most one message.
     */
    private void getData() {
        List<DiagnoseModel> models = mAdapter.getData();

        //第一题校验
        DiagnoseModel diagnoseModel = models.get(0);
        List<DiagnoseModel.CommitContentBean> mContentBeanList = diagnoseModel.mContentBeanList;

        // The first selected option is taken. The click handler keeps at most one option selected.
        // A choice read on an earlier submit is dropped first, so a deselected option is not kept.
        id_select = "";
        for (int i = 0; i < mContentBeanList.size(); i++) {
            DiagnoseModel.CommitContentBean commitContentBean = mContentBeanList.get(i);
            if (commitContentBean.is_selected) {
                id_select = commitContentBean.id;
                nizhen_select = commitContentBean.option_content;
                break;
            }
        }


        if (TextUtils.isEmpty(id_select)) {
            UIToast.showMessage("请选择最终诊断");
            return;
        }

        // TextUtils.isEmpty rejects both a missing key and an empty string, so an essay never
        // touched fails the same way as one that was cleared.
        content1 = maps.get(1);
        if (TextUtils.isEmpty(content1)) {
            UIToast.showMessage("请输入病理生理诊断");
            return;
        }

        content2 = maps.get(2);
        if (TextUtils.isEmpty(content2)) {
            UIToast.showMessage("请输入诊断论证依据");
            return;
        }


        diagnoseModel = models.get(3);

        // Reset before reading, like id_select, so that a certainty deselected since the last
        // attempt is not reused.
        sure_level = "";
        for (int i = 0; i < diagnoseModel.mContentBeanList.size(); i++) {
            DiagnoseModel.CommitContentBean commitContentBean = diagnoseModel.mContentBeanList.get(i);

            if (commitContentBean.is_selected) {
                sure_level = commitContentBean.id;
                break;
            }
        }

        if (TextUtils.isEmpty(sure_level)) {
            UIToast.showMessage("请选择您对该诊断的确信程度");
            return;
        }

        SubmitDialog mSubmitDialog = new SubmitDialog(mContext);
        mSubmitDialog.show();

        // Any button closes the dialog, and only the confirm button sends.
        mSubmitDialog.setOnItemClickListener(which -> {

            // 124: confirm action of the submit dialog
            if (which == SubmitDialog.TYPE_CONFIRM) {
                submitData();
            }

            mSubmitDialog.dismiss();
        });
    }

    /**
     * The local save runs before the request and does not wait for it. The local record uses the
     * activity's currentNizhenModel id, while the request below sends the id chosen in the form.
     */
    private void submitData() {
        DBFlowHelper.saveDiagnose(((TrainingDetailsActivity) mContext).learn_records_id,
                ((TrainingDetailsActivity) mContext).exam_id,
                ((TrainingDetailsActivity) mContext).currentNizhenModel.id,
                content1, content2, sure_level);


        // The body carries the chosen diagnosis id and name, both essays and the certainty id,
        // plus the case, exam and learn record ids taken from the activity.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "finalZhenDuan");
            jsonObject.put("uid", me.sunlight.sdk.common.util.Utils.getUid());
            jsonObject.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);
            jsonObject.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);
            jsonObject.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);
            jsonObject.put("nizhen_id", id_select);
            jsonObject.put("name", nizhen_select);
            jsonObject.put("illness_desc", content1);
            jsonObject.put("support_desc", content2);
            jsonObject.put("sure_type", sure_level);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.json(jsonObject.toString());
        // Only the success callback moves the activity on to the handling step. Nothing in this
        // fragment runs for any other outcome.
        OkGoUtils.post("https://service.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String response) {
                ((TrainingDetailsActivity) mContext).switch2dealWith();
            }
        });

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_diagnose;
    }

    /**
     * Renders the question list with one layout per item type. super(null) starts it with no data
     * until makeData supplies it.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<DiagnoseModel, BaseViewHolder> {

        public MultipleItemQuickAdapter() {
            super(null);
            addItemType(DiagnoseModel.TYPE_CHOICE, R.layout.item_survey_question_multiple_choice);
            addItemType(DiagnoseModel.TYPE_ESSAY, R.layout.item_survey_question_essay);
        }

        @Override
        protected void convert(final BaseViewHolder helper, DiagnoseModel diagnoseModel) {
            switch (helper.getItemViewType()) {
                case DiagnoseModel.TYPE_CHOICE:

                    helper.setText(R.id.item_tv_title, diagnoseModel.title);

                    RecyclerView rvOptions = helper.getView(R.id.item_rv_options);
                    rvOptions.setLayoutManager(new LinearLayoutManager(mContext));


                    // A new option adapter is created on every bind, so it always shows the
                    // current model's option list.
                    innerAdapter = new BaseQuickAdapter<DiagnoseModel.CommitContentBean, BaseViewHolder>(R.layout.item_question_option_rvlist) {
                        @Override
                        protected void convert(BaseViewHolder helper, DiagnoseModel.CommitContentBean item) {
                            helper.setText(R.id.item_tv_option_content, item.option_content);
                            // The add entry is recognised here by its text but by id "-1" in the
                            // click handler, so both must change together.
                            if (item.option_content.equals("添加拟诊")) {
                                helper.setTextColor(R.id.item_tv_option_content, getResources().getColor(R.color.app_colorMainBlue));
                                helper.setImageResource(R.id.item_iv_option_status, R.mipmap.ic_examination_add);
                            } else {
                                helper.setImageResource(R.id.item_iv_option_status, item.is_selected ? R.mipmap.ic_circle_select : R.mipmap.ic_circle_unselect);
                            }
                        }
                    };
                    rvOptions.setAdapter(innerAdapter);
                    innerAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // The position indexes the model's option list directly. This matches
                        // because the inner adapter was given that same list.
                        DiagnoseModel.CommitContentBean commitContentBean = diagnoseModel.mContentBeanList.get(position);

                        if (commitContentBean.id.equals("-1")) {
                            ((TrainingDetailsActivity) mContext).showExamDialog(true, ExamFromEnum.FROM_FINAL.getCode());
                        } else {
                            // A click flips the clicked option and then clears every option with a
                            // different id. At most one option stays selected, and clicking the
                            // selected one deselects it. Example: with id "2" selected, tapping id
                            // "4" sets 4 and clears 2.
                            commitContentBean.is_selected = !commitContentBean.is_selected;

                            // single choice: clear every other option
                            for (int i = 0; i < diagnoseModel.mContentBeanList.size(); i++) {
                                DiagnoseModel.CommitContentBean c = diagnoseModel.mContentBeanList.get(i);
                                if (!c.id.equals(commitContentBean.id)) {
                                    c.is_selected = false;
                                }
                            }

                            // Refreshing the outer adapter binds the row again, so its icons are
                            // redrawn from is_selected.
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    innerAdapter.replaceData(diagnoseModel.mContentBeanList);
                    break;

                case DiagnoseModel.TYPE_ESSAY:
                    helper.setText(R.id.item_tv_title, diagnoseModel.title);

                    // Restores the stored text when the row is rebound, since the EditText may be
                    // a recycled view. Position 1 or 2 picks the matching essay.
                    helper.setText(R.id.item_et_answer, maps.get(helper.getAdapterPosition()));

                    EditText mItemEtAnswer = helper.getView(R.id.item_et_answer);

                    SpannableString s = new SpannableString(diagnoseModel.hint);
                    // The hint is drawn at 12 dp, because true makes the size device-independent,
                    // whatever the field's own text size.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                    s.setSpan(sizeSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mItemEtAnswer.setHint(new SpannedString(s));

                    mItemEtAnswer.addTextChangedListener(new TextWatcherAdapter() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            super.afterTextChanged(s);
                            // The adapter position is read when the text changes, so the text is
                            // stored under the question the row shows at that moment.
                            maps.put(helper.getAdapterPosition(), s.toString());
                        }
                    });
                    break;
            }
        }
    }
}
