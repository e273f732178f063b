/*
 * Drives the disposal step of a training case inside TrainingDetailsActivity: it fetches a
 * three-level tree of disposal options per tab from the case API, lets the user filter that tree
 * by keyword and check a row, then saves the checked row with a typed description to the local
 * database and posts it to the server. A second pane lists the options already submitted, with a
 * count badge that is set from the server and raised after each successful submit. The raw option
 * response is cached in resultJson so that tab switches rebuild the tree without a new request.
 * mSelectModel carries the picked row from the button tap through the dialog into listReset and
 * submitDealWith. Completing the training reads the locally saved records for the current learn
 * record, posts them in one payload, opens the returned report page and closes the activity.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.enums.DealWithEnum;
import com.telvoto.ThinkingTrain.model.DealSelectModel;
import com.telvoto.ThinkingTrain.model.HasDealtModel;
import com.telvoto.ThinkingTrain.model.db.AuxiliaryDb;
import com.telvoto.ThinkingTrain.model.db.CategoryDb;
import com.telvoto.ThinkingTrain.model.db.DealDb;
import com.telvoto.ThinkingTrain.model.db.DiagnoseDb;
import com.telvoto.ThinkingTrain.model.db.PhysicalDb;
import com.telvoto.ThinkingTrain.model.tree.node.ChildNode;
import com.telvoto.ThinkingTrain.model.tree.node.GrandsonNode;
import com.telvoto.ThinkingTrain.model.tree.node.HeadNode;
import com.telvoto.ThinkingTrain.model.tree.provider.dealwith.ChildNodeProvider;
import com.telvoto.ThinkingTrain.model.tree.provider.dealwith.GrandSonNodeProvider;
import com.telvoto.ThinkingTrain.model.tree.provider.dealwith.HeadNodeProvider;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.FinalDealDialog;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.MyTabLayout;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.LogUtil;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.adapter.TextWatcherAdapter;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every path that touches mContext casts it to TrainingDetailsActivity, so this fragment works
 * only when hosted by that activity. The record, exam and case ids it sends are read from that
 * activity's fields at the moment of each call.
 */
public class DealWithFragment extends BaseFragment {

    /**
     * Full option tree for the selected tab; parseData fills it and the search box filters it.
     */
    @BindView(R.id.treeList)
    RecyclerView treeRecyclerView;
    /**
     * Filtered copy of the tree. It is shown only while a search has found something, and it
     * replaces treeRecyclerView on screen.
     */
    @BindView(R.id.search_treeList)
    RecyclerView searchRecyclerView;
    /**
     * Empty state shared by both tree lists. The search handler triggers it when nothing matches
     * and resets it when the box is cleared.
     */
    @BindView(R.id.empty)
    EmptyView mEmpty;
    /**
     * List of options already submitted, filled by getHaveDealList through mAdapter.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Tapping this switches to the already-submitted pane and refreshes that list.
     */
    @BindView(R.id.fl_finished)
    FrameLayout fl_finished;
    @BindView(R.id.tab_layout)
    MyTabLayout mTabLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    /**
     * Badge showing num, hidden whenever num is zero.
     */
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * Option-picking pane. Exactly one of this and ll_final_detail is made visible by the click
     * handlers and toggle().
     */
    @BindView(R.id.ll_medicine_detail)
    LinearLayout ll_medicine_detail;
    @BindView(R.id.ll_final_detail)
    LinearLayout ll_final_detail;
    /**
     * Empty state bound only to the full tree; parseData sets it from the number of head nodes it
     * built.
     */
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Rows of the already-submitted list. Cleared and refilled on every successful getHaveDealList
     * response, then handed to mAdapter.
     */
    private List<HasDealtModel> mDealtModels = new ArrayList<>();
    /**
     * Tab titles in server order. Index i is both the tab at position i and the index into
     * category_list that parseData reads, and the selected one is copied into mSelectModel.title.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Count shown in tv_num. It is set to the adapter's item count after each fetch and
     * incremented locally after each successful submit, without refetching.
     */
    private int num;

    public static Fragment newInstance() {
        return new DealWithFragment();
    }

    /**
     * Builds both adapters before initSearch2 attaches the search listeners, because those
     * listeners read the adapters' data. Nothing is fetched here; data arrives through
     * onHiddenChanged.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mEmpty.bind(treeRecyclerView, searchRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<HasDealtModel, BaseViewHolder>(R.layout.item_handle_list) {
            @Override
            protected void convert(BaseViewHolder helper, HasDealtModel item) {
                // The index column is 1-based: the third row shows "3".
                helper.setText(R.id.item_tv_index, String.valueOf(helper.getAdapterPosition() + 1));
                helper.setText(R.id.item_tv_type, item.pname);
                helper.setText(R.id.item_tv_name, item.name);
            }
        });

        // A tab change rebuilds the tree from the cached resultJson at the new position. While no
        // option response has arrived, resultJson is null, and parseData's catch-all absorbs the
        // parse failure, leaving the tree unchanged.
        mTabLayout.setOnTabChangedListener(new MyTabLayout.TabChangedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                parseData(resultJson, pos);
                // Hides the search results and forgets the last keyword, so pressing Enter again
                // with the same text re-runs the search against the new tab's tree. The text in
                // the box is left as typed.
                searchRecyclerView.setVisibility(View.GONE);
                last_keyword = "";
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        treeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mNodeAdapter = new NodeAdapter();
        treeRecyclerView.setAdapter(mNodeAdapter);

        mEmptyView.bind(treeRecyclerView);

        // Separate adapter for search results so the full tree's node list is never replaced by a
        // search.
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchNodeAdapter = new NodeAdapter();
        searchRecyclerView.setAdapter(searchNodeAdapter);

        // Attaches the search box listeners; the search runs only on Enter.
        initSearch2();
    }

    /**
     * Adapter for the already-submitted list; assigned inside initWidget.
     */
    private BaseQuickAdapter<HasDealtModel, BaseViewHolder> mAdapter;
    private NodeAdapter mNodeAdapter;
    private NodeAdapter searchNodeAdapter;

    /**
     * One adapter class serves both the full tree and the search results. Each node depth has its
     * own provider, and getItemType keys rows by the layout id of their node class.
     */
    public static class NodeAdapter extends BaseNodeAdapter {
        public NodeAdapter() {
            addNodeProvider(new HeadNodeProvider());
            addNodeProvider(new ChildNodeProvider());
            addNodeProvider(new GrandSonNodeProvider());
        }

        @Override
        protected int getItemType(List<? extends BaseNode> data, int position) {
            BaseNode node = data.get(position);
            if (node instanceof HeadNode) {
                return R.layout.item_dealwith_node_head;
            } else if (node instanceof ChildNode) {
                return R.layout.item_dealwith_node_child;
            } else if (node instanceof GrandsonNode) {
                return R.layout.item_dealwith_node_grandson;
            }
            // A node of any other class is drawn with the head layout.
            return R.layout.item_dealwith_node_head;
        }
    }

    /**
     * The row picked for disposal. Each tap on btn_handle_with picks it again from the checked
     * row, and it is cleared when the dialog is cancelled or a submit succeeds.
     */
    private DealSelectModel mSelectModel;

    /**
     * Unchecks every node currently in the full tree adapter's data list and redraws it. The
     * search handlers call this before each search, so a pick made in the full tree does not carry
     * over into the results.
     */
    private void cleanData() {
        List<BaseNode> data = mNodeAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            BaseNode node = data.get(i);
            if (node instanceof HeadNode) {
                HeadNode headNode = (HeadNode) node;
                headNode.isChecked = false;
            } else if (node instanceof ChildNode) {
                ChildNode childNode = (ChildNode) node;
                childNode.isChecked = false;
            } else if (node instanceof GrandsonNode) {
                GrandsonNode grandsonNode = (GrandsonNode) node;
                grandsonNode.isChecked = false;
            }
        }
        mNodeAdapter.notifyDataSetChanged();
    }

    /**
     * Same unchecking for the search adapter, run when the box is emptied. Matching nodes are
     * placed into search results by reference, so unchecking them here also unchecks the same
     * objects in the full tree.
     */
    private void cleanSearchData() {
        List<BaseNode> data = searchNodeAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            BaseNode node = data.get(i);
            if (node instanceof HeadNode) {
                HeadNode headNode = (HeadNode) node;
                headNode.isChecked = false;
            } else if (node instanceof ChildNode) {
                ChildNode childNode = (ChildNode) node;
                childNode.isChecked = false;
            } else if (node instanceof GrandsonNode) {
                GrandsonNode grandsonNode = (GrandsonNode) node;
                grandsonNode.isChecked = false;
            }
        }
        searchNodeAdapter.notifyDataSetChanged();
    }

    /**
     * Keyword of the last Enter search. A repeated Enter with the same text is ignored; the value
     * is reset when the box empties or the tab changes.
     */
    private String last_keyword = "";


    /**
     * Alternative search wiring with the same Enter-driven flow as initSearch2. In this version
     * the copied head nodes are not expanded, and the box has no clear-icon handling. When a
     * grandson matches, the original child node, with all of its grandsons, is added under the
     * head copy once for each matching grandson.
     */
    private void initSearch() {
        // Result list reused across searches and cleared at the start of each one.
        final List search = new ArrayList();
        et_search.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s)) {
                    cleanSearchData();
                    mEmpty.triggerOk();
                    mNodeAdapter.notifyDataSetChanged();
                    treeRecyclerView.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.GONE);
                    last_keyword = "";
                }
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断是否为回车键  
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    //获取文本框内容  
                    String keyword = et_search.getText().toString();
                    // Returning true consumes the Enter key, so nothing else handles it when the
                    // keyword has not changed.
                    if (keyword.equals(last_keyword)) return true;
                    last_keyword = keyword;
                    cleanData();
                    if (!TextUtils.isEmpty(keyword)) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        List<BaseNode> data = mNodeAdapter.getData();
                        search.clear();
                        boolean found = false;
                        for (int i = 0; i < data.size(); i++) {
                            BaseNode node = data.get(i);
                            if (node instanceof HeadNode) {
                                HeadNode headNode = (HeadNode) node;
                                // The keyword is trimmed and lowercased, but the category name is
                                // only lowercased.
                                if (headNode.catname.toLowerCase().contains(keyword.toLowerCase().trim())) {
                                    headNode.setExpanded(true);
                                    search.add(headNode);
                                    found = true;
                                } else {
                                    HeadNode headNode1 = new HeadNode();
                                    headNode1.id = headNode.id;
                                    headNode1.pid = headNode.pid;
                                    headNode1.catname = headNode.catname;
                                    headNode1.isChecked = headNode.isChecked;

                                    List<BaseNode> childNodes = headNode.getChildNode();
                                    for (int j = 0; j < childNodes.size(); j++) {
                                        ChildNode childNode = (ChildNode) childNodes.get(j);
                                        if (childNode.catname.toLowerCase().contains(keyword.toLowerCase().trim())) {
                                            headNode1.getChildNode().add(childNode);
                                            Logger.t("====").e("found:" + childNode.catname + "," + childNode.isChecked);
                                            found = true;
                                        } else {
                                            List<BaseNode> grandNodes = childNode.getChildNode();

                                            ChildNode childNode1 = new ChildNode();
                                            childNode1.id = childNode.id;
                                            childNode1.pid = childNode.pid;
                                            childNode1.catname = childNode.catname;
                                            childNode1.isChecked = childNode.isChecked;

                                            for (int k = 0; k < grandNodes.size(); k++) {
                                                GrandsonNode grandsonNode = (GrandsonNode) grandNodes.get(k);
                                                if (grandsonNode.catname.toLowerCase().contains(keyword.toLowerCase().trim())) {
                                                    found = true;
                                                    childNode1.getChildNode().add(grandsonNode);
                                                    headNode1.getChildNode().add(childNode);
                                                }
                                            }

                                        }
                                    }

                                    if (headNode1.getChildNode().size() > 0) {
                                        search.add(headNode1);
                                    }
                                }

                            }
                        }


                        if (!found) {
                            mEmpty.triggerEmpty();
                        } else {
                            mEmpty.triggerOk();
                            searchNodeAdapter.replaceData(search);

                            treeRecyclerView.setVisibility(View.GONE);
                            searchRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Search box wiring used by initWidget. Typing only updates the clear icon; the search itself
     * runs when Enter is pressed. Emptying the box by any means restores the full tree.
     */
    private void initSearch2() {
        // Raw list reused across searches. It mixes original nodes and fresh copies, and is handed
        // to searchNodeAdapter.replaceData.
        final List search = new ArrayList();
        et_search.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // An empty box unchecks the search rows, clears the shared empty state, shows the
                // full tree again and resets last_keyword. This branch also runs when iv_clear
                // sets the text to "".
                if (TextUtils.isEmpty(s)) {
                    cleanSearchData();
                    mEmpty.triggerOk();
                    mNodeAdapter.notifyDataSetChanged();
                    treeRecyclerView.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.GONE);
                    last_keyword = "";

                    iv_clear.setVisibility(View.GONE);
                } else {
                    // Any non-empty text shows the clear icon.
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断是否为回车键  
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    //获取文本框内容  
                    String keyword = et_search.getText().toString();
                    // Pressing Enter twice on "fever" searches only once, because the second press
                    // finds the same keyword and is consumed here.
                    if (keyword.equals(last_keyword)) return true;
                    last_keyword = keyword;
                    // Runs before the emptiness check, so every new keyword clears all checks in
                    // the full tree.
                    cleanData();
                    if (!TextUtils.isEmpty(keyword)) {
                        // Hides the keyboard by using the window token of the activity's currently
                        // focused view.
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        // Only HeadNode entries are inspected at the top level. Their children and
                        // grandchildren are reached through getChildNode, not through the flat
                        // data list.
                        List<BaseNode> data = mNodeAdapter.getData();
                        search.clear();
                        boolean found = false;
                        for (int i = 0; i < data.size(); i++) {
                            BaseNode node = data.get(i);
                            if (node instanceof HeadNode) {
                                HeadNode headNode = (HeadNode) node;
                                // The match is a case-insensitive substring test against a trimmed
                                // keyword: keyword " Fe " becomes "fe", which "fever" contains. A
                                // matching head is added as the original object, with all of its
                                // children.
                                if (headNode.catname.toLowerCase().contains(keyword.toLowerCase().trim())) {
                                    // This expands the original head, so it is also expanded in
                                    // the full tree afterwards.
                                    headNode.setExpanded(true);
                                    search.add(headNode);
                                    found = true;
                                } else {
                                    List<BaseNode> childNodes = headNode.getChildNode();

                                    // A head that does not match is replaced in the results by a
                                    // fresh expanded copy. The copy collects only matching
                                    // descendants, so the original head's child list is never
                                    // altered.
                                    HeadNode headNode1 = new HeadNode();
                                    headNode1.id = headNode.id;
                                    headNode1.pid = headNode.pid;
                                    headNode1.catname = headNode.catname;
                                    headNode1.isChecked = headNode.isChecked;
                                    headNode1.setExpanded(true);

                                    for (int j = 0; j < childNodes.size(); j++) {
                                        ChildNode childNode = (ChildNode) childNodes.get(j);
                                        // A matching child is added as the original object, with
                                        // all of its grandsons.
                                        if (childNode.catname.toLowerCase().contains(keyword.toLowerCase().trim())) {
                                            found = true;
                                            headNode1.getChildNode().add(childNode);
                                        } else {
                                            // A child that does not match gets its own expanded
                                            // copy holding only the matching grandsons. For
                                            // example, keyword "ab" under head X and child Y with
                                            // grandsons "abc" and "d" yields copy X, then copy Y,
                                            // then "abc".
                                            ChildNode childNode1 = new ChildNode();
                                            childNode1.id = childNode.id;
                                            childNode1.pid = childNode.pid;
                                            childNode1.catname = childNode.catname;
                                            childNode1.isChecked = childNode.isChecked;
                                            childNode1.setExpanded(true);

                                            List<BaseNode> grandNodes = childNode.getChildNode();
                                            for (int k = 0; k < grandNodes.size(); k++) {
                                                GrandsonNode grandsonNode = (GrandsonNode) grandNodes.get(k);
                                                if (grandsonNode.catname.toLowerCase().contains(keyword.toLowerCase().trim())) {
                                                    found = true;
                                                    childNode1.getChildNode().add(grandsonNode);
                                                }
                                            }

                                            // A child copy is kept only if at least one grandson
                                            // matched.
                                            if (childNode1.getChildNode().size() > 0) {
                                                headNode1.getChildNode().add(childNode1);
                                            }
                                        }
                                    }
                                    // A head copy is added only if something beneath it matched,
                                    // so heads without matches drop out of the results.
                                    if (headNode1.getChildNode().size() > 0)
                                        search.add(headNode1);
                                }

                            }
                        }


                        // With no match, the empty state is triggered and the search list is
                        // neither replaced nor shown.
                        if (!found) {
                            mEmpty.triggerEmpty();
                        } else {
                            mEmpty.triggerOk();
                            // The results are shown in place of the full tree. listReset and
                            // btn_handle_with later decide which list to use from these
                            // visibilities.
                            searchNodeAdapter.replaceData(search);

                            treeRecyclerView.setVisibility(View.GONE);
                            searchRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Returns false even after running a search, so the key event is not consumed
                // here.
                return false;
            }
        });
    }


    @OnClick({R.id.fl_finished, R.id.btn_complete, R.id.btn_handle_with, R.id.ll_add, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires the text watcher's empty branch, which restores the
                // full tree.
                et_search.setText("");
                break;
            // Switches to the already-submitted pane and refetches its list on every tap, so the
            // badge and rows match the server.
            case R.id.fl_finished:
                ll_medicine_detail.setVisibility(View.GONE);
                ll_final_detail.setVisibility(View.VISIBLE);
                ((TrainingDetailsActivity) mContext).getTitleBar().setTitle("已处置");
                ((TrainingDetailsActivity) mContext).switchNizhenView(false, "您的诊断");
                getHaveDealList();
                break;
            // Returns to the option pane; this has the same effect as toggle().
            case R.id.ll_add:
                ll_medicine_detail.setVisibility(View.VISIBLE);
                ll_final_detail.setVisibility(View.GONE);
                ((TrainingDetailsActivity) mContext).getTitleBar().setTitle("");
                ((TrainingDetailsActivity) mContext).switchNizhenView(true, "您的诊断");
                break;
            // Builds the completion payload from the local database rows for the current learn
            // record, then finishTrain adds the identifying fields and posts it.
            case R.id.btn_complete:
                try {
                    String examId = ((TrainingDetailsActivity) mContext).exam_id;
                    String recordId = ((TrainingDetailsActivity) mContext).learn_records_id;
                    // All five queries are keyed by the same learn_records_id that submitDealWith
                    // saves under.
                    List<CategoryDb> categoryDbs = DBFlowHelper.findCategories(recordId);
                    List<PhysicalDb> physicalDbs = DBFlowHelper.findPhysical(recordId);
                    List<AuxiliaryDb> auxiliaryDbs = DBFlowHelper.findAuxiliaries(recordId);
                    List<DiagnoseDb> diagnoseDbs = DBFlowHelper.findDiagnose(recordId);
                    List<DealDb> dealDbs = DBFlowHelper.findDeals(recordId);

                    JSONArray wenziArray = new JSONArray();
                    JSONArray tigeArray = new JSONArray();
                    JSONArray fuzhuArray = new JSONArray();
                    JSONArray chuzhiArray = new JSONArray();
                    StringBuilder stringBuilder = new StringBuilder();

                    JSONObject zhengduanObj = new JSONObject();

                    // Each saved inquiry record becomes {nizhen_id, question_id}.
                    for (int i = 0; i < categoryDbs.size(); i++) {
                        CategoryDb categoryDb = categoryDbs.get(i);
                        String id = categoryDb.id;
                        String nizhenId = categoryDb.nizhen_id;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("nizhen_id", nizhenId);

                        jsonObject.put("question_id", id);

                        wenziArray.put(jsonObject);
                        stringBuilder.append(id + ",");
                    }

                    // Each saved physical exam record becomes {part_id, tools_id, nizhen_id}.
                    for (int i = 0; i < physicalDbs.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("part_id", physicalDbs.get(i).id);
                        jsonObject.put("tools_id", physicalDbs.get(i).tool_id);
                        jsonObject.put("nizhen_id", physicalDbs.get(i).nizhen_id);
                        tigeArray.put(jsonObject);
                    }

                    // Each saved auxiliary record becomes {id, nizhen_id}.
                    for (int i = 0; i < auxiliaryDbs.size(); i++) {
                        AuxiliaryDb auxiliaryDb = auxiliaryDbs.get(i);
                        String id = auxiliaryDb.id;
                        String nizhenId = auxiliaryDb.nizhen_id;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", id);
                        jsonObject.put("nizhen_id", nizhenId);

                        fuzhuArray.put(jsonObject);
                    }

                    JSONObject jsonObject1 = new JSONObject();
                    // Only the last saved diagnosis is sent; with three saved rows the third one
                    // wins, and with none zhenduan_records is an empty object.
                    if (diagnoseDbs.size() > 0) {
                        DiagnoseDb diagnoseDb = diagnoseDbs.get(diagnoseDbs.size() - 1);
                        jsonObject1.put("nizhen_id", diagnoseDb.nizhen_id);
                        jsonObject1.put("reason", diagnoseDb.reason);
                        jsonObject1.put("support", diagnoseDb.support);
                        jsonObject1.put("sureLevel", diagnoseDb.sureLevel);

                    }

                    // Each disposal saved by submitDealWith becomes {id, reason, nizhen_id}, with
                    // reason holding the dialog text.
                    for (int i = 0; i < dealDbs.size(); i++) {
                        DealDb dealDb = dealDbs.get(i);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", dealDb.id);
                        jsonObject.put("reason", dealDb.reason);
                        jsonObject.put("nizhen_id", dealDb.nizhen_id);
                        chuzhiArray.put(jsonObject);
                    }

                    zhengduanObj.put("wenzhen_records", wenziArray);
                    zhengduanObj.put("tige_records", tigeArray);
                    zhengduanObj.put("fuzhu_records", fuzhuArray);
                    zhengduanObj.put("zhenduan_records", jsonObject1);
                    zhengduanObj.put("chuzhi_records", chuzhiArray);


                    Logger.t("btn_complete").json(zhengduanObj.toString());
                    LogUtil.e("btn_complete111", zhengduanObj.toString());

                    finishTrain(zhengduanObj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Finds the checked row in whichever tree list is visible: a checked head is taken
            // first; otherwise its children are searched, and under each unchecked child, its
            // grandsons.
            case R.id.btn_handle_with:
                // A pick left by a failed submit is not reused: only a checked row counts.
                mSelectModel = null;
                List<BaseNode> d;
                if (searchRecyclerView.getVisibility() == View.VISIBLE) {
                    d = searchNodeAdapter.getData();
                } else {
                    d = mNodeAdapter.getData();
                }
                for (int i = 0; i < d.size(); i++) {

                    BaseNode node = d.get(i);
                    if (node instanceof HeadNode) {
                        boolean isChecked = ((HeadNode) node).isChecked;
                        if (isChecked) {
                            mSelectModel = DealSelectModel.convert(node);
                            // The pick's title is the selected tab's name, which relies on titles
                            // and the tabs having been filled in the same order by parseTabData.
                            mSelectModel.title = titles.get(mTabLayout.getSelectedTabPosition());
                            break;
                        } else {

                            List<BaseNode> childNodes = node.getChildNode();
                            if (childNodes != null && childNodes.size() > 0) {
                                for (int j = 0; j < childNodes.size(); j++) {
                                    ChildNode childNode = (ChildNode) childNodes.get(j);
                                    if (childNode.isChecked) {
                                        mSelectModel = DealSelectModel.convert(childNode);
                                        mSelectModel.title = titles.get(mTabLayout.getSelectedTabPosition());
                                        break;
                                    } else {
                                        List<BaseNode> grandNodes = childNode.getChildNode();
                                        if (grandNodes != null && grandNodes.size() > 0) {
                                            for (int k = 0; k < grandNodes.size(); k++) {
                                                GrandsonNode grandsonNode = (GrandsonNode) grandNodes.get(k);
                                                if (grandsonNode.isChecked) {
                                                    mSelectModel = DealSelectModel.convert(grandsonNode);
                                                    mSelectModel.title = titles.get(mTabLayout.getSelectedTabPosition());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                // With nothing checked, the handler shows a toast and returns without opening a
                // dialog.
                if (mSelectModel == null) {
                    UIToast.showMessage("请先选择处置项");
                    return;
                }

                // The dialog is shown first and then given the picked row for its heading.
                final FinalDealDialog dialog = new FinalDealDialog(mContext);
                dialog.show();
                dialog.updateTitle(mSelectModel);
                dialog.setOnItemClickListener(type -> {
                    // 124 is the dialog's confirm button
                    if (type == 124) {
                        // The id is read before listReset, which itself reads mSelectModel.
                        String desc = dialog.getDesc();
                        String id = mSelectModel.id;
                        // Unchecks the picked row in the visible list before submitting;
                        // mSelectModel must still be set at this point, because listReset looks up
                        // the row by its id.
                        listReset();
                        // The temporary-disposal code from DealWithEnum is passed as a string.
                        submitDealWith(id, desc, DealWithEnum.TEMPORARY_DEAL.getCode() + "");
                    } else {
                        // Any other button clears the pick, so a stale row cannot be submitted
                        // later.
                        mSelectModel = null;
                    }
                    // The dialog closes after either branch.
                    dialog.dismiss();
                });


                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment may trigger the one-time fetch; hiding it clears the search box.
        if (!hidden) {
            // The two lists are fetched only on the first show per activity. The activity's
            // dealDataHasPull flag is set as soon as the requests are sent, and cleared again if
            // the option lists' request fails, so the next show asks again.
            if (getActivity() != null && !((TrainingDetailsActivity) getActivity()).dealDataHasPull) {
                // Both requests are sent back to back; their responses are handled independently.
                getHaveDealList();
                getDealList();
                ((TrainingDetailsActivity) getActivity()).dealDataHasPull = true;
            }
        } else {
            // Clearing the box on hide fires the watcher, so the full tree is shown the next time
            // the fragment appears.
            et_search.setText("");
        }
    }

    /**
     * Posts act getHaveChuzhi with the user, learn record, exam and case ids. On success it hands
     * data.zhenduan_name to the activity, rebuilds the already-submitted list from data.list, and
     * sets num and the badge from the list size.
     */
    private void getHaveDealList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "getHaveChuzhi");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);
            jsonObject.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);
            jsonObject.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);

        } catch (JSONException e) {
            // A failure while building the request is only printed; the request is still sent with
            // whatever keys were already set.
            e.printStackTrace();
        }

        OkGoUtils.post("https://case-api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    Logger.t("getHaveDealList").json(s);
                    // The model list is emptied before parsing, so each response fully replaces
                    // the previous rows.
                    mDealtModels.clear();
                    JSONObject obj = new JSONObject(s);

                    // The diagnosis name is read before the list, so if it is missing the list is
                    // left unparsed.
                    String zhenduan_name = obj.getJSONObject("data").getString("zhenduan_name");
                    ((TrainingDetailsActivity) mContext).setZhenDuanName(zhenduan_name);

                    JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HasDealtModel model = HasDealtModel.convert(jsonArray.getJSONObject(i));
                        mDealtModels.add(model);
                    }
                    mAdapter.replaceData(mDealtModels);
                    // num comes from the adapter's row count: four rows set the badge to "4" and
                    // make it visible.
                    num = mAdapter.getItemCount();
                    tv_num.setText(String.valueOf(num));
                    tv_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Failures are only logged; the list and badge keep their previous values.
                Logger.t("getHaveDealList").e(response.getException().getMessage());
            }
        });
    }

    /**
     * Raw body of the last successful getChuzhiData response, reparsed by parseData on each tab
     * change. It is null until the first successful response.
     */
    private String resultJson;

    /**
     * Posts act getChuzhiData with the same ids as getHaveDealList. On success the tabs and the
     * first tab's tree are built; on failure the activity flag is cleared so the next show
     * retries.
     */
    private void getDealList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "getChuzhiData");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);
            jsonObject.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);
            jsonObject.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtils.post("https://case-api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                parseTabData(s);
                // Stored after parseTabData, which builds the first tab's tree from its own
                // argument, not from this field.
                resultJson = s;
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ((TrainingDetailsActivity) mContext).dealDataHasPull = false;
            }
        });
    }


    /**
     * Rebuilds the tabs from the catname values in data.category_p, then builds the first tab's
     * tree. category_p and category_list are read as parallel arrays, so tab i shows
     * category_list[i].
     */
    private void parseTabData(String s) {
        try {
            titles.clear();
            // Tabs and titles are both cleared first, so a repeated response does not append
            // duplicates.
            mTabLayout.removeAllTabs();
            JSONObject obj = new JSONObject(s);

            JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("category_p");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String catname = jsonObject.getString("catname");
                titles.add(catname);

            }

            mTabLayout.setTitle(titles);
            // With no titles the tree is not rebuilt and keeps its previous contents.
            if (titles.size() > 0) {
                parseData(s, 0);
            }
        } catch (Exception e) {
            // Any failure, including a missing key, is only printed; titles may then hold only the
            // names read before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Builds the tree for one tab from data.category_list[index].children. Each entry becomes a
     * HeadNode, its children become ChildNodes, and their children become GrandsonNodes. Heads and
     * children must carry id, pid, catname and children; grandsons need only id, pid and catname.
     */
    private void parseData(String s, int index) {
        try {
            JSONObject obj = new JSONObject(s);
            List<HeadNode> mList = new ArrayList<>();
            JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("category_list");
            // An index beyond category_list throws here and is caught below, leaving the tree
            // unchanged.
            JSONArray jsonArray1 = jsonArray.getJSONObject(index).getJSONArray("children");
            for (int i = 0; i < jsonArray1.length(); i++) {
                HeadNode node = new HeadNode();
                JSONObject jsonObject = jsonArray1.getJSONObject(i);

                node.id = jsonObject.getString("id");
                node.pid = jsonObject.getString("pid");
                node.catname = jsonObject.getString("catname");
                // Every level starts collapsed; only a search expands nodes.
                node.setExpanded(false);
                JSONArray jsonArray2 = jsonObject.getJSONArray("children");
                for (int j = 0; j < jsonArray2.length(); j++) {
                    ChildNode node1 = new ChildNode();
                    JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                    node1.id = jsonObject1.getString("id");
                    node1.pid = jsonObject1.getString("pid");
                    node1.catname = jsonObject1.getString("catname");
                    node1.setExpanded(false);
                    node.childNode.add(node1);
                    JSONArray jsonArray3 = jsonObject1.getJSONArray("children");
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        GrandsonNode node2 = new GrandsonNode();
                        JSONObject jsonObject2 = jsonArray3.getJSONObject(k);
                        node2.catname = jsonObject2.getString("catname");
                        node2.id = jsonObject2.getString("id");
                        node2.pid = jsonObject2.getString("pid");
                        node2.setExpanded(false);
                        node1.childNode.add(node2);
                    }
                }
                mList.add(node);
            }
            // The whole tree is replaced, so checks made on the previous tab are dropped along
            // with its nodes.
            mNodeAdapter.replaceData(mList);

            // The full-tree empty state shows when the tab has no head entries.
            mEmptyView.triggerOkOrEmpty(mList.size() > 0);
        } catch (Exception e) {
            // Any parse failure is only printed, and the adapter keeps its previous nodes.
            e.printStackTrace();
        }
    }

    /**
     * Saves the disposal locally first, then posts act addChuzhi. The local row is written
     * whatever the network result, and btn_complete later reads it into chuzhi_records.
     */
    private void submitDealWith(String id, String purpose, String type) {

        // The saved row holds the learn record id, exam id, option id, two empty strings, the
        // activity's current nizhen model id, and the dialog text as purpose.
        DBFlowHelper.saveDealData(((TrainingDetailsActivity) mContext).learn_records_id, ((TrainingDetailsActivity) mContext).exam_id, id, "", "", ((TrainingDetailsActivity) mContext).currentNizhenModel.id, purpose);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "addChuzhi");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);
            jsonObject.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);
            jsonObject.put("handle_id", id);
            jsonObject.put("purpose", purpose);
            jsonObject.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);
            jsonObject.put("nizhen_id", ((TrainingDetailsActivity) mContext).currentNizhenModel.id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.t("submitDealWith").json(jsonObject.toString());
        // No error handler is overridden here, so a failed post shows nothing beyond the
        // callback's default handling and leaves num unchanged.
        OkGoUtils.post("https://case-api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String s) {
                UIToast.showMessage("处置成功");
                // A successful submit clears the pick, so the next tap on btn_handle_with needs a
                // checked row again.
                mSelectModel = null;
                // The badge is raised locally instead of by refetching: a badge of 2 becomes 3
                // after one successful submit.
                num++;
                tv_num.setText(String.valueOf(num));
                tv_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);

            }
        });
    }

    /**
     * Adds act finishTrain and the identifying ids to the payload built by btn_complete, then
     * posts it. The passed object is modified in place.
     */
    private void finishTrain(JSONObject jsonObject) {
        try {
            jsonObject.put("act", "finishTrain");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("exam_id", ((TrainingDetailsActivity) mContext).exam_id);
            jsonObject.put("case_bank_id", ((TrainingDetailsActivity) mContext).case_bank_id);
            jsonObject.put("learn_records_id", ((TrainingDetailsActivity) mContext).learn_records_id);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.json(jsonObject.toString());
        OkGoUtils.post("https://case-api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                Logger.t("完成训练").json(s);
                // url: 报告地址
                try {
                    // The toast is shown before the response is parsed, so it appears even if
                    // data.url is missing.
                    UIToast.showMessage("恭喜你，提交成功");
                    JSONObject obj = new JSONObject(s);
                    // A missing data.url throws here; then no report is opened, the activity stays
                    // open and the local records are kept.
                    String url = obj.getJSONObject("data").getString("url");


                    // The report page receives the report address plus the exam, case and learn
                    // record ids under these keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("URL_DELIVERY_KEY", url);
                    bundle.putString("DELIVERY_ID_KEY", ((TrainingDetailsActivity) mContext).exam_id);
                    bundle.putString("DELIVERY_CASEID_KEY", ((TrainingDetailsActivity) mContext).case_bank_id);
                    bundle.putString("DELIVERY_LEARN_RECORD_KEY", ((TrainingDetailsActivity) mContext).learn_records_id);
                    bundle.putString("DELIVERY_TITLE_KEY", "成绩分析报告");


                    // finish() only asks the activity to close, so the local records are still
                    // deleted by the next line.
                    WebBridgeActivity.runActivity(mContext, WebBridgeActivity.class, bundle);
                    ((TrainingDetailsActivity) mContext).finish();
                    // Removes the local records for this learn record after the report page has
                    // been launched.
                    DBFlowHelper.deleteById(((TrainingDetailsActivity) mContext).learn_records_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unchecks the row whose id matches mSelectModel.id in whichever list is visible, then redraws
     * that list. mSelectModel must be non-null. The list is chosen by the tree's visibility, which
     * matches btn_handle_with's choice by the search list's visibility while exactly one of the
     * two lists is shown.
     */
    private void listReset() {
        String id = mSelectModel.id;
        List<BaseNode> d;
        if (treeRecyclerView.getVisibility() == View.VISIBLE) {
            d = mNodeAdapter.getData();
        } else {
            d = searchNodeAdapter.getData();
        }
        for (int i = 0; i < d.size(); i++) {
            BaseNode node = d.get(i);
            if (node instanceof HeadNode) {
                String id1 = ((HeadNode) node).id;
                // Ids are compared with equals, so each node's id must be non-null, which
                // parseData ensures by reading it with getString.
                if (id1.equals(id)) {
                    ((HeadNode) node).isChecked = false;
                    break;
                } else {

                    List<BaseNode> childNodes = node.getChildNode();
                    if (childNodes != null && childNodes.size() > 0) {
                        for (int j = 0; j < childNodes.size(); j++) {
                            ChildNode childNode = (ChildNode) childNodes.get(j);
                            String id2 = childNode.id;
                            if (id2.equals(id)) {
                                childNode.isChecked = false;
                                break;
                            } else {
                                List<BaseNode> grandNodes = childNode.getChildNode();
                                if (grandNodes != null && grandNodes.size() > 0) {
                                    for (int k = 0; k < grandNodes.size(); k++) {
                                        GrandsonNode grandsonNode = (GrandsonNode) grandNodes.get(k);
                                        String id3 = grandsonNode.id;
                                        if (id3.equals(id)) {
                                            grandsonNode.isChecked = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // Only the list that was searched is redrawn.
        if (treeRecyclerView.getVisibility() == View.VISIBLE) {
            mNodeAdapter.notifyDataSetChanged();
        } else {
            searchNodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_deal_with;
    }

    /**
     * Switches back to the option pane only when it is hidden; when it is already showing, the
     * call does nothing.
     */
    public void toggle() {
        if (ll_medicine_detail.getVisibility() == View.GONE) {
            ll_medicine_detail.setVisibility(View.VISIBLE);
            ll_final_detail.setVisibility(View.GONE);
            ((TrainingDetailsActivity) mContext).getTitleBar().setTitle("");
            ((TrainingDetailsActivity) mContext).switchNizhenView(true, "您的诊断");
        }
    }

    /**
     * True while the option pane is hidden, that is, while the already-submitted pane is showing.
     */
    public boolean isFinalPage() {
        return ll_medicine_detail.getVisibility() == View.GONE;
    }
}
