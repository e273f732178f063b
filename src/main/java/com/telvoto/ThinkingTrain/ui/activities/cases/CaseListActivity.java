/*
 * Shows a searchable list of cases with a slide-up filter panel of categories grouped in a tree.
 * initData loads the category tree through getEntity and the first page of cases through
 * getCaseList. Every later trigger (Enter, clearing the field, submit, reset, empty-view retry)
 * calls getCaseList. It rebuilds the request from the current keyword and the first checked child
 * in nodeAdapter, then replaces the list contents. screen_layout is toggled by its visibility, and
 * tapping a case opens Case_introductionActivity with that case's id.
 */
package com.telvoto.ThinkingTrain.ui.activities.cases;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.ui.activities.search.node.section.NodeSectionAdapter;
import com.telvoto.ThinkingTrain.ui.activities.search.node.section.model.ItemNode;
import com.telvoto.ThinkingTrain.ui.activities.search.node.section.model.RootNode;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.AnimationUtil;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.edittext.ClearTextEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseListActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.search_edit)
    ClearTextEditText search_edit;
    @BindView(R.id.case_recycler)
    RecyclerView case_recycler;
    @BindView(R.id.screen)
    TextView screen;
    @BindView(R.id.reset_filter)
    TextView reset_filter;
    @BindView(R.id.submit_filter)
    TextView submit_filter;
    @BindView(R.id.screen_layout)
    LinearLayout screen_layout;
    @BindView(R.id.screen_recycler)
    RecyclerView screen_recycler;
    @BindView(R.id.emptyView)
    EmptyView emptyView;


    /**
     * Each CaseModel row shows its image, loaded by Glide, and its title in item_node_second.
     */
    private BaseQuickAdapter<CaseModel, BaseViewHolder> case_recycler_Adapter;
    /**
     * Holds RootNode and ItemNode entries in one flat data list. Reset and getCaseList tell them
     * apart with instanceof.
     */
    private NodeSectionAdapter nodeAdapter;

    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        hideTitleBar();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down Enter event acts, so the matching key-up does not send a
                // second request. Returning false still lets the event reach normal key handling.
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Text that is not blank after trimming is saved to search history first. Both
                    // branches then reload using the untrimmed text, so "  " is not saved but is
                    // still sent as the keyword.
                    if (search_edit.getText().toString().trim().length() > 0) {
                        DBFlowHelper.saveSearchRecord(CaseListActivity.this, search_edit.getText().toString());
                        getCaseList();
                    } else {
                        getCaseList();
                    }
                }
                return false;
            }
        });
        search_edit.setOnTextChangedListener(new ClearTextEditText.OnTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void Replace_data() {
                // Any Replace_data callback from ClearTextEditText reloads the list with whatever
                // text the field holds at that moment.
                getCaseList();
            }
        });
        case_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        case_recycler_Adapter = new BaseQuickAdapter<CaseModel, BaseViewHolder>(R.layout.item_node_second) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CaseModel s) {
                Glide.with(baseViewHolder.getView(R.id.item_img).getContext()).load(s.getImg()).into((ImageView) baseViewHolder.getView(R.id.item_img));
                baseViewHolder.setText(R.id.item_title, s.getTitle());
            }
        };
        case_recycler.setAdapter(case_recycler_Adapter);
        // emptyView tracks case_recycler and shows the state set by triggerOkOrEmpty or
        // triggerNetError. Its retry reruns the same request.
        emptyView.bind(case_recycler);
        emptyView.setRetryListener(() -> {
            getCaseList();
        });
        case_recycler_Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data. The static runActivity call
                // launches the class given as its second argument, Case_introductionActivity, with
                // case_bank_id.
                CaseModel s = (CaseModel) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("case_bank_id", s.getId());
                TrainingDetailsActivity.runActivity(mContext, Case_introductionActivity.class, bundle);
            }
        });
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current visibility picks the direction: a visible panel slides to the bottom,
                // otherwise it slides into place, with duration 500 in both cases.
                if (screen_layout.getVisibility() == View.VISIBLE) {
                    AnimationUtil.with().moveToViewBottom(screen_layout, 500);
                } else {
                    AnimationUtil.with().bottomMoveToViewLocation(screen_layout, 500);
                }
            }
        });

        // The category filter is laid out in a three-column grid.
        screen_recycler.setLayoutManager(new GridLayoutManager(CaseListActivity.this, 3));
        nodeAdapter = new NodeSectionAdapter();
        screen_recycler.setAdapter(nodeAdapter);
        screen_recycler.scheduleLayoutAnimation();
        LayoutTransition transition = new LayoutTransition();
        // Only the DISAPPEARING type is turned off, so children leaving screen_layout are not
        // animated while the other transition types keep their defaults.
        transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        screen_layout.setLayoutTransition(transition);
        screen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel itself toggles it the same way as the screen button.
                if (screen_layout.getVisibility() == View.VISIBLE) {
                    AnimationUtil.with().moveToViewBottom(screen_layout, 500);
                } else {
                    AnimationUtil.with().bottomMoveToViewLocation(screen_layout, 500);
                }
            }
        });
        reset_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空所有选中状态
                for (int i = 0; i < nodeAdapter.getData().size(); i++) {
                    if (nodeAdapter.getData().get(i) instanceof RootNode) {
                        ((RootNode) nodeAdapter.getData().get(i)).setCheck_childNode(null);
                    } else if (nodeAdapter.getData().get(i) instanceof ItemNode) {
                        ((ItemNode) nodeAdapter.getData().get(i)).setIs_check(false);
                    }
                }
                // A full refresh is used because any number of items may have changed.
                nodeAdapter.notifyDataSetChanged();
                AnimationUtil.with().moveToViewBottom(screen_layout, 500);
                getCaseList();
            }
        });
        submit_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit leaves the selection untouched. It just closes the panel and requests
                // with the current choice.
                AnimationUtil.with().moveToViewBottom(screen_layout, 500);
                getCaseList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both requests start at once, so the first getCaseList can run before the categories
        // arrive. nodeAdapter is then still empty and ks keeps its default.
        getEntity();
        getCaseList();
    }


    private void getEntity() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "getCaseKs");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://service.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Header and footer views are removed, but existing node data is not. Nodes
                    // are appended, and this method is only called from initData.
                    nodeAdapter.removeAllFooterView();
                    nodeAdapter.removeAllHeaderView();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectnode = jsonArray.getJSONObject(i);
                        RootNode node = new RootNode();
                        node.setTitle(jsonObjectnode.getString("catname"));
                        node.setId(jsonObjectnode.getString("id"));
                        JSONArray chiArray;
                        // A root without "children" gets an empty list, so setChildNode is never
                        // given null.
                        if (jsonObjectnode.has("children")) {
                            List<BaseNode> childNode = new ArrayList<>();
                            chiArray = jsonObjectnode.getJSONArray("children");
                            for (int j = 0; j < chiArray.length(); j++) {
                                JSONObject chiobject = chiArray.getJSONObject(j);
                                // Every child starts unchecked; its catname and id come from the
                                // reply.
                                ItemNode ic_node = new ItemNode("", chiobject.getString("catname"), chiobject.getString("id"), false);
                                childNode.add(ic_node);
                            }
                            node.setChildNode(childNode);
                        } else {
                            node.setChildNode(new ArrayList<>());
                        }
                        nodeAdapter.addData(node);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    private void getCaseList() {
        /** 病例列表，按关键字和所选科室筛选 */

        JSONObject jsonObject = new JSONObject();
        try {
            // The stored uid is sent along with the keyword and the category filter.
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("keyword", search_edit.getText().toString());
            jsonObject.put("act", "getCaseList");
            // ks starts as the default and is overwritten by the first RootNode that has a checked
            // child, then the loop stops. With roots A (none), B (child 12 checked) and C (child 7
            // checked), ks becomes 12.
            jsonObject.put("ks", "");
            for (int i = 0; i < nodeAdapter.getData().size(); i++) {
                if (nodeAdapter.getData().get(i) instanceof RootNode) {
                    RootNode rootNode = (RootNode) nodeAdapter.getData().get(i);
                    if (rootNode.getCheck_childNode() != null) {
                        // The checked child is cast to ItemNode, which is the only child type
                        // getEntity creates.
                        jsonObject.put("ks", ((ItemNode) rootNode.getCheck_childNode()).getId());
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://service.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // The list is cleared before rows are added, so each reply replaces earlier
                    // results. If parsing fails partway, the rows added so far stay and the error
                    // state is shown.
                    case_recycler_Adapter.setNewData(new ArrayList<>());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_for = jsonArray.getJSONObject(i);
                        // Values are passed in the order id, chief_complaint, img, addtime. Each
                        // row displays the model's getTitle and getImg.
                        CaseModel model = new CaseModel(
                                jsonObject_for.getString("id"),
                                jsonObject_for.getString("chief_complaint"),
                                jsonObject_for.getString("img"),
                                jsonObject_for.getString("addtime"),
                                "",
                                ""
                        );
                        case_recycler_Adapter.addData(model);
                    }
                    // Zero rows switch emptyView to its empty state, and any rows switch it to the
                    // normal list.
                    emptyView.triggerOkOrEmpty(case_recycler_Adapter.getData().size() > 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    emptyView.triggerNetError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request shows the network-error state, whose retry reruns getCaseList.
                emptyView.triggerNetError();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_case_list;
    }
}
