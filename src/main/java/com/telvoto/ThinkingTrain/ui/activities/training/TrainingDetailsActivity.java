/*
 * Runs one case-training session as five tab panes (inquiry, physical, auxiliary, diagnose, deal)
 * that share one container and are switched by hiding all five and showing one. At start it asks
 * the presenter for the nizhen list, and it asks again after each add or edit; renderNizhenList
 * puts the in-use entry into the top spinner, and a lazily built drop-down popup lists every entry
 * for editing or switching. The string is_final_zhenduan gates navigation: "1" locks the first
 * four tabs, and "2" blocks the deal tab. When a task-bound session exits, records are read from
 * the local database for the learn record and posted. On a parsed response the report page opens
 * and those local records are deleted.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.enums.ExamFromEnum;
import com.telvoto.ThinkingTrain.factory.Contracts.training.TrainingContract;
import com.telvoto.ThinkingTrain.factory.Contracts.training.TrainingPresenter;
import com.telvoto.ThinkingTrain.model.NizhenModel;
import com.telvoto.ThinkingTrain.model.db.AuxiliaryDb;
import com.telvoto.ThinkingTrain.model.db.CategoryDb;
import com.telvoto.ThinkingTrain.model.db.DealDb;
import com.telvoto.ThinkingTrain.model.db.DiagnoseDb;
import com.telvoto.ThinkingTrain.model.db.PhysicalDb;
import com.telvoto.ThinkingTrain.model.params.NizhenListParams;
import com.telvoto.ThinkingTrain.model.params.NizhenParams;
import com.telvoto.ThinkingTrain.ui.activities.about.GuidePageActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;
import com.telvoto.ThinkingTrain.ui.fragments.training.AuxiliaryExamFragment;
import com.telvoto.ThinkingTrain.ui.fragments.training.DealWithFragment;
import com.telvoto.ThinkingTrain.ui.fragments.training.DiagnoseFragment;
import com.telvoto.ThinkingTrain.ui.fragments.training.InquiryFragment;
import com.telvoto.ThinkingTrain.ui.fragments.training.NewDiagnoseFragment;
import com.telvoto.ThinkingTrain.ui.fragments.training.PhysicalExamFragment;
import com.telvoto.ThinkingTrain.ui.widget.dialog.ExaminationDialog;
import com.telvoto.ThinkingTrain.ui.widget.dialog.FreeExaminationDialog;
import com.telvoto.ThinkingTrain.ui.widget.dialog.IExamDialog;
import com.telvoto.ThinkingTrain.ui.widget.dialog.SubmitDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.mvp.PresenterActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.titlebar.CommonTitleBar;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the contract's View, and the presenter reports back through renderNizhenList,
 * addNizhenSuccess and editNizhenSuccess. Each tab handler and the add, edit and exit flows read
 * and write the state fields below.
 */
public class TrainingDetailsActivity extends PresenterActivity<TrainingContract.Presenter>
        implements TrainingContract.View {

    /**
     * Public flags. In this class only diagnoseDataHasPull is written: addNizhenSuccess resets it
     * to false after a successful add.
     */
    public boolean auxiliaryDataHasPull  = false;
    public boolean diagnoseDataHasPull   = false;
    public boolean dealDataHasPull       = false;
    /**
     * renderNizhenList refills this same list object in place with clear and addAll.
     * editNizhenSuccess patches descriptions in it, and the popup loads from it when first
     * created.
     */
    public List<NizhenModel>  mNizhenModels  = new ArrayList<>();
    /**
     * Query for the "getNIlist" call. It is filled once in initBefore and resent unchanged after
     * every successful add or edit, so each reload targets the same uid, case, learn record and
     * exam.
     */
    private NizhenListParams  params         = new NizhenListParams();
    /**
     * Tab index: 0 inquiry, 1 physical, 2 auxiliary, 3 diagnose, 4 deal. It picks the is_from code
     * for iv_add, blocks the spinner popup at 4, and makes back toggle the deal pane at 4.
     */
    private int               currentTab     = 0;
    /**
     * Starts as a blank model. It takes the last list entry whose is_use is "1", or an entry
     * tapped in the popup whose name already matches the spinner.
     */
    public  NizhenModel       currentNizhenModel = new NizhenModel();

    /**
     * These keys name the incoming arguments, and the same keys are reused for the bundles passed
     * to the record screen and the report screen.
     */
    public static final String DELIVERY_ID_KEY             = "DELIVERY_ID_KEY";
    public static final String DELIVERY_CASEID_KEY         = "DELIVERY_CASEID_KEY";
    public static final String DELIVERY_LEARN_RECORD_KEY   = "DELIVERY_LEARN_RECORD_KEY";
    public static final String DELIVERY_FINAL_ZD_KEY       = "DELIVERY_FINAL_ZD_KEY";
    public static final String DELIVERY_PORTVIEW_KEY       = "DELIVERY_PORTVIEW_KEY";
    public static final String DELIVERY_WENZHEN_LIST_KEY   = "DELIVERY_WENZHEN_LIST_KEY";
    public static final String DELIVERY_FROM_TASK          = "DELIVERY_FROM_TASK";
    public static final String DELIVERY_IS_SHOW            = "DELIVERY_IS_SHOW";

    public String  wenzhenListArray;
    public boolean isFromTask;
    public String  is_final_zhenduan;
    public String  sicker_portView_url;
    public String  case_bank_id;
    public String  learn_records_id;
    public String  exam_id;
    public String  is_show_dialog;

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Every optional key has a fallback: "" for the ids, the portrait url and
        // is_final_zhenduan, "[]" for the wenzhen list, false for isFromTask and "2" for
        // is_show_dialog. A bundle holding only DELIVERY_CASEID_KEY gives exam_id "",
        // is_final_zhenduan "" (no tab is locked) and is_show_dialog "2" (no automatic dialog).
        exam_id = bundle.containsKey(DELIVERY_ID_KEY) ?
                bundle.getString(DELIVERY_ID_KEY) : "";

        // This is the only key read without a fallback, so case_bank_id is null when the key is
        // absent.
        case_bank_id = bundle.getString(DELIVERY_CASEID_KEY);

        learn_records_id = bundle.containsKey(DELIVERY_LEARN_RECORD_KEY) ?
                bundle.getString(DELIVERY_LEARN_RECORD_KEY) : "";

        is_final_zhenduan = bundle.containsKey(DELIVERY_FINAL_ZD_KEY) ?
                bundle.getString(DELIVERY_FINAL_ZD_KEY) : "";

        wenzhenListArray = bundle.containsKey(DELIVERY_WENZHEN_LIST_KEY) ?
                bundle.getString(DELIVERY_WENZHEN_LIST_KEY) : "[]";

        sicker_portView_url = bundle.containsKey(DELIVERY_PORTVIEW_KEY) ?
                bundle.getString(DELIVERY_PORTVIEW_KEY) : "";

        isFromTask = bundle.containsKey(DELIVERY_FROM_TASK)
                && bundle.getBoolean(DELIVERY_FROM_TASK);

        // Only the value "1" lets renderNizhenList or onActivityResult open the non-cancelable
        // ExaminationDialog by itself. The default "2" keeps that dialog closed.
        is_show_dialog = bundle.containsKey(DELIVERY_IS_SHOW) ?
                bundle.getString(DELIVERY_IS_SHOW) :  "2";
        return super.initArgs(bundle);
    }

    /**
     * initWidget creates and assigns these panes, except mDiagnoseFragment, which is not added
     * there. renderNizhenList touches mDiagnoseFragment only when it is non-null.
     */
    public InquiryFragment      mInquiryFragment;
    public PhysicalExamFragment mPhysicalExamFragment;
    public AuxiliaryExamFragment mAuxiliaryExamFragment;
    public NewDiagnoseFragment  mNewDiagnoseFragment;
    public DiagnoseFragment     mDiagnoseFragment;
    public DealWithFragment     mDealWithFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_training_details;
    }

    @Override
    public TrainingContract.Presenter initPresenter() {
        return new TrainingPresenter(this);
    }


    /**
     * ButterKnife binds these views from activity_training_details. rl_top is the bar that holds
     * the spinner, iv_add and iv_expand_list, and it is also the anchor of the drop-down popup.
     */
    @BindView(R.id.tv_current_exam)        TextView     tv_current_exam;
    @BindView(R.id.tv_tab_inquiry)         TextView     tv_tab_inquiry;
    @BindView(R.id.ll_tab_inquiry)         LinearLayout ll_tab_inquiry;
    @BindView(R.id.tv_tab_physical)        TextView     tv_tab_physical;
    @BindView(R.id.ll_tab_physical)        LinearLayout ll_tab_physical;
    @BindView(R.id.tv_tab_auxiliary_exam)  TextView     tv_tab_auxiliary_exam;
    @BindView(R.id.ll_tab_auxiliary_exam)  LinearLayout ll_tab_auxiliaryExam;
    @BindView(R.id.tv_tab_diagnose)        TextView     tv_tab_diagnose;
    @BindView(R.id.ll_tab_diagnose)        LinearLayout ll_tab_diagnose;
    @BindView(R.id.tv_tab_deal_with)       TextView     tv_tab_deal_with;
    @BindView(R.id.ll_tab_deal_with)       LinearLayout ll_tab_dealWith;
    @BindView(R.id.iv_add)                 ImageView    iv_add;
    @BindView(R.id.rl_top)                 RelativeLayout rl_top;
    @BindView(R.id.iv_expand_list)         ImageView      iv_expand_list;
    @BindView(R.id.home_frags_container)   FrameLayout    mContainer;
    @BindView(R.id.text_view_spinner)      TextView text_view_spinner;
    @BindView(R.id.text_ll_spinner)        LinearLayout text_ll_spinner;

    /**
     * The exit icon on the left behaves in two ways. A task-bound session asks for confirmation
     * and submits through exitTraining. Any other session just finishes and posts nothing.
     */
    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setLeftImageResource(R.mipmap.ic_exit_training);
        getTitleBar().setLeftClickListener(v -> {
            if (isFromTask) {
                SubmitDialog dialog = new SubmitDialog(mContext,
                        "退出训练意味着提交答案并结束\n" +
                                "      ");
                dialog.setConfirmText("退出训练");
                dialog.show();
                dialog.setOnItemClickListener(position -> {
                    if (position == SubmitDialog.TYPE_CANCEL) {
                        dialog.dismiss();
                    } else {
                        exitTraining();
                    }
                });
            } else {
                finish();
            }
        });

        // The record action passes the case id, learn record id and portrait url on, so
        // MyStudyRecordActivity opens for the same session.
        getTitleBar().addAction(new CommonTitleBar.ImageAction(R.mipmap.ic_training_record) {
            @Override
            public void performAction(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(DELIVERY_CASEID_KEY,case_bank_id);
                bundle.putString(DELIVERY_LEARN_RECORD_KEY, learn_records_id);
                bundle.putString(DELIVERY_PORTVIEW_KEY,sicker_portView_url);
                MyStudyRecordActivity.runActivity(mContext,
                        MyStudyRecordActivity.class,
                        bundle);
            }
        });

        // These params are stored in the field, so later reloads after adds and edits reuse them.
        // The response arrives in renderNizhenList.
        params.act              = "getNIlist";
        params.uid              = Utils.getUid();
        params.case_bank_id     = case_bank_id;
        params.learn_records_id = learn_records_id;
        params.exam_id          = exam_id;
        mPresenter.getNizhenList(params);
    }

    /**
     * Both dialog kinds implement IExamDialog, so one path serves both. An empty name stops here
     * with a toast and leaves the dialog open. Otherwise an "addNIzhen" request carries the
     * dialog's nizhen id, name and description plus the session ids. The dialog closes only in
     * addNizhenSuccess; any exception here is just printed.
     */
    private void addNizhen(IExamDialog dialog,int fromCode) {
        try {
            String name        = dialog.getName();
            String description = dialog.getIllness();
            if (TextUtils.isEmpty(name)) {
                UIToast.showMessage("请选择拟诊");
                return;
            }
            NizhenParams nizhenParams     = new NizhenParams();
            nizhenParams.act              = "addNIzhen";
            nizhenParams.nizhen_id        = dialog.getNizhenId();
            nizhenParams.exam_id          = exam_id;
            nizhenParams.case_bank_id     = case_bank_id;
            nizhenParams.learn_records_id = learn_records_id;
            nizhenParams.name             =   name;
            nizhenParams.illness_description = description;
            // is_from is the code of the tab that opened the dialog.
            nizhenParams.is_from          = fromCode;
            nizhenParams.uid              = Utils.getUid();

            mPresenter.addNizhen(nizhenParams);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //文本框添加滚动条
        text_view_spinner.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Turning off line wrapping, together with the scrolling movement method, keeps a long
        // nizhen name on one line that can be scrolled sideways.
        text_view_spinner.setHorizontallyScrolling(true);

        // All five panes are added once, in one transaction, to the same container. Every later
        // tab change hides and shows these same instances instead of replacing them, so each pane
        // keeps its state across switches.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.home_frags_container,
                        mInquiryFragment = (InquiryFragment) InquiryFragment.newInstance())
                .add(R.id.home_frags_container,
                        mPhysicalExamFragment = (PhysicalExamFragment) PhysicalExamFragment.newInstance())
                .add(R.id.home_frags_container,
                        mAuxiliaryExamFragment = (AuxiliaryExamFragment) AuxiliaryExamFragment.newInstance())
                .add(R.id.home_frags_container,
                     mNewDiagnoseFragment = (NewDiagnoseFragment) NewDiagnoseFragment.newInstance())
                .add(R.id.home_frags_container,
                        mDealWithFragment = (DealWithFragment)DealWithFragment.newInstance())
                .commit();

        // When is_final_zhenduan is "1" the screen opens on the deal tab with add and expand
        // hidden and the title switched. Otherwise it opens on inquiry; that branch does not call
        // switchNizhenView, so tv_current_exam keeps its text from the layout until a tab is
        // tapped.
        if (is_final_zhenduan.equals("1")) {
            iv_add.setVisibility(View.GONE);
            iv_expand_list.setVisibility(View.GONE);
            // Every tab change uses the same pattern: hide all five, then show one. Exactly one
            // pane ends up visible, whatever was showing before.
            getSupportFragmentManager().beginTransaction()
                    .hide(mInquiryFragment)
                    .hide(mPhysicalExamFragment)
                    .hide(mAuxiliaryExamFragment)
                    .hide(mNewDiagnoseFragment)
                    .hide(mDealWithFragment)
                    .show(mDealWithFragment)
                    .commit();
            setTabAllNormal();
            tv_tab_deal_with.setTextColor(getResources().getColor(R.color.app_colorMainBlue));
            ll_tab_dealWith.setBackgroundResource(R.mipmap.ic_tab_select_bg);
            rl_top.setVisibility(View.VISIBLE);
            // With tab 4 set, iv_add does nothing and taps on the spinner are ignored.
            currentTab = 4;
            switchNizhenView(true, "您的诊断");
        } else {
            iv_add.setVisibility(View.VISIBLE);
            iv_expand_list.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .hide(mInquiryFragment)
                    .hide(mPhysicalExamFragment)
                    .hide(mAuxiliaryExamFragment)
                    .hide(mNewDiagnoseFragment)
                    .hide(mDealWithFragment)
                    .show(mInquiryFragment)
                    .commit();
            setTabAllNormal();
            tv_tab_inquiry.setTextColor(getResources().getColor(R.color.app_colorMainBlue));
            ll_tab_inquiry.setBackgroundResource(R.mipmap.ic_tab_select_bg);
            rl_top.setVisibility(View.VISIBLE);
            currentTab = 0;
        }
    }

    /**
     * Tab taps share one sequence: check the lock, set iv_add and iv_expand_list, swap panes,
     * reset the tab styles, highlight the chosen tab, record currentTab, then call
     * switchNizhenView, which has the final say on whether rl_top is visible.
     */
    @OnClick({R.id.text_view_spinner, R.id.text_ll_spinner, R.id.iv_add, R.id.ll_tab_auxiliary_exam,
                  R.id.ll_tab_deal_with, R.id.ll_tab_diagnose, R.id.ll_tab_inquiry,
                  R.id.ll_tab_physical})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_inquiry:
                // Only the value "1" blocks the inquiry, physical, auxiliary and diagnose tabs.
                // Both "" and "2" let the switch go ahead.
                if (!TextUtils.isEmpty(is_final_zhenduan)) {
                    if (is_final_zhenduan.equals("1")) {
                        UIToast.showMessage("已经提交诊断，不可再操作");
                        return;
                    }
                }
                iv_add.setVisibility(View.VISIBLE);
                iv_expand_list.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .hide(mInquiryFragment)
                        .hide(mPhysicalExamFragment)
                        .hide(mAuxiliaryExamFragment)
                        .hide(mNewDiagnoseFragment)
                        .hide(mDealWithFragment)
                        .show(mInquiryFragment)
                        .commit();
                setTabAllNormal();
                ll_tab_inquiry.setBackgroundResource(R.mipmap.ic_tab_select_bg);
                tv_tab_inquiry.setTextColor(getResources().getColor(R.color.app_colorMainBlue));
                rl_top.setVisibility(View.VISIBLE);
                currentTab = 0;
                switchNizhenView(true, "当前拟诊");
                break;

            case R.id.ll_tab_physical:
                if (!TextUtils.isEmpty(is_final_zhenduan)) {
                    if (is_final_zhenduan.equals("1")) {
                        UIToast.showMessage("已经提交诊断，不可再操作");
                        return;
                    }
                }
                iv_add.setVisibility(View.VISIBLE);
                iv_expand_list.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .hide(mInquiryFragment)
                        .hide(mPhysicalExamFragment)
                        .hide(mAuxiliaryExamFragment)
                        .hide(mNewDiagnoseFragment)
                        .hide(mDealWithFragment)
                        .show(mPhysicalExamFragment)
                        .commit();
                setTabAllNormal();
                ll_tab_physical.setBackgroundResource(R.mipmap.ic_tab_select_bg);
                tv_tab_physical.setTextColor(getResources().getColor(R.color.app_colorMainBlue));
                rl_top.setVisibility(View.VISIBLE);
                currentTab = 1;
                switchNizhenView(true, "当前拟诊");
                break;

            case R.id.ll_tab_auxiliary_exam:
                if (!TextUtils.isEmpty(is_final_zhenduan)) {
                    if (is_final_zhenduan.equals("1")) {
                        UIToast.showMessage("已经提交诊断，不可再操作");
                        return;
                    }
                }
                iv_add.setVisibility(View.VISIBLE);
                iv_expand_list.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .hide(mInquiryFragment)
                        .hide(mPhysicalExamFragment)
                        .hide(mAuxiliaryExamFragment)
                        .hide(mNewDiagnoseFragment)
                        .hide(mDealWithFragment)
                        .show(mAuxiliaryExamFragment)
                        .commit();
                setTabAllNormal();
                ll_tab_auxiliaryExam.setBackgroundResource(R.mipmap.ic_tab_select_bg);
                tv_tab_auxiliary_exam.setTextColor(getResources().getColor(R.color.app_colorMainBlue));
                rl_top.setVisibility(View.VISIBLE);
                currentTab = 2;
                switchNizhenView(true, "当前拟诊");
                break;

            case R.id.ll_tab_diagnose:
                if (!TextUtils.isEmpty(is_final_zhenduan)) {
                    if (is_final_zhenduan.equals("1")) {
                        UIToast.showMessage("已经提交诊断，不可再操作");
                        return;
                    }
                }
                getSupportFragmentManager().beginTransaction()
                        .hide(mInquiryFragment)
                        .hide(mPhysicalExamFragment)
                        .hide(mAuxiliaryExamFragment)
                        .hide(mNewDiagnoseFragment)
                        .hide(mDealWithFragment)
                        .show(mNewDiagnoseFragment)
                        .commit();
                setTabAllNormal();
                ll_tab_diagnose.setBackgroundResource(R.mipmap.ic_tab_select_bg);
                tv_tab_diagnose.setTextColor(getResources().getColor(R.color.app_colorMainBlue));
                // Both this line and switchNizhenView(false) hide rl_top, so the spinner bar stays
                // hidden while the diagnose pane is shown.
                rl_top.setVisibility(View.GONE);
                currentTab = 3;
                switchNizhenView(false, "当前拟诊");
                break;

            case R.id.ll_tab_deal_with:
                if (!TextUtils.isEmpty(is_final_zhenduan)) {
                    // The deal tab is blocked only when the value is "2". A session opened without
                    // DELIVERY_FINAL_ZD_KEY holds "", so this tab opens freely.
                    if (is_final_zhenduan.equals("2")) {
                        UIToast.showMessage("请先提交诊断");
                        return;
                    }
                }
                iv_add.setVisibility(View.GONE);
                iv_expand_list.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .hide(mInquiryFragment)
                        .hide(mPhysicalExamFragment)
                        .hide(mAuxiliaryExamFragment)
                        .hide(mNewDiagnoseFragment)
                        .hide(mDealWithFragment)
                        .show(mDealWithFragment)
                        .commit();
                setTabAllNormal();
                ll_tab_dealWith.setBackgroundResource(R.mipmap.ic_tab_select_bg);
                tv_tab_deal_with.setTextColor(getResources().getColor(R.color.app_colorMainBlue));
                rl_top.setVisibility(View.VISIBLE);
                currentTab = 4;
                // As in switch2dealWith and initWidget, the top bar stays visible, unless the
                // deal tab is on its handled pane, which hides it.
                switchNizhenView(!mDealWithFragment.isFinalPage(), "您的诊断");
                break;

            // Tabs 0 to 2 open the cancelable free dialog and tag the new entry with that tab's
            // ExamFromEnum code; for example, from tab 1 is_from becomes FROM_PHYSICAL's code.
            // Tabs 3 and 4 add nothing.
            case R.id.iv_add:
                switch (currentTab) {
                    case 0:
                        showExamDialog(true, ExamFromEnum.FROM_INQUIRY.getCode());
                        break;
                    case 1:
                        showExamDialog(true, ExamFromEnum.FROM_PHYSICAL.getCode());
                        break;
                    case 2:
                        showExamDialog(true,ExamFromEnum.FROM_AUXILIARY.getCode());
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                }
                break;

            case R.id.text_view_spinner:
            case R.id.text_ll_spinner:
                // Taps do nothing while the spinner shows no name, or while the deal tab is
                // active.
                if (TextUtils.isEmpty(text_view_spinner.getText().toString())) {
                    return;
                }
                if (currentTab == 4) {
                    return;
                }
                // The popup is built on the first tap and kept afterwards. Each later tap toggles
                // it: a shown popup is dismissed and a hidden one is shown again.
                if (popupView != null) {
                    if (popupView.isShow()) {
                        popupView.dismiss();
                    } else {
                        popupView.show();
                    }
                } else {
                    // The popup field is assigned inside asCustom, so it is non-null from the
                    // first open onward. Before that, renderNizhenList skips its updateData call,
                    // and onCreate fills the list from mNizhenModels instead.
                    popupView = new XPopup.Builder(mContext)
                            .atView(rl_top)
                            .popupPosition(PopupPosition.Bottom)
                            .asCustom(popup = new CustomPopup(mContext) {
                                @Override
                                protected void onCreate() {
                                    super.onCreate();
                                    popup.updateData(mNizhenModels);
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Holds the last edit or switch dialog opened from the popup. editNizhenSuccess acts only
     * while this dialog is still showing.
     */
    private FreeExaminationDialog edit_dialog;

    /**
     * should_cancel chooses the dialog kind. true opens a FreeExaminationDialog that back and
     * outside taps can close. false opens an ExaminationDialog that closes only through TYPE_START
     * or a successful add. Each call builds a new dialog and overwrites its field.
     */
    public void showExamDialog(boolean should_cancel, int fromCode) {
        if (should_cancel) {
            mFreeExaminationDialog = new FreeExaminationDialog(mContext);
            mFreeExaminationDialog.setCancelable(should_cancel);
            mFreeExaminationDialog.setCanceledOnTouchOutside(should_cancel);
            mFreeExaminationDialog.show();
            // Code 123 confirms and 125 closes. After a confirm the dialog stays open until
            // addNizhenSuccess dismisses it, so a failed add leaves the input in place.
            mFreeExaminationDialog.setOnItemClickListener(position -> {
                if (position == FreeExaminationDialog.TYPE_ADD) {
                    addNizhen(mFreeExaminationDialog, fromCode);
                } else if (position == FreeExaminationDialog.TYPE_HIDE) {
                    mFreeExaminationDialog.cancel();
                }
            });
        } else {
            // This is the automatic path from renderNizhenList and onActivityResult. It always
            // uses the inquiry code, because it opens before any tab has been chosen.
            mExaminationDialog = new ExaminationDialog(mContext);
            mExaminationDialog.setCancelable(should_cancel);
            mExaminationDialog.setCanceledOnTouchOutside(should_cancel);
            mExaminationDialog.show();
            mExaminationDialog.setOnItemClickListener(position -> {
                if (position == ExaminationDialog.TYPE_ADD) {
                    addNizhen(mExaminationDialog, fromCode);
                } else if (position == ExaminationDialog.TYPE_START) {
                    mExaminationDialog.dismiss();
                }
            });
        }
    }

    /**
     * Each field holds the last dialog of its kind. addNizhenSuccess dismisses whichever of them
     * is still showing.
     */
    private ExaminationDialog     mExaminationDialog;
    private FreeExaminationDialog mFreeExaminationDialog;

    /**
     * Replaces the list contents with the presenter's data. If the list comes back empty for a
     * session with a learn record id, the first time opens the guide (FROM_KEY 114) for a result,
     * and later times open the dialog directly when is_show_dialog is "1". If learn_records_id is
     * empty, an empty list triggers nothing.
     */
    @Override
    public void renderNizhenList(List<NizhenModel> data) {
        mNizhenModels.clear();
        mNizhenModels.addAll(data);

        if (mNizhenModels.size() == 0) {
            if (!TextUtils.isEmpty(learn_records_id)) {
                if (!Utils.hasEnterNzPage()) {
                    Intent intent = new Intent(mContext, GuidePageActivity.class);
                    intent.putExtra("FROM_KEY", 114);
                    // Request code 1 is the one onActivityResult checks before it opens the
                    // dialog.
                    startActivityForResult(intent,1);
                    // The flag is stored as soon as the guide launches, so every later empty list
                    // skips the guide, whatever way the guide is closed.
                    Utils.hasEnterNzPage(true);
                } else {
                    if (!TextUtils.isEmpty(is_show_dialog)) {
                        if (is_show_dialog.equals("1")) {
                            showExamDialog(false,ExamFromEnum.FROM_INQUIRY.getCode());
                        }
                    }
                }
            }
        } else {
            // The loop has no break, so the last entry marked "1" wins. For is_use values "1",
            // "0", "1", the third entry is shown. When nothing is marked, the spinner text and
            // currentNizhenModel keep their earlier values.
            for (int i = 0; i < mNizhenModels.size(); i++) {
                if (mNizhenModels.get(i).is_use.equals("1")) {
                    text_view_spinner.setText(mNizhenModels.get(i).nizhen_name);
                    currentNizhenModel = mNizhenModels.get(i);
                }
            }

            // popup is still null until the spinner is first tapped. In that case onCreate loads
            // the list later.
            if (popup != null) {
                popup.updateData(data);
            }

            if (mDiagnoseFragment != null) {
                mDiagnoseFragment.addSuccess();
            }

            // The second guide (FROM_KEY 115) shows once, on the first non-empty list, and is
            // started without waiting for a result.
            if (!Utils.hasEnterTrainingPage()) {
                //首个拟诊进来，显示使用说明界面
                Bundle bundle = new Bundle();
                bundle.putInt("FROM_KEY", 115);
                GuidePageActivity.runActivity(mContext, GuidePageActivity.class, bundle);
                Utils.hasEnterTrainingPage(true);
            }
        }
    }

    @Override
    public void addNizhenSuccess(String nizhen_id,boolean isSuccess) {
        // The toast, the dialog dismissal and the reload run on the main thread, whatever thread
        // the presenter reports from. On failure nothing happens, so the open dialog keeps what
        // the user typed.
        runOnUiThread(() -> {
            if (isSuccess) {
                UIToast.showMessage("添加成功");
                diagnoseDataHasPull = false;
            }
            if (isSuccess) {
                if (mExaminationDialog != null) {
                    if (mExaminationDialog.isShowing()) {
                        // dismiss releases the window; each add opens a new dialog, and the kept
                        // object still answers the null and isShowing checks on the next add.
                        mExaminationDialog.dismiss();
                    }
                }
                if (mFreeExaminationDialog != null) {
                    if (mFreeExaminationDialog.isShowing()) {
                        mFreeExaminationDialog.dismiss();
                    }
                }
                // The reload runs renderNizhenList again, which picks up the new entry and any
                // change to is_use, then refreshes the spinner and the popup.
                mPresenter.getNizhenList(params);
            }
        });
    }

    @Override
    public void editNizhenSuccess(String illness_description,boolean isSuccess) {
        // The edit dialog is dismissed whether or not the edit succeeded. A result that arrives
        // after the dialog was already closed is ignored.
        if (edit_dialog != null) {
            if (edit_dialog.isShowing()) {
                edit_dialog.dismiss();
                if (isSuccess) {
                    // The list is loaded again, and its is_use sets the spinner and
                    // currentNizhenModel: a switch (type "2") shows the chosen model, while an edit
                    // (type "1") of another model leaves the current one shown.
                    mPresenter.getNizhenList(params);
                    // The local copy is patched by the nizhen_id of the model stored in the
                    // dialog, stopping at the first match, so the popup shows the new description
                    // without waiting for the reload.
                    for (int i = 0 ; i < mNizhenModels.size(); i++) {
                        if (mNizhenModels.get(i).nizhen_id.equals(edit_dialog.getCurrentNzModel().nizhen_id)) {
                            mNizhenModels.get(i).illness_description = illness_description;
                            if (popup != null) {
                                popup.updateData(mNizhenModels);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts all five tabs back to gray text on the cell background. Every selection calls this
     * first and then highlights a single tab.
     */
    private void setTabAllNormal() {
        tv_tab_inquiry.setTextColor(getResources().getColor(R.color.app_colorMainGray));
        tv_tab_physical.setTextColor(getResources().getColor(R.color.app_colorMainGray));
        tv_tab_auxiliary_exam.setTextColor(getResources().getColor(R.color.app_colorMainGray));
        tv_tab_diagnose.setTextColor(getResources().getColor(R.color.app_colorMainGray));
        tv_tab_deal_with.setTextColor(getResources().getColor(R.color.app_colorMainGray));

        ll_tab_inquiry.setBackgroundColor(getResources().getColor(R.color.main_cell_bg));
        ll_tab_physical.setBackgroundColor(getResources().getColor(R.color.main_cell_bg));
        ll_tab_auxiliaryExam.setBackgroundColor(getResources().getColor(R.color.main_cell_bg));
        ll_tab_diagnose.setBackgroundColor(getResources().getColor(R.color.main_cell_bg));
        ll_tab_dealWith.setBackgroundColor(getResources().getColor(R.color.main_cell_bg));
    }

    /**
     * Public entry to the deal tab that skips the "2" check in onViewClicked. It also sets
     * is_final_zhenduan to "1", so afterwards the first four tabs refuse to open.
     */
    public void switch2dealWith() {
        getSupportFragmentManager().beginTransaction()
                .hide(mInquiryFragment)
                .hide(mPhysicalExamFragment)
                .hide(mAuxiliaryExamFragment)
                .hide(mNewDiagnoseFragment)
                .hide(mDealWithFragment)
                .show(mDealWithFragment)
                .commit();
        setTabAllNormal();
        tv_tab_deal_with.setTextColor(getResources().getColor(R.color.app_colorMainBlue));
        ll_tab_dealWith.setBackgroundResource(R.mipmap.ic_tab_select_bg);
        rl_top.setVisibility(View.VISIBLE);
        iv_add.setVisibility(View.GONE);
        iv_expand_list.setVisibility(View.GONE);
        currentTab = 4;
        switchNizhenView(true, "您的诊断");
        is_final_zhenduan = "1";
    }

    /**
     * Callers set rl_top directly and then call this, so its isVisible argument decides the final
     * visibility of the bar and sets the title as well.
     */
    public void switchNizhenView(boolean isVisible, String title) {
        rl_top.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        tv_current_exam.setText(title);
    }

    /**
     * Changes only the spinner text; currentNizhenModel stays as it was. The popup compares item
     * names against this text to decide whether a tap is a plain select or a switch.
     */
    public void setZhenDuanName(String name) {
        text_view_spinner.setText(name);
    }

    @Override
    public void onBackPressed() {
        // In both modes, when the deal tab is showing its final page, back toggles that page
        // instead of leaving. Past that check, a task-bound session asks for confirmation and
        // submits, and any other session takes the normal back path.
        if (isFromTask) {
            if (currentTab == 4) {
                if (mDealWithFragment != null) {
                    if (mDealWithFragment.isFinalPage()) {
                        mDealWithFragment.toggle();
                        return;
                    }
                }
            }
            SubmitDialog dialog = new SubmitDialog(mContext,
                    "退出训练意味着提交答案并结束\n" +
                             "      ");
            dialog.setConfirmText("退出训练");
            dialog.show();
            dialog.setOnItemClickListener(position -> {
                if (position == SubmitDialog.TYPE_CANCEL) {
                    dialog.dismiss();
                } else {
                    exitTraining();
                }
            });
        } else {
            if (currentTab == 4) {
                if (mDealWithFragment != null) {
                    if (mDealWithFragment.isFinalPage()) {
                        mDealWithFragment.toggle();
                        return;
                    }
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Both stay null until the first spinner tap. popupView toggles the window, and popup receives
     * list updates.
     */
    CustomPopup   popup     = null;
    BasePopupView popupView = null;

    /**
     * Inner class, so it reads and writes the activity's spinner, currentNizhenModel, edit_dialog
     * and presenter. It lists entries by nizhen_name under rl_top. A tap on a row selects that
     * entry or opens a switch dialog, and a tap on tv_edit opens an edit dialog.
     */
    public class CustomPopup extends PartShadowPopupView {
        public RecyclerView                                      mRecyclerView;
        public BaseQuickAdapter<NizhenModel, BaseViewHolder> mAdapter;

        public CustomPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_exam_down;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            mRecyclerView  = findViewById(R.id.recyclerView);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(TrainingDetailsActivity.this.mContext));
            // Each row binds only nizhen_name. Descriptions appear only inside the edit and switch
            // dialogs.
            mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<NizhenModel, BaseViewHolder>(R
                    .layout.item_pop_list) {
                @Override
                protected void convert(BaseViewHolder helper, NizhenModel item) {
                    helper.setText(R.id.tv_content, item.nizhen_name);
                }
            });

            // Taps on the row layout and on tv_edit come in as child clicks, told apart by view id
            // in the listener below.
            mAdapter.addChildClickViewIds(R.id.item_layout, R.id.tv_edit);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        // The edit dialog is prefilled with the entry's name and description.
                        // Confirm sends "editNIzhen" with type "1", and is_from is always the
                        // inquiry code, whatever tab is active.
                        edit_dialog = new FreeExaminationDialog(TrainingDetailsActivity.this.mContext);
                        edit_dialog.set("你的拟诊：","简述支持依据","确认");
                        edit_dialog.setContent(mAdapter.getItem(position).nizhen_name,
                                mAdapter.getItem(position).illness_description);
                        edit_dialog.setCurrentNzModel(mAdapter.getData().get(position));
                        edit_dialog.showDialog();
                        edit_dialog.setOnItemClickListener(position1 -> {
                            if (position1 == FreeExaminationDialog.TYPE_ADD) {
                                // This local params shadows the activity field, so the stored list
                                // query is left untouched.
                                NizhenParams params = new NizhenParams();
                                params.act = "editNIzhen";
                                params.learn_records_id = learn_records_id;
                                params.nizhen_id = edit_dialog.getNizhenId();
                                params.illness_description = edit_dialog.getIllness();
                                params.is_from = ExamFromEnum.FROM_INQUIRY.getCode();
                                params.uid = Utils.getUid();
                                params.type = "1";
                                mPresenter.editNizhen(params);
                            } else if (position1 == FreeExaminationDialog.TYPE_HIDE) {
                                edit_dialog.closeDialog();
                            }
                        });
                        break;

                    case R.id.item_layout:
                        // A match with the spinner text means the entry is already current, so it
                        // is selected and the popup closes with no request. The check compares
                        // names, so an entry that merely shares the current name is treated as
                        // current too.
                        if (mAdapter.getData().get(position).nizhen_name.equals(text_view_spinner.getText().toString())) {
                            text_view_spinner.setText(mAdapter.getData().get(position).nizhen_name);
                            currentNizhenModel = mAdapter.getData().get(position);
                            dismiss();
                        } else {
                            // Any other entry opens a switch dialog that asks for a reason.
                            // Confirm sends "editNIzhen" with type "2", and the reload then makes
                            // the chosen entry current through its is_use.
                            edit_dialog = new FreeExaminationDialog(TrainingDetailsActivity.this.mContext);
                            edit_dialog.set("切换拟诊为：","请简述切换拟诊的原因","确认");
                            edit_dialog.setCurrentNzModel(mAdapter.getData().get(position));
                            edit_dialog.setContent(mAdapter.getItem(position).nizhen_name,
                                    mAdapter.getItem(position).illness_description);
                            edit_dialog.showDialog();
                            edit_dialog.setOnItemClickListener(position12 -> {
                                if (position12 == FreeExaminationDialog.TYPE_ADD) {
                                    NizhenParams params = new NizhenParams();
                                    params.act = "editNIzhen";
                                    params.learn_records_id = learn_records_id;
                                    params.nizhen_id = edit_dialog.getNizhenId();
                                    params.illness_description = edit_dialog.getIllness();
                                    params.is_from = ExamFromEnum.FROM_INQUIRY.getCode();
                                    params.uid = Utils.getUid();
                                    params.type = "2";
                                    mPresenter.editNizhen(params);
                                } else if (position12 == FreeExaminationDialog.TYPE_HIDE) {
                                    edit_dialog.closeDialog();
                                }
                            });

                        }
                        break;
                }
            });
        }


        /**
         * A null list throws instead of clearing the rows. replaceData swaps the adapter's
         * contents for the given list.
         */
        public void updateData(List<NizhenModel> nizhenModels) {
            if (nizhenModels == null) throw new RuntimeException("传入的list为空！");
            mAdapter.replaceData(nizhenModels);
        }
    }

    private void exitTraining() {
        try {
            // Everything sent is read back from the local database for this learn record, not from
            // the fragments. A JSONException anywhere in the build aborts the exit, so nothing is
            // posted and the screen stays open.
            String learn_id = learn_records_id;

            // All five reads use the same learn record id, which is also the id deleted in
            // finishTrain after a successful submit.
            List<CategoryDb> wenzhenArr = DBFlowHelper.findCategories(learn_id);
            List<PhysicalDb> tigeArr  = DBFlowHelper.findPhysical(learn_id);
            List<AuxiliaryDb> fuzhuArr = DBFlowHelper.findAuxiliaries(learn_id);
            List<DiagnoseDb>    zhenduanArr = DBFlowHelper.findDiagnose(learn_id);
            List<DealDb>        chuzhiArr   = DBFlowHelper.findDeals(learn_id);

            JSONArray wenzhenArray = new JSONArray();
            JSONArray tigeArray    = new JSONArray();
            JSONArray fuzhuArray   = new JSONArray();
            JSONArray chuzhiArray  = new JSONArray();
            StringBuilder wenzhenString = new StringBuilder();
            JSONObject zhengduanObject = new JSONObject();

            // Each question record becomes an object holding nizhen_id and question_id, in the
            // order the database returns them.
            for (int i = 0; i < wenzhenArr.size(); i++) {
                CategoryDb db          = wenzhenArr.get(i);
                String     question_id = db.id;
                String     nizhen_id   = db.nizhen_id;
                JSONObject object      = new JSONObject();
                object.put("nizhen_id", nizhen_id);
                object.put("question_id", question_id);
                wenzhenArray.put(object);
                wenzhenString.append(question_id + ",");
            }

            // Each physical record sends its id as part_id and its tool_id as tools_id, along with
            // its nizhen_id.
            for (int i = 0; i < tigeArr.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("part_id", tigeArr.get(i).id);
                object.put("tools_id", tigeArr.get(i).tool_id);
                object.put("nizhen_id", tigeArr.get(i).nizhen_id);
                tigeArray.put(object);
            }


            // Each auxiliary record sends only its id and nizhen_id.
            for (int i = 0; i < fuzhuArr.size(); i++) {
                AuxiliaryDb db = fuzhuArr.get(i);
                String item_id = db.id;
                String nizhen_id = db.nizhen_id;
                JSONObject object = new JSONObject();
                object.put("id", item_id);
                object.put("nizhen_id", nizhen_id);
                fuzhuArray.put(object);
            }


            // Only the last diagnose record is sent. With three records, index 2 is used; with
            // none, zhenduan_records is an empty object.
            JSONObject zhenduanObj = new JSONObject();
            DiagnoseDb diagnoseDb;
            if (zhenduanArr.size() > 0) {
                diagnoseDb = zhenduanArr.get(zhenduanArr.size() - 1);
                zhenduanObj.put("nizhen_id", diagnoseDb.nizhen_id);
                zhenduanObj.put("reason", diagnoseDb.reason);
                zhenduanObj.put("support", diagnoseDb.support);
                zhenduanObj.put("sureLevel", diagnoseDb.sureLevel);
            }


            // Each deal record sends its id, reason and nizhen_id.
            for (int i = 0; i < chuzhiArr.size(); i++) {
                DealDb db = chuzhiArr.get(i);
                JSONObject object = new JSONObject();
                object.put("id", db.id);
                object.put("reason", db.reason);
                object.put("nizhen_id", db.nizhen_id);
                chuzhiArray.put(object);
            }

            // The payload shape is {wenzhen_records: [], tige_records: [], fuzhu_records: [],
            // zhenduan_records: {}, chuzhi_records: []}. finishTrain then adds the session fields
            // to this same object.
            zhengduanObject.put("wenzhen_records", wenzhenArray);
            zhengduanObject.put("tige_records", tigeArray);
            zhengduanObject.put("fuzhu_records", fuzhuArray);
            zhengduanObject.put("zhenduan_records", zhenduanObj);
            zhengduanObject.put("chuzhi_records", chuzhiArray);
            Logger.t("btn_complete").json(zhengduanObject.toString());
            finishTrain(zhengduanObject);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds act "finishTrain" and the session ids to the payload object. A JSONException here is
     * only printed, and the post still goes out.
     */
    private void finishTrain(JSONObject object) {
        try {
            object.put("act", "finishTrain");
            object.put("uid", Utils.getUid());
            object.put("exam_id", exam_id);
            object.put("case_bank_id", case_bank_id);
            object.put("learn_records_id", learn_records_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.json(object.toString());
        // The whole object is sent as a string body. Everything after the request happens in
        // onSuccess.
        OkGoUtils.post("https://training.example/admin.php/chinical/Case_api", object.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                Logger.t("完成训练").json(s);
                try {
                    // The success toast shows before the response is parsed, so it appears even
                    // when the parse below fails.
                    UIToast.showMessage("恭喜你，提交成功");

                    JSONObject jsonObject = new JSONObject(s);
                    // If data or url is missing, a JSONException skips the rest. The screen then
                    // stays open and the local records are kept, so a later exit sends them again.
                    String     url        = jsonObject.getJSONObject("data").getString("url");
                    Bundle bundle = new Bundle();
                    bundle.putString("URL_DELIVERY_KEY", url);
                    bundle.putString(TrainingDetailsActivity.DELIVERY_ID_KEY,
                            exam_id);
                    bundle.putString(TrainingDetailsActivity.DELIVERY_CASEID_KEY,
                            case_bank_id);
                    bundle.putString(TrainingDetailsActivity.DELIVERY_LEARN_RECORD_KEY,
                            learn_records_id);
                    bundle.putString("DELIVERY_TITLE_KEY", "成绩分析报告");
                    // The report page receives the url, the session ids and its title under the
                    // same keys this activity reads.
                    WebBridgeActivity.runActivity(TrainingDetailsActivity.this.mContext, WebBridgeActivity.class, bundle);
                    finish();
                    // Local records are deleted only after the report page has been started.
                    DBFlowHelper.deleteById(learn_records_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (!TextUtils.isEmpty(is_show_dialog)) {
                    if (is_show_dialog.equals("1")) {
                        showExamDialog(false,ExamFromEnum.FROM_INQUIRY.getCode());
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
