/*
 * Runs a keyword search against a remote endpoint and shows the results as a two-level tree of
 * groups and items. The starting keywords come from the launch bundle, are put in the edit box,
 * and send a first request. Pressing Enter, or the edit's Replace_data callback, sends the request
 * again with whatever the box holds. Each successful response clears the tree, then adds a case
 * group built from case_list and a video group built from video_list, each only when its array is
 * non-empty. Finally it switches the empty view on whether any group was added.
 */
package com.telvoto.ThinkingTrain.ui.activities.search;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.model.db.HotsearchDb;
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model.FirstNode;
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model.SecondNode;
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model.ThirdNode;
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.provider.FirstProvider;
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.provider.SecondProvider;
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.provider.ThirdProvider;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.edittext.ClearTextEditText;
import me.sunlight.sdk.common.widget.recycler.NodeTreeAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.search_edit)
    ClearTextEditText search_edit;
    @BindView(R.id.search_lost)
    RecyclerView search_lost;
    private BaseQuickAdapter<HotsearchDb, BaseViewHolder> search_lost_Adapter;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private NodeTreeAdapter adapter;
    private List<BaseNodeProvider> baseNodeProviders;
    /**
     * Extra key that SearchHintActivity uses to pass the chosen keywords into this screen.
     */
    public static final String DELIVERY_KEYWORDS_KEY = "DELIVERY_KEYWORDS_KEY";
    private String delivery_keywords;

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing key yields an empty string, so the setText and setSelection calls in initData
        // get a value and the first request sends empty keywords.
        delivery_keywords = bundle.containsKey(DELIVERY_KEYWORDS_KEY)
                ? bundle.getString(DELIVERY_KEYWORDS_KEY)
                : "";
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        hideTitleBar();
    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registers three providers, one for each node class that getVideo builds (first, second
        // and third), so the adapter can render each kind of row.
        baseNodeProviders = new ArrayList<>();
        baseNodeProviders.add(new FirstProvider());
        baseNodeProviders.add(new SecondProvider());
        baseNodeProviders.add(new ThirdProvider());
        adapter=new NodeTreeAdapter(baseNodeProviders);
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter acts, so one press sends one request rather than
                // two.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Blank input is not saved as a record but still runs a search; both branches
                    // call getVideo, and only the save depends on the trimmed length.
                    if (search_edit.getText().toString().trim().length() > 0) {
                        //将搜索记录保存数据库中
                        DBFlowHelper.saveSearchRecord(SearchActivity.this, search_edit.getText().toString());
                        getVideo();
                    } else {
                        getVideo();
                    }
                }
                // Returning false leaves the event unconsumed, so the edit box still receives the
                // Enter key itself.
                return false;
            }
        });
        search_edit.setOnTextChangedListener(new ClearTextEditText.OnTextChangedListener() {
            @Override
            public void Replace_data() {
                // Re-runs the search with the box's current text each time this callback fires.
                getVideo();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_lost.setLayoutManager(new GridLayoutManager(this, 3));
        // Replaces the grid manager set just above, since only the last manager applies; rows
        // therefore lay out in one vertical column.
        search_lost.setLayoutManager(new LinearLayoutManager(this));
        //设置Adapter
        search_lost.setAdapter(adapter);
        // Ties the empty view to the list so that triggerOkOrEmpty can switch between them.
        emptyView.bind(search_lost);
    }

    @Override
    protected void initData() {
        super.initData();
        search_edit.setText(delivery_keywords);
        // Puts the cursor after the delivered text; with the empty default the length is 0 and the
        // cursor sits at the start.
        search_edit.setSelection(delivery_keywords.length());
        // Needs the adapter that initWidget creates, because the response handler writes into it.
        getVideo();
    }

    /**
     * Sends the box text untrimmed, together with the user id and a fixed action name, as a JSON
     * string body; the handler rebuilds the whole tree from the reply.
     */
    public void getVideo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "getKeywordsList");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("keywords", search_edit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Clears the old results first, so a reply with neither list leaves the tree
                    // empty instead of showing the previous search.
                    adapter.setNewData(new ArrayList<>());
                    if (jsonObject.getJSONObject("data").has("case_list")) {
                        if (jsonObject.getJSONObject("data").getJSONArray("case_list").length() > 0) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("case_list");
                            // Case group header at level 1; each case becomes a level-2 child that
                            // keeps its chief_complaint, id and img, with the last two fields left
                            // empty.
                            FirstNode firstNode = new FirstNode(1, new ArrayList<>(), "病例", "1", true);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject caseObject = jsonArray.getJSONObject(i);
                                firstNode.getChildNode().add(new SecondNode(2, new ArrayList<>(), caseObject.getString("chief_complaint"),
                                        caseObject.getString("id"),
                                        caseObject.getString("img"),
                                        "",
                                        ""));
                            }
                            // Added before the video group, so cases always appear above videos
                            // when both lists are present.
                            adapter.addData(firstNode);
                        }
                    }

                    if (jsonObject.getJSONObject("data").has("video_list")) {
                        if (jsonObject.getJSONObject("data").getJSONArray("video_list").length() > 0) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("video_list");
                            // Video group header; each video becomes a level-3 child under it.
                            FirstNode firstNode = new FirstNode(1, new ArrayList<>(), "视频", "2", true);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject videoObject = jsonArray.getJSONObject(i);
                                firstNode.getChildNode().add(new ThirdNode(3,
                                        videoObject.getString("title"),
                                        videoObject.getString("aid"),
                                        videoObject.getString("picurl"),
                                        Utils.intChange2Str(Integer.valueOf(videoObject.getString("hits"))),
                                        videoObject.getString("posttime").substring(0, 10)));
                            }
                            adapter.addData(firstNode);
                        }
                    }

                    // True once at least one group was added; for example, a reply with three
                    // videos and no cases gives size 1 and shows the list.
                    emptyView.triggerOkOrEmpty(adapter.getData().size() > 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request shows the empty state, which hides whatever rows the previous
                // search left.
                emptyView.triggerOkOrEmpty(false);
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }
}
