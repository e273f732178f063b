/*
 * Shows a training case's diagnoses in four lists (provisional diagnoses plus main, secondary and
 * jb diagnoses) and lets the user add, edit and submit them for the host activity's learn record.
 * All four lists come from one response: getZhenduanList posts a request, and parseData splits the
 * data into the four model lists and hands each to its adapter. Each add or edit posts its own
 * request and, on success, calls getZhenduanList again, so the lists are reloaded from the server
 * rather than changed locally. The first fetch happens in onHiddenChanged and is guarded by a flag
 * on TrainingDetailsActivity, and submitting requires at least one main diagnosis.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ExamFromEnum;
import com.telvoto.ThinkingTrain.factory.TrainingFactory;
import com.telvoto.ThinkingTrain.model.NewDiagnoseModel;
import com.telvoto.ThinkingTrain.model.NizhenModel;
import com.telvoto.ThinkingTrain.model.params.NizhenParams;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.FreeExaminationDialog;
import com.telvoto.ThinkingTrain.ui.widget.dialog.SubmitDialog;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.bottom.SmallRoundedButton;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext is cast to TrainingDetailsActivity for learn_records_id, the fetch flag and
 * switch2dealWith, so hosting this fragment in any other context fails with ClassCastException on
 * first use.
 */
public class NewDiagnoseFragment extends BaseFragment {
    @BindView(R.id.btn_submit)
    SmallRoundedButton btn_submit;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.main_recycler_view)
    RecyclerView mMainRecyclerView;
    @BindView(R.id.secondry_recycler_view)
    RecyclerView mSecondRecyclerView;
    @BindView(R.id.jb_recycler_View)
    RecyclerView mJBRecyclerView;
    /**
     * There is one adapter per list, each created in initWidget and refilled by parseData after
     * every fetch.
     */
    private BaseQuickAdapter<NewDiagnoseModel, BaseViewHolder> mAdapter;
    private BaseQuickAdapter<NewDiagnoseModel, BaseViewHolder> mMainAdapter;
    private BaseQuickAdapter<NewDiagnoseModel, BaseViewHolder> mSecondAdapter;
    private BaseQuickAdapter<NewDiagnoseModel, BaseViewHolder> mJBAdapter;
    /**
     * These backing lists are reused across fetches, and parseData clears each one before
     * refilling it so that repeated fetches do not duplicate rows.
     */
    private List<NewDiagnoseModel> mDiagnoseModelList = new ArrayList<>();
    private List<NewDiagnoseModel> mMainDiagnoseModelList = new ArrayList<>();
    private List<NewDiagnoseModel> mSecondDiagnoseModelList = new ArrayList<>();
    private List<NewDiagnoseModel> mJBDiagnoseModelList = new ArrayList<>();
    private HashMap<Integer, String> maps = new HashMap<>();

    /**
     * No arguments are taken, because all case context is read from the host activity when
     * requests are built.
     */
    public static Fragment newInstance() {
        NewDiagnoseFragment fragment = new NewDiagnoseFragment();
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_diagnose_new;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // This is the provisional-diagnosis list, which shows nizhen_name; its edit dialog works
        // on illness_description rather than support_desc.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<NewDiagnoseModel, BaseViewHolder>(R.layout.item_diagnose_type_content) {
            @Override
            protected void convert(BaseViewHolder holder, NewDiagnoseModel newDiagnoseModel) {
                // The row number is the adapter position plus one, so the first row reads 1.
                holder.setText(R.id.item_tv_index, String.valueOf(holder.getAdapterPosition() + 1));
                holder.setText(R.id.item_tv_content, newDiagnoseModel.nizhen_name);
            }
        });
        // Only taps on item_tv_yj reach the child listener; taps elsewhere on the row do nothing.
        mAdapter.addChildClickViewIds(R.id.item_tv_yj);
        mAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            NewDiagnoseModel newDiagnoseModel = mAdapter.getItem(position);
            // A new dialog is built for each tap, prefilled with the row's name and description
            // and given the row converted to a NizhenModel as its current model.
            FreeExaminationDialog dialog = new FreeExaminationDialog(mContext);
            dialog.setContent(newDiagnoseModel.nizhen_name, newDiagnoseModel.illness_description);
            dialog.setCurrentNzModel(NizhenModel.convert(newDiagnoseModel));
            if (view.getId() == R.id.item_tv_yj) {
                dialog.set("你的拟诊：", "简述支持依据", "确认");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // TYPE_ADD sends an editNIzhen request marked with FROM_FINAL, and the dialog
                // stays open until editNizhen's success callback dismisses it.
                dialog.setOnItemClickListener(code -> {
                    switch (code) {
                        case FreeExaminationDialog.TYPE_HIDE:
                            dialog.cancel();
                            break;
                        case FreeExaminationDialog.TYPE_ADD:
                            NizhenParams params = new NizhenParams();
                            params.act = "editNIzhen";
                            params.learn_records_id = ((TrainingDetailsActivity) mContext).learn_records_id;
                            params.nizhen_id = dialog.getNizhenId();
                            params.illness_description = dialog.getIllness();
                            params.is_from = ExamFromEnum.FROM_FINAL.getCode();
                            params.uid = Utils.getUid();
                            editNizhen(params, dialog);
                            break;
                        default:
                            break;
                    }
                });
            }
        }));

        mMainRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The main-diagnosis list shows zhenduan_name, and its dialog edits support_desc.
        mMainRecyclerView.setAdapter(mMainAdapter = new BaseQuickAdapter<NewDiagnoseModel, BaseViewHolder>(R.layout.item_diagnose_type_content) {
            @Override
            protected void convert(BaseViewHolder holder, NewDiagnoseModel newDiagnoseModel) {
                holder.setText(R.id.item_tv_content, newDiagnoseModel.zhenduan_name);
                holder.setText(R.id.item_tv_index, String.valueOf(holder.getAdapterPosition() + 1));
            }
        });
        mMainAdapter.addChildClickViewIds(R.id.item_tv_yj);
        // This listener has no view-id check, but only item_tv_yj is registered, so its effect
        // matches the provisional list.
        mMainAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            NewDiagnoseModel newDiagnoseModel = mMainAdapter.getItem(position);
            FreeExaminationDialog dialog = new FreeExaminationDialog(mContext);
            dialog.setContent(newDiagnoseModel.zhenduan_name, newDiagnoseModel.support_desc);
            dialog.setCurrentNzModel(NizhenModel.convert(newDiagnoseModel));
            dialog.set("你的诊断：", "简述支持依据", "确认");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setOnItemClickListener(code -> {
                switch (code) {
                    case FreeExaminationDialog.TYPE_HIDE:
                        dialog.cancel();
                        break;
                    case FreeExaminationDialog.TYPE_ADD:
                        // editZhenduan keeps the dialog open until the server answers, then closes
                        // it and reloads all lists.
                        editZhenduan(dialog.getNizhenId(), dialog.getIllness(), dialog);
                        break;
                    default:
                        break;
                }
            });
        }));

        mSecondRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The secondary list has the same row layout and edit flow as the main list.
        mSecondRecyclerView.setAdapter(mSecondAdapter = new BaseQuickAdapter<NewDiagnoseModel, BaseViewHolder>(R.layout.item_diagnose_type_content) {
            @Override
            protected void convert(BaseViewHolder holder, NewDiagnoseModel newDiagnoseModel) {
                holder.setText(R.id.item_tv_content, newDiagnoseModel.zhenduan_name);
                holder.setText(R.id.item_tv_index, String.valueOf(holder.getAdapterPosition() + 1));
            }
        });
        mSecondAdapter.addChildClickViewIds(R.id.item_tv_yj);
        mSecondAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            NewDiagnoseModel newDiagnoseModel = mSecondAdapter.getItem(position);
            FreeExaminationDialog dialog = new FreeExaminationDialog(mContext);
            dialog.setContent(newDiagnoseModel.zhenduan_name, newDiagnoseModel.support_desc);
            dialog.setCurrentNzModel(NizhenModel.convert(newDiagnoseModel));
            dialog.set("你的诊断：", "简述支持依据", "确认");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setOnItemClickListener(code -> {
                switch (code) {
                    case FreeExaminationDialog.TYPE_HIDE:
                        dialog.cancel();
                        break;
                    case FreeExaminationDialog.TYPE_ADD:
                        editZhenduan(dialog.getNizhenId(), dialog.getIllness(), dialog);
                        break;
                    default:
                        break;
                }
            });
        }));


        mJBRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The jb list has the same row layout and edit flow as the main list.
        mJBRecyclerView.setAdapter(mJBAdapter = new BaseQuickAdapter<NewDiagnoseModel, BaseViewHolder>(R.layout.item_diagnose_type_content) {
            @Override
            protected void convert(BaseViewHolder holder, NewDiagnoseModel newDiagnoseModel) {
                holder.setText(R.id.item_tv_content, newDiagnoseModel.zhenduan_name);
                holder.setText(R.id.item_tv_index, String.valueOf(holder.getAdapterPosition() + 1));
            }
        });
        mJBAdapter.addChildClickViewIds(R.id.item_tv_yj);
        mJBAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            NewDiagnoseModel newDiagnoseModel = mJBAdapter.getItem(position);
            FreeExaminationDialog dialog = new FreeExaminationDialog(mContext);
            dialog.setContent(newDiagnoseModel.zhenduan_name, newDiagnoseModel.support_desc);
            dialog.setCurrentNzModel(NizhenModel.convert(newDiagnoseModel));
            dialog.set("你的诊断：", "简述支持依据", "确认");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setOnItemClickListener(code -> {
                switch (code) {
                    case FreeExaminationDialog.TYPE_HIDE:
                        dialog.cancel();
                        break;
                    case FreeExaminationDialog.TYPE_ADD:
                        editZhenduan(dialog.getNizhenId(), dialog.getIllness(), dialog);
                        break;
                    default:
                        break;
                }
            });
        }));
        // The submit button does not post directly; getData first checks for a main diagnosis and
        // asks for confirmation.
        btn_submit.setOnClickListener(v -> getData());
    }

    public void addSuccess() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!((TrainingDetailsActivity) mContext).diagnoseDataHasPull) {
                getZhenduanList();
                ((TrainingDetailsActivity) mContext).diagnoseDataHasPull = true;
            }
        }
    }

    /**
     * The three add buttons share one dialog flow and differ only in the flags passed to
     * addZhenduan: main sends is_final "1" and is_primary "1", secondary sends "1" and "0", and jb
     * sends "0" and "0".
     */
    @OnClick({R.id.iv_secondry_add, R.id.iv_main_add, R.id.iv_jb_add})
    public void onViewClicked(View view) {
        FreeExaminationDialog dialog = new FreeExaminationDialog(mContext);
        switch (view.getId()) {
            case R.id.iv_secondry_add:
                dialog.set("选择诊断：", "简述支持依据：", "添加");
                dialog.showDialog();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnItemClickListener(code -> {
                    switch (code) {
                        case FreeExaminationDialog.TYPE_HIDE:
                            dialog.dismiss();
                            break;
                        case FreeExaminationDialog.TYPE_ADD:
                            // Returning here without dismissing keeps the dialog open so the user
                            // can still choose a diagnosis.
                            if (TextUtils.isEmpty(dialog.getNizhenId())) {
                                UIToast.showMessage("请选择诊断");
                                return;
                            }
                            addZhenduan(dialog.getNizhenId(), "1", "0", dialog.getIllness());
                            // The dialog closes as soon as the request is sent; the list refresh
                            // comes later from addZhenduan's success callback.
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                });
                break;
            case R.id.iv_main_add:
                dialog.set("选择诊断：", "简述支持依据：", "添加");
                dialog.showDialog();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnItemClickListener(code -> {
                    switch (code) {
                        case FreeExaminationDialog.TYPE_HIDE:
                            dialog.dismiss();
                            break;
                        case FreeExaminationDialog.TYPE_ADD:
                            if (TextUtils.isEmpty(dialog.getNizhenId())) {
                                UIToast.showMessage("请选择诊断");
                                return;
                            }
                            addZhenduan(dialog.getNizhenId(), "1", "1", dialog.getIllness());
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                });
                break;
            case R.id.iv_jb_add:
                dialog.set("选择诊断：", "简述支持依据：", "添加");
                dialog.showDialog();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnItemClickListener(code -> {
                    switch (code) {
                        case FreeExaminationDialog.TYPE_HIDE:
                            dialog.dismiss();
                            break;
                        case FreeExaminationDialog.TYPE_ADD:
                            if (TextUtils.isEmpty(dialog.getNizhenId())) {
                                UIToast.showMessage("请选择诊断");
                                return;
                            }
                            addZhenduan(dialog.getNizhenId(), "0", "0", dialog.getIllness());
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                });
                break;
        }
    }

    private void getData() {
        // The check uses the main adapter's data, meaning the last list loaded from the server.
        // With zero main diagnoses it shows a toast and stops.
        if (mMainAdapter.getData().size() == 0) {
            UIToast.showMessage("请添加主要诊断");
            return;
        }
        SubmitDialog dialog = new SubmitDialog(mContext);
        dialog.show();
        // Any code closes the dialog, but only TYPE_CONFIRM triggers the submit request.
        dialog.setOnItemClickListener(code -> {
            if (code == SubmitDialog.TYPE_CONFIRM) {
                submitData();
            }
            dialog.dismiss();
        });
    }

    /**
     * The request posts act finalZhenDuan for the learn record, and on success tells the host
     * activity to move on via switch2dealWith.
     */
    private void submitData() {
        JSONObject object = new JSONObject();
        try {
            object.put("act", "finalZhenDuan");
            object.put("uid", Utils.getUid());
            object.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.t("submitData").json(object.toString());
        OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", object.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String response) {
                ((TrainingDetailsActivity) mContext).switch2dealWith();
            }
        });
    }

    /**
     * This is the single reload point used by every add and edit callback and by the first reveal;
     * its response goes straight to parseData.
     */
    private void getZhenduanList() {
        JSONObject object = new JSONObject();
        try {
            object.put("act", "getZhenduanList");
            object.put("uid", Utils.getUid());
            object.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.json(object.toString());
        OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", object.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String response) {
                Logger.t("getZhenduanList").json(response);
                parseData(response);
            }
        });
    }

    /**
     * The value passed in is sent as nizhen_id and the text as support_desc. On success the dialog
     * is closed before parsing, so it closes even if the response has no msg, in which case the
     * toast and the reload are skipped.
     */
    private void editZhenduan(String nizhenId, String illness, FreeExaminationDialog dialog) {
        JSONObject object = new JSONObject();
        try {
            object.put("act", "editZhenduan");
            object.put("uid", Utils.getUid());
            object.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);
            object.put("nizhen_id", nizhenId);
            object.put("support_desc", illness);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.t("===================").e(object.toString());

        OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", object.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String response) {
                Logger.t("editZhenduan").json(response);
                try {
                    dialog.dismiss();
                    UIToast.showMessage(new JSONObject(response).getString("msg"));
                    getZhenduanList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * This works the same way as editZhenduan but sends the prepared NizhenParams through
     * TrainingFactory instead of building JSON here.
     */
    public void editNizhen(NizhenParams params, FreeExaminationDialog dialog) {
        TrainingFactory.getInstance().editNizhen(params, new CommonStringCallback() {
            @Override
            protected void onSuccess(String response) {
                Logger.t("editNizhen").json(response);
                try {
                    dialog.dismiss();
                    UIToast.showMessage(new JSONObject(response).getString("msg"));
                    getZhenduanList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * isFinal and isPrimary are sent as the strings "1" or "0", as chosen by the add button in
     * onViewClicked.
     */
    private void addZhenduan(String nizhenId, String isFinal, String isPrimary, String illness) {
        JSONObject object = new JSONObject();
        try {
            object.put("act", "addZhenduan");
            object.put("uid", Utils.getUid());
            object.put("nizhen_id", nizhenId);
            object.put("is_final", isFinal);
            object.put("is_primary", isPrimary);
            object.put("support_desc", illness);
            object.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.t("addZhenduan").e(object.toString());

        OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", object.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String response) {
                Logger.t("addZhenduan").json(response);
                try {
                    // A successful add only triggers a reload; the response body itself is not
                    // inspected.
                    getZhenduanList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are logged by message only, after the base callback's own handling, and no
            // reload happens.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.t("addZhenduan").e(response.getException().getMessage());
            }
        });
    }

    /**
     * The method reads data.nizhen_list, data.zhenduan_list.main, data.zhenduan_list.second and
     * data.identify_zhanduan in that order. A missing key throws and ends parsing, so adapters
     * before the failing key are already refilled while later ones keep their old rows.
     */
    private void parseData(String response) {
        try {
            mDiagnoseModelList.clear();
            JSONObject object = new JSONObject(response);
            JSONArray nizhenList = object.getJSONObject("data").getJSONArray("nizhen_list");
            for (int i = 0; i < nizhenList.length(); i++) {
                JSONObject jsonObject = nizhenList.getJSONObject(i);
                NewDiagnoseModel model = NewDiagnoseModel.convert(jsonObject);
                // Only provisional rows get a 1-based index string; for example, the third entry
                // gets "3".
                model.index = String.valueOf(i + 1);
                mDiagnoseModelList.add(model);
            }
            mAdapter.replaceData(mDiagnoseModelList);
            mMainDiagnoseModelList.clear();
            JSONArray zhenduanMainList = object.getJSONObject("data").getJSONObject("zhenduan_list").getJSONArray("main");
            for (int i = 0; i < zhenduanMainList.length(); i++) {
                JSONObject jsonObject = zhenduanMainList.getJSONObject(i);
                NewDiagnoseModel model = NewDiagnoseModel.convert(jsonObject);
                mMainDiagnoseModelList.add(model);
            }
            mMainAdapter.replaceData(mMainDiagnoseModelList);
            mSecondDiagnoseModelList.clear();
            JSONArray zhenduanSecondList = object.getJSONObject("data").getJSONObject("zhenduan_list").getJSONArray("second");
            for (int i = 0; i < zhenduanSecondList.length(); i++) {
                JSONObject jsonObject = zhenduanSecondList.getJSONObject(i);
                NewDiagnoseModel model = NewDiagnoseModel.convert(jsonObject);
                mSecondDiagnoseModelList.add(model);
            }
            mSecondAdapter.replaceData(mSecondDiagnoseModelList);
            mJBDiagnoseModelList.clear();
            // The jb entries sit directly under data, not inside zhenduan_list like main and
            // second.
            JSONArray zhenduanJBList = object.getJSONObject("data").getJSONArray("identify_zhanduan");
            for (int i = 0; i < zhenduanJBList.length(); i++) {
                JSONObject jsonObject = zhenduanJBList.getJSONObject(i);
                NewDiagnoseModel model = NewDiagnoseModel.convert(jsonObject);
                mJBDiagnoseModelList.add(model);
            }
            mJBAdapter.replaceData(mJBDiagnoseModelList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
