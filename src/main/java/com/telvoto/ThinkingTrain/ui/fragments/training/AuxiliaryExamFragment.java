/*
 * Shows a two-level list of auxiliary exam items that the user can search and tick, then sends the
 * ticked ids to a result screen. When the fragment is first shown, pullData posts a request, and
 * convertData turns the "cate_list" reply into TitleNode groups of ContentNode children inside
 * mNodeAdapter. Pressing Enter in the search box copies the matching groups into searchNodeAdapter
 * and swaps which list is visible. The check button joins the ticked ids into a comma list, opens
 * AuxiliaryResultActivity and saves the choice with DBFlowHelper. A broadcast receiver, registered
 * in initWidget and removed in onDestroy, clears every tick and refreshes the count in tv_num.
 * Every request and launch reads its ids from the host, which is cast to TrainingDetailsActivity.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.enums.ActionEnum;
import com.telvoto.ThinkingTrain.model.tree.node.ContentNode;
import com.telvoto.ThinkingTrain.model.tree.node.TitleNode;
import com.telvoto.ThinkingTrain.model.tree.provider.ContentNodeProvider;
import com.telvoto.ThinkingTrain.model.tree.provider.TitleNodeProvider;
import com.telvoto.ThinkingTrain.ui.activities.training.AuxiliaryResultActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.adapter.TextWatcherAdapter;
import me.sunlight.sdk.common.widget.bottom.SmallRoundedButton;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuxiliaryExamFragment extends BaseFragment {

    @BindView(R.id.treeList)
    RecyclerView mRecyclerView;

    @BindView(R.id.search_treeList)
    RecyclerView searchRecyclerView;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.btn_check)
    SmallRoundedButton btn_check;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.empty)
    EmptyView mEmptyView;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;


    /**
     * mNodeAdapter holds the full tree built from the server reply, and searchNodeAdapter holds a
     * filtered list rebuilt on each search. The filtered list reuses the same ContentNode objects,
     * so their isChecked flags are shared between the two lists.
     */
    private NodeAdapter mNodeAdapter;
    private NodeAdapter searchNodeAdapter;
    /**
     * Kept so onDestroy can unregister it; the null check there covers the case where initWidget
     * never ran.
     */
    private MyReceiver mReceiver;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_auxiliary;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionEnum.ACTION_TRAIN_AXUILIARY_NUM.action);
        mReceiver = new MyReceiver();
        // Registered on mContext, so onDestroy must unregister it from the same context.
        mContext.registerReceiver(mReceiver, intentFilter);
        // The empty view covers both lists; triggerEmpty and triggerOk below switch it between the
        // empty state and the normal state.
        mEmptyView.bind(searchRecyclerView, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mNodeAdapter = new NodeAdapter());
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchRecyclerView.setAdapter(searchNodeAdapter = new NodeAdapter());
        // This one list is reused by every search that the key listener runs. It is cleared at the
        // start of each search so that replaceData receives only the current matches.
        List<BaseNode> mSearchList = new ArrayList<>();
        et_search.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Emptying the text, whether by typing, iv_clear or hiding the fragment, brings
                // back the full list and hides the clear icon; the filtered list is rebuilt only
                // on Enter.
                if (TextUtils.isEmpty(s)) {
                    mEmptyView.triggerOk();
                    mNodeAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.GONE);
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }

            }
        });
        // The search runs only on an Enter key-down, not on each keystroke. Returning false leaves
        // the key event to the default handling.
        et_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String key = et_search.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
                    // Only TitleNode entries of the full adapter's data are examined; any other
                    // entry type is skipped by the instanceof check.
                    List<BaseNode> listSrc = mNodeAdapter.getData();
                    mSearchList.clear();
                    boolean hasData = false;
                    // 循环遍历出带搜索关键字的层级列表 不保留为空的父item
                    for (int i = 0; i < listSrc.size(); i++) {
                        BaseNode baseNode = listSrc.get(i);
                        if (baseNode instanceof TitleNode) {
                            TitleNode titleNode = (TitleNode) baseNode;
                            // 如果在父标题中找到 那么整组保留
                            if (titleNode.catname.toLowerCase().contains(key.toLowerCase().trim())) {
                                hasData = true;
                                mSearchList.add(titleNode);
                            } else {
                                // 如果在父标题中没有找到 那么需要去遍历下面的item 找到带关键字的item进行保留和展开
                                List<BaseNode> childList = titleNode.getChildNode();
                                // A title that does not match gets a fresh, expanded copy that
                                // holds only its matching children, so the original group in the
                                // full list is left unchanged. For example, a group with children
                                // "X-ray" and "CT" searched with "ct" becomes a copy holding only
                                // "CT".
                                TitleNode titleNode1 = new TitleNode();
                                titleNode1.id = titleNode.id;
                                titleNode1.pid = titleNode.pid;
                                titleNode1.catname = titleNode.catname;
                                titleNode1.isChecked = titleNode.isChecked;
                                titleNode1.setExpanded(true);
                                for (int k = 0; k < childList.size(); k++) {
                                    // This cast assumes that every child of a TitleNode is a
                                    // ContentNode, which is how convertData builds them.
                                    ContentNode subNode = ((ContentNode) childList.get(k));
                                    if (subNode.catname.toLowerCase().contains(key.toLowerCase().trim())) {
                                        hasData = true;
                                        titleNode1.getChildNode().add(subNode);
                                    }
                                }
                                // A copy with no matching children is dropped, so no group appears
                                // in the results without children.
                                if (titleNode1.getChildNode().size() > 0) {
                                    mSearchList.add(titleNode1);
                                }
                            }
                        }
                    }
                    // With no match at all, only the empty state is shown; the visibility of the
                    // two lists and the previous search adapter contents are left as they were.
                    if (!hasData) {
                        mEmptyView.triggerEmpty();
                    } else {
                        mEmptyView.triggerOk();
                        searchNodeAdapter.replaceData(mSearchList);
                        mRecyclerView.setVisibility(View.GONE);
                        searchRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Pressing Enter on an empty box also returns to the full list.
                    mEmptyView.triggerOk();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.GONE);
                }

            }
            return false;
        });

    }

    /**
     * Renders both lists. getItemType uses the layout id as the view type, picked by node class,
     * and any other node type falls back to the title layout.
     */
    public class NodeAdapter extends BaseNodeAdapter {

        public NodeAdapter() {
            addNodeProvider(new TitleNodeProvider());
            addNodeProvider(new ContentNodeProvider());
        }

        @Override
        protected int getItemType(List<? extends BaseNode> data, int position) {
            BaseNode node = data.get(position);
            if (node instanceof TitleNode) {
                return R.layout.item_auxiliary_node_title;
            } else if (node instanceof ContentNode) {
                return R.layout.item_auxiliary_node_content;
            }
            return R.layout.item_auxiliary_node_title;
        }
    }

    /**
     * One handler serves three views, whose click listeners are attached by the view binding
     * class.
     */
    @OnClick({R.id.fl_finished, R.id.btn_check, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_finished:
                // tv_num is hidden whenever the last count received was 0 (see convertData and
                // refreshNum), so in that case a toast is shown instead of the result screen.
                if (tv_num.getVisibility() == View.GONE) {
                    UIToast.showMessage("暂无已检查项");
                    return;
                }
                Bundle flBundle = new Bundle();
                // TYPE_KEY 1 opens the result screen without CHECK_ID_KEY. The check branch below
                // uses 2 and passes the selected ids.
                flBundle.putInt("TYPE_KEY", 1);
                flBundle.putString("DELIVERY_CASEID_KEY", ((TrainingDetailsActivity) mContext).case_bank_id);
                flBundle.putString("DELIVERY_ID_KEY", ((TrainingDetailsActivity) mContext).exam_id);
                flBundle.putString("DELIVERY_LEARN_RECORD_KEY", ((TrainingDetailsActivity) mContext).learn_records_id);
                flBundle.putString("DELIVERY_NIZHEN_ID_KEY", ((TrainingDetailsActivity) mContext).currentNizhenModel.id);
                flBundle.putString("DELIVERY_PORTVIEW_KEY", ((TrainingDetailsActivity) mContext).sicker_portView_url);
                AuxiliaryResultActivity.runActivity(mContext, AuxiliaryResultActivity.class, flBundle);
                break;
            case R.id.btn_check:
                // Ticked ids are collected from the children of each entry in the full adapter.
                // For example, ticked ids 3 and 7 give "3,7,", and the substring below cuts the
                // trailing comma to give "3,7".
                StringBuilder ids = new StringBuilder();
                List<BaseNode> list = mNodeAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    List<BaseNode> cList = list.get(i).getChildNode();
                    for (int j = 0; j < cList.size(); j++) {
                        ContentNode node = (ContentNode) cList.get(j);
                        if (node.isChecked) {
                            ids.append(node.id + ",");
                        }
                    }
                }
                // Nothing ticked leaves the builder empty, so the user is asked to pick items and
                // nothing is launched or saved.
                if (ids.length() == 0) {
                    UIToast.showMessage("请先选择检查项");
                    return;
                }
                String idsV = ids.substring(0, ids.length() - 1);
                if (!TextUtils.isEmpty(idsV)) {
                    // 跳到检查结果页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("TYPE_KEY", 2);
                    bundle.putString("CHECK_ID_KEY", idsV);
                    bundle.putString("DELIVERY_CASEID_KEY", ((TrainingDetailsActivity) mContext).case_bank_id);
                    bundle.putString("DELIVERY_ID_KEY", ((TrainingDetailsActivity) mContext).exam_id);
                    bundle.putString("DELIVERY_LEARN_RECORD_KEY", ((TrainingDetailsActivity) mContext).learn_records_id);
                    bundle.putString("DELIVERY_NIZHEN_ID_KEY", ((TrainingDetailsActivity) mContext).currentNizhenModel.id);
                    bundle.putString("DELIVERY_PORTVIEW_KEY", ((TrainingDetailsActivity) mContext).sicker_portView_url);
                    AuxiliaryResultActivity.runActivity(mContext, AuxiliaryResultActivity.class, bundle);
                    // The selection is stored locally under the learn record, exam and current
                    // nizhen ids after the result screen has been started.
                    DBFlowHelper.saveAuxiliary(((TrainingDetailsActivity) mContext).learn_records_id, ((TrainingDetailsActivity) mContext).exam_id, idsV, "", "", ((TrainingDetailsActivity) mContext).currentNizhenModel.id);//保存到数据库
                }
                break;

            case R.id.iv_clear:
                // Clearing the text also triggers the text watcher, which restores the full list.
                et_search.setText("");
                break;
        }
    }

    /**
     * Sends the same request as pullData but reads only history_fuzhu_num and leaves the tree
     * untouched. A malformed reply is printed and ignored, so the old count stays on screen.
     */
    private void refreshNum() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("act", "getFuzhuDate");
            jsonObject.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);
            jsonObject.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);
            jsonObject.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);
            jsonObject.put("uid", Utils.getUid());
            OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringCallback() {
                @Override
                protected void onSuccess(String body) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        int num = data.getInt("history_fuzhu_num");
                        tv_num.setText(String.valueOf(num));
                        tv_num.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the tree for the host's case, exam and learn record plus the current uid. On success
     * convertData rebuilds the list; on error the host flag is cleared so that the next time the
     * fragment is shown the request is tried again.
     */
    private void pullData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("act", "getFuzhuDate");
            jsonObject.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);
            jsonObject.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);
            jsonObject.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);
            jsonObject.put("uid", Utils.getUid());
            OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
                @Override
                protected void onSuccess(String body) {
                    convertData(body);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ((TrainingDetailsActivity) mContext).auxiliaryDataHasPull = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each "cate_list" entry becomes a collapsed TitleNode, and its "children" array becomes
     * ContentNode items. Any missing key throws JSONException and drops the whole reply before
     * replaceData runs, so the old list stays. If only history_fuzhu_num is missing, the tree is
     * replaced but the count is not.
     */
    private void convertData(String data) {
        List<BaseNode> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jData = jsonObject.getJSONObject("data");
            JSONArray mJsonArray = jData.getJSONArray("cate_list");
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject object = mJsonArray.getJSONObject(i);
                String id = object.getString("id");
                String pid = object.getString("pid");
                String catname = object.getString("catname");
                List<ContentNode> childList = new ArrayList<>();
                JSONArray subArray = object.getJSONArray("children");
                for (int j = 0; j < subArray.length(); j++) {
                    JSONObject json = subArray.getJSONObject(j);
                    String cid = json.getString("id");
                    String cpid = json.getString("pid");
                    String ccatname = json.getString("catname");
                    ContentNode node = new ContentNode();
                    node.id = cid;
                    node.pid = cpid;
                    node.catname = ccatname;
                    childList.add(node);
                }
                TitleNode titleNode = new TitleNode();
                titleNode.id = id;
                titleNode.pid = pid;
                titleNode.catname = catname;
                titleNode.childNode.addAll(childList);
                titleNode.setExpanded(false);
                list.add(titleNode);
            }

            mNodeAdapter.replaceData(list);
            int num = jData.getInt("history_fuzhu_num");
            tv_num.setText(String.valueOf(num));
            tv_num.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a fragment transaction shows or hides this fragment. Hiding it clears the search
     * box, which through the text watcher returns to the full list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivity() != null) {
                // The flag lives on the host activity and is set as soon as the request is sent;
                // a failed request clears it, so the next show asks again. Data is loaded at most
                // once per activity.
                if (!((TrainingDetailsActivity) getActivity()).auxiliaryDataHasPull) {
                    pullData();
                    ((TrainingDetailsActivity) getActivity()).auxiliaryDataHasPull = true;
                }
            }
        } else {
            et_search.setText("");
        }
    }

    /**
     * Counts every ticked ContentNode in the full tree and shows the total on the button. With 2
     * ticks the title gets "(2)" appended; with none it shows the plain title.
     */
    public void updateBtn() {
        List<BaseNode> list = mNodeAdapter.getData();
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            List<BaseNode> cList = list.get(i).getChildNode();
            for (int j = 0; j < cList.size(); j++) {
                ContentNode node = (ContentNode) cList.get(j);
                if (node.isChecked) {
                    num++;
                }
            }
        }
        btn_check.setTitleText(num == 0 ? "开始检查" : "开始检查" + "(" + num + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    /***********************************************************************************************
     *
     * 数据刷新广播 重置选中状态并刷新已检查数量
     *
     **********************************************************************************************/
    class MyReceiver extends BroadcastReceiver {
        /**
         * refreshNum is asynchronous, so the count updates after this method returns, while the
         * ticks are cleared at once. Clearing the search text returns to the full list, and the
         * plain button title matches what updateBtn shows for zero ticks.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNum();
            List<BaseNode> allList = mNodeAdapter.getData();
            for (int i = 0; i < allList.size(); i++) {
                BaseNode bNode = allList.get(i);
                if (bNode instanceof TitleNode) {
                    TitleNode titleNode = (TitleNode) bNode;
                    // Group-level ticks are cleared as well as the item ticks below them.
                    titleNode.isChecked = false;
                    List<BaseNode> subList = titleNode.childNode;
                    for (int j = 0; j < subList.size(); j++) {
                        BaseNode subNode = subList.get(j);
                        if (subNode instanceof ContentNode) {
                            ContentNode cNode = (ContentNode) subNode;
                            if (cNode.isChecked) {
                                cNode.isChecked = false;
                            }
                        }
                    }
                } else if (bNode instanceof ContentNode) {
                    ((ContentNode) bNode).isChecked = false;
                }
            }
            mNodeAdapter.notifyDataSetChanged();
            et_search.setText("");
            searchNodeAdapter.notifyDataSetChanged();
            btn_check.setTitleText("开始检查");

        }
    }

    /**
     * Takes no arguments; the fragment reads all its ids from the host activity.
     */
    public static Fragment newInstance() {
        return new AuxiliaryExamFragment();
    }
}
