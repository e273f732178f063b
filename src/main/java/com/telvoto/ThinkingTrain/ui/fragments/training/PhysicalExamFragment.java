/*
 * Lets the user browse physical-exam items in three levels (a top list, the tapped item's
 * children, and that child's tool grid) and request the result for a chosen child or tool. The
 * result is shown in the check view, and the choice is saved locally. pullData fills
 * mPhysicalModels, mAllModels and the top adapter. A top tap fills the second list from childList.
 * A child tap either checks at once or opens its tools, and a tool tap calls startCheck.
 * currentPage records which list is visible and drives the title-bar back step, while
 * mCurrentModel holds the last tapped item. The context is cast to TrainingDetailsActivity for the
 * case, exam, record and nizhen ids, so the fragment only works hosted there.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.model.PhysicalModel;
import com.telvoto.ThinkingTrain.model.PhysicalResultModel;
import com.telvoto.ThinkingTrain.model.PhysicalToolModel;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.widget.PhysicalCheckView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the search box's TextWatcher and the clear icon's click listener; both
 * are registered at the end of initWidget.
 */
public class PhysicalExamFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.second_recyclerView)
    RecyclerView second_recyclerView;
    @BindView(R.id.tools_recyclerView)
    RecyclerView toolsRecyclerView;
    @BindView(R.id.ll_list_title)
    LinearLayout ll_list_title;
    @BindView(R.id.check_view)
    PhysicalCheckView mPhysicalCheckView;
    @BindView(R.id.exam_et_information)
    EditText exam_et_information;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;


    /**
     * mAdapter shows the top-level items and secondAdapter the children of the tapped one; both
     * use the same row layout and the same is_light colouring.
     */
    private BaseQuickAdapter<PhysicalModel, BaseViewHolder> mAdapter, secondAdapter;
    private BaseQuickAdapter<PhysicalToolModel, BaseViewHolder> toolsAdapter;


    /**
     * Refilled on each accepted reply to pullData and handed to mAdapter through replaceData.
     */
    private List<PhysicalModel> mPhysicalModels = new ArrayList<>();
    private List<PhysicalToolModel> mToolList = new ArrayList<>();

    /**
     * Null until the first tap; set by taps on the top list and on the child list, then read by
     * tool taps (its id) and by the back step from page 2 (its pid).
     */
    private PhysicalModel mCurrentModel;
    /**
     * 0 means the top list is visible, 1 the child list and 2 the tool grid; the title-bar click
     * steps one level back from 2 or 1.
     */
    private int currentPage = 0;

    /**
     * Holds the top-level items for findNameByPid, so the parent's name can be restored as the
     * title when going back from the tool grid.
     */
    private List<PhysicalModel> mAllModels = new ArrayList<>();
    /**
     * Last text from the search box, null before the first edit; pullData's callback compares its
     * own keyword against this field.
     */
    private String keyword;

    public static Fragment newInstance() {
        return new PhysicalExamFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_physical_exam;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // is_light equal to "1" gives blue text and any other value, null included, gives black;
        // calling equals on the literal keeps a null is_light from throwing.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<PhysicalModel, BaseViewHolder>(R.layout.item_physucal_choice_list) {
            @Override
            protected void convert(BaseViewHolder helper, PhysicalModel item) {

                if ("1".equals(item.is_light)) {
                    helper.setTextColorRes(R.id.tv_content, R.color.app_colorMainBlue);
                } else {
                    helper.setTextColorRes(R.id.tv_content, R.color.app_colorMainBlack);
                }

                helper.setText(R.id.tv_content, item.name);


            }
        });
        // A top-level tap moves to page 1: the title becomes the item's name, the back icon
        // appears, and the child list replaces the top list and any visible tool grid.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PhysicalModel model = (PhysicalModel) adapter.getData().get(position);
            mCurrentModel = model;
            currentPage = 1;
            tv_title.setText(model.name);
            iv_back.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            second_recyclerView.setVisibility(View.VISIBLE);
            List<PhysicalModel> models = model.childList;
            secondAdapter.replaceData(models);

            toolsRecyclerView.setVisibility(View.GONE);
        });
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);


        second_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        second_recyclerView.setAdapter(secondAdapter = new BaseQuickAdapter<PhysicalModel, BaseViewHolder>(R.layout.item_physucal_choice_list) {
            @Override
            protected void convert(BaseViewHolder helper, PhysicalModel item) {

                if ("1".equals(item.is_light)) {
                    helper.setTextColorRes(R.id.tv_content, R.color.app_colorMainBlue);
                } else {
                    helper.setTextColorRes(R.id.tv_content, R.color.app_colorMainBlack);
                }

                helper.setText(R.id.tv_content, item.name);


            }
        });
        secondAdapter.setOnItemClickListener((adapter, view, position) -> {
            PhysicalModel model = (PhysicalModel) adapter.getData().get(position);
            mCurrentModel = model;
            // For is_tool "2" the child is checked at once with an empty tool id and the view
            // stays on page 1; any other value opens the child's tools as page 2.
            if (model.is_tool.equals("2")) {

                startCheck("", mCurrentModel.id, ((TrainingDetailsActivity) mContext).currentNizhenModel.id, mPhysicalCheckView);
                //保存
                DBFlowHelper.savePhysical(((TrainingDetailsActivity) mContext).learn_records_id, ((TrainingDetailsActivity) mContext).exam_id, mCurrentModel.id, mCurrentModel.pid, mCurrentModel.name, "", ((TrainingDetailsActivity) mContext).currentNizhenModel.id);
            } else {
                currentPage = 2;
                tv_title.setText(model.name);
                iv_back.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                second_recyclerView.setVisibility(View.GONE);
                List<PhysicalToolModel> models = model.tools;
                toolsAdapter.replaceData(models);

                toolsRecyclerView.setVisibility(View.VISIBLE);
            }
        });
        secondAdapter.setAnimationEnable(true);
        secondAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);


        // Tools are laid out two per row.
        toolsRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        toolsRecyclerView.setAdapter(toolsAdapter = new BaseQuickAdapter<PhysicalToolModel, BaseViewHolder>(R.layout.item_tools_list) {
            @Override
            protected void convert(BaseViewHolder helper, PhysicalToolModel item) {
                helper.setText(R.id.tv_name, item.catname);
                Glide.with((Context) PhysicalExamFragment.this.mContext).load(item.icon).into((ImageView) helper.getView(R.id.iv_tool));

                // The blue background marks the one tool whose isCheck is set; all others are
                // gray.
                helper.setBackgroundResource(R.id.item_layout, item.isCheck ? R.drawable.bg_tools_blue : R.drawable.bg_tools_gray);
            }
        });

        toolsAdapter.setOnItemClickListener((adapter, view, position) -> {

            List<PhysicalToolModel> models = toolsAdapter.getData();
            PhysicalToolModel model = models.get(position);
            startCheck(model.id, mCurrentModel.id, ((TrainingDetailsActivity) mContext).currentNizhenModel.id, mPhysicalCheckView);

            // Leaves only the tapped tool flagged; tapping position 1 of 3 gives false, true,
            // false, and notifyDataSetChanged redraws every cell so the earlier choice turns gray.
            for (int i = 0; i < models.size(); i++) {
                if (position != i) {

                    models.get(i).isCheck = false;
                } else {
                    models.get(i).isCheck = true;
                }
            }

            toolsAdapter.notifyDataSetChanged();

            //保存
            DBFlowHelper.savePhysical(((TrainingDetailsActivity) mContext).learn_records_id, ((TrainingDetailsActivity) mContext).exam_id, mCurrentModel.id, mCurrentModel.pid, mCurrentModel.name, model.id, ((TrainingDetailsActivity) mContext).currentNizhenModel.id);
        });

        // Start state: only the top list is visible, matching currentPage 0.
        mRecyclerView.setVisibility(View.VISIBLE);
        second_recyclerView.setVisibility(View.GONE);
        toolsRecyclerView.setVisibility(View.GONE);

        // The title bar acts as the back control: from page 1 it returns to the top list, and from
        // page 2 it returns to the child list; on page 0 a click does nothing.
        ll_list_title.setOnClickListener((v) -> {
            if (currentPage == 1) {
                mRecyclerView.setVisibility(View.VISIBLE);
                second_recyclerView.setVisibility(View.GONE);
                toolsRecyclerView.setVisibility(View.GONE);

                // Tool taps leave at most one flag set, so clearing the first checked tool and
                // stopping is enough.
                for (int i = 0; i < toolsAdapter.getData().size(); i++) {
                    if (toolsAdapter.getData().get(i).isCheck) {
                        toolsAdapter.getData().get(i).isCheck = false;
                        break;
                    }
                }
                toolsAdapter.notifyDataSetChanged();

                tv_title.setText("请选择");
                iv_back.setVisibility(View.GONE);
                currentPage = 0;
            } else if (currentPage == 2) {
                mRecyclerView.setVisibility(View.GONE);
                second_recyclerView.setVisibility(View.VISIBLE);
                toolsRecyclerView.setVisibility(View.GONE);

                List<PhysicalToolModel> models = toolsAdapter.getData();


                for (int i = 0; i < models.size(); i++) {
                    if (models.get(i).isCheck) {
                        models.get(i).isCheck = false;
                        break;
                    }
                }
                toolsAdapter.notifyDataSetChanged();
                // findNameByPid only searches the top-level items, so the parent's name comes back
                // when mCurrentModel.pid is a top-level id; otherwise the title becomes empty.
                tv_title.setText(findNameByPid(mCurrentModel.pid));
                iv_back.setVisibility(View.VISIBLE);

                currentPage = 1;
            }
        });

        exam_et_information.addTextChangedListener(this);

        iv_clear.setOnClickListener(this);

    }

    /**
     * Linear search of mAllModels; returns the name of the first item whose id equals pid, or ""
     * when none does. Each item's id is the receiver of equals, so it must be non-null.
     */
    private String findNameByPid(String pid) {

        for (int i = 0; i < mAllModels.size(); i++) {
            if (mAllModels.get(i).id.equals(pid)) {
                return mAllModels.get(i).name;

            }
        }
        return "";
    }

    /**
     * When the fragment is shown again, it resets to page 0 and reloads with the current keyword.
     * When it is hidden, the check view and the lower lists are hidden, so the next show starts
     * from the top list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            currentPage = 0;
            tv_title.setText("请选择");
            iv_back.setVisibility(View.GONE);
            pullData(keyword);
        } else {
            mPhysicalCheckView.hide();
            toolsRecyclerView.setVisibility(View.GONE);
            second_recyclerView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before any typing, keyword is null. org.json's put removes a key given a null value, so the
     * first request carries no keyword.
     */
    private void pullData(String keyword) {
        JSONObject object = new JSONObject();
        try {

            // The act field selects the list query; the getTigeRes request in startCheck uses the
            // same endpoint with a different act.
            object.put("act", "getTigeDate");
            object.put("uid", Utils.getUid());
            object.put("keyword", keyword);
            object.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading variant of the callback is used for list loads; onSuccess runs with the raw
        // response text.
        OkGoUtils.post("https://cases.example/admin.php/chinical/Case_api", object.toString(),
                new CommonStringLoadingCallback() {

                    @Override
                    protected void onSuccess(String response) {
                        // A reply for a keyword that has changed since is dropped; the request for
                        // the newer keyword answers after it.
                        if (!TextUtils.equals(keyword, PhysicalExamFragment.this.keyword)) {
                            return;
                        }
                        try {

                            mPhysicalModels.clear();
                            mToolList.clear();

                            // Expects data.list as an array. A missing key throws JSONException,
                            // which skips both replaceData and the mAllModels update.
                            JSONObject json = new JSONObject(response);
                            JSONObject result = json.getJSONObject("data");
                            JSONArray physicalArray = result.getJSONArray("list");
                            for (int i = 0; i < physicalArray.length(); i++) {
                                PhysicalModel model = PhysicalModel.convert(physicalArray.getJSONObject(i));
                                mPhysicalModels.add(model);
                            }
                            mAdapter.replaceData(mPhysicalModels);

                            // mAllModels is replaced only after a successful parse. findNameByPid
                            // therefore sees the same items as the top list.
                            mAllModels.clear();
                            mAllModels.addAll(mPhysicalModels);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });


    }

    /**
     * Posts a getTigeRes request built from the activity's case, exam and record ids plus the
     * given tool, item and nizhen ids. On success it converts data.rst, passes its type and model
     * to the view, and shows it. The parameter shadows the field; callers pass the field itself.
     */
    private void startCheck(String toolid, String id, String nizhen_id, PhysicalCheckView mPhysicalCheckView) {
        JSONObject object = new JSONObject();
        try {

            object.put("act", "getTigeRes");
            object.put("uid", Utils.getUid());
            object.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);
            object.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);
            object.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);

            // tool_id is an empty string when a child is checked without a tool.
            object.put("tool_id", toolid);
            object.put("id", id);
            object.put("nizhen_id", nizhen_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://cases.example/admin.php/chinical/Case_api", object.toString(),
                new CommonStringCallback() {

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            PhysicalResultModel model = PhysicalResultModel.convert(json.getJSONObject("data").getJSONObject("rst"));
                            mPhysicalCheckView.setType(model.type, model);
                            mPhysicalCheckView.show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Sits outside the try block, so the response is logged even when parsing
                        // fails.
                        Logger.t("startCheck").json(response);
                    }

                });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit stores the text as keyword, shows the clear icon only for non-empty text, and
     * sends its own request. Replies to older keywords are dropped in pullData.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (s != null) {
            keyword = s.toString();
            if (keyword.length() > 0) {
                iv_clear.setVisibility(View.VISIBLE);
            } else {
                iv_clear.setVisibility(View.GONE);
            }

            pullData(keyword);
        }

    }

    /**
     * Registered only on iv_clear. Setting empty text fires afterTextChanged, which hides the icon
     * and reloads with keyword "".
     */
    @Override
    public void onClick(View v) {
        exam_et_information.setText("");
    }
}
