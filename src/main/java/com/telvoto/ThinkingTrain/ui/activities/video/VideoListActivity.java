/*
 * Shows a server-supplied list of videos that can be searched by keyword and narrowed by one
 * category chosen in a sliding filter panel, and opens VideoActivity for the tapped row.
 * initWidget wires the search box, both adapters and the panel buttons; initData then requests the
 * category tree and the first list. Every path that refreshes the list calls getVideoList. That
 * method builds its request from the current search text and from whatever the RootNode entries in
 * nodeAdapter hold as their checked child, so the panel's selection state is shared between the
 * filter UI and each query.
 */
package com.telvoto.ThinkingTrain.ui.activities.video;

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
import com.telvoto.ThinkingTrain.ui.activities.search.node.section.NodeSectionAdapter;
import com.telvoto.ThinkingTrain.ui.activities.search.node.section.model.ItemNode;
import com.telvoto.ThinkingTrain.ui.activities.search.node.section.model.RootNode;
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model.ThirdNode;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.AnimationUtil;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.ImageView.NiceImageView;
import me.sunlight.sdk.common.widget.edittext.ClearTextEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频列表
 */
public class VideoListActivity extends BaseActivity {
    @BindView(R.id.case_recycler)
    RecyclerView case_recycler;
    @BindView(R.id.screen_recycler)
    RecyclerView screen_recycler;
    @BindView(R.id.search_edit)
    ClearTextEditText search_edit;
    @BindView(R.id.screen)
    TextView screen;
    @BindView(R.id.reset_filter)
    TextView reset_filter;
    @BindView(R.id.submit_filter)
    TextView submit_filter;
    @BindView(R.id.screen_layout)
    LinearLayout screen_layout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.back_img)
    ImageView back_img;
    /**
     * Holds the rows of the result list. Each successful getVideoList response replaces its whole
     * content, and item clicks read from it by position.
     */
    private BaseQuickAdapter<ThirdNode, BaseViewHolder> case_recycler_Adapter;
    /**
     * Holds the filter tree as a flat list mixing RootNode groups and ItemNode children. getKsList
     * fills it, reset_filter clears its selections and getVideoList reads the selected child from
     * it.
     */
    private NodeSectionAdapter nodeAdapter;

    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        // Every @BindView id in this class is a required binding, so this layout must contain all
        // of them or binding fails when the activity starts.
        return R.layout.activity_case_list;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        hideTitleBar();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Returning false lets the key event continue to the view's default handling after the
        // search has started.
        search_edit.setOnKeyListener(new View.OnKeyListener() {//输入完后按键盘上的回车键搜索
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press of Enter triggers one search rather
                // than one for the key going down and one for it coming up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Only non-blank text is saved to the search history. Blank text still
                    // triggers a query, with the raw text sent as the keywords.
                    if (search_edit.getText().toString().trim().length() > 0) {
                        DBFlowHelper.saveSearchRecord(VideoListActivity.this, search_edit.getText().toString());
                        getVideoList();
                    } else {
                        getVideoList();
                    }
                }
                return false;
            }
        });
        // Only Replace_data reloads the list. The three per-keystroke callbacks are empty, so
        // typing alone never sends a request.
        search_edit.setOnTextChangedListener(new ClearTextEditText.OnTextChangedListener() {
            @Override
            public void Replace_data() {
                getVideoList();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        case_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        case_recycler.setAdapter(case_recycler_Adapter = new BaseQuickAdapter<ThirdNode, BaseViewHolder>(R.layout.item_node_third) {
            @Override
            protected void convert(BaseViewHolder helper, ThirdNode item) {
                // The cover is loaded with the image view's own context into the rounded image
                // view. item_num receives the play-count text already built by intChange2Str.
                Glide.with(helper.getView(R.id.item_video_img).getContext()).load(item.getImg()).into((NiceImageView) helper.getView(R.id.item_video_img));
                helper.setText(R.id.item_title2, item.getTitle());
                helper.setText(R.id.item_num, item.getNum());
                helper.setText(R.id.item_time, item.getTime());
            }
        });

        // After this, the empty view reflects the recycler's state. Its retry action repeats the
        // same request, so it uses the current search text and filter.
        emptyView.bind(case_recycler);
        emptyView.setRetryListener(() -> getVideoList());
        case_recycler_Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's data at the clicked position. Its id is
                // passed under the "aid" key, which is the only argument VideoActivity receives
                // from here.
                ThirdNode thirdNode = (ThirdNode) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("aid", thirdNode.getId());
                runActivity(mContext, VideoActivity.class, bundle);
            }
        });
        //筛选

        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same toggle is used by the screen button and by the panel itself: a visible
                // panel slides down out of view, and a hidden one slides up into place, over 500
                // ms.
                if (screen_layout.getVisibility() == View.VISIBLE) {
                    AnimationUtil.with().moveToViewBottom(screen_layout, 500);
                } else {
                    AnimationUtil.with().bottomMoveToViewLocation(screen_layout, 500);
                }
            }
        });

        // Three columns per row are used for the category and option cells.
        screen_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        screen_recycler.setAdapter(nodeAdapter = new NodeSectionAdapter());
        screen_recycler.scheduleLayoutAnimation();
        // Appearing and changing transitions stay animated, while DISAPPEARING is turned off, so
        // children removed from the panel vanish at once instead of fading.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        screen_layout.setLayoutTransition(layoutTransition);
        screen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (screen_layout.getVisibility() == View.VISIBLE) {
                    AnimationUtil.with().moveToViewBottom(screen_layout, 500);
                } else {
                    AnimationUtil.with().bottomMoveToViewLocation(screen_layout, 500);
                }
            }
        });

        reset_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both node types must be cleared. getVideoList reads the selection only from
                // RootNode.getCheck_childNode, while each ItemNode keeps its own is_check flag,
                // and clearing just one of them would leave the two out of step.
                for (int i = 0; i < nodeAdapter.getData().size(); i++) {
                    if (nodeAdapter.getData().get(i) instanceof RootNode) {
                        ((RootNode) nodeAdapter.getData().get(i)).setCheck_childNode(null);
                    } else if (nodeAdapter.getData().get(i) instanceof ItemNode) {
                        ((ItemNode) nodeAdapter.getData().get(i)).setIs_check(false);
                    }
                }
                // Redrawing every cell shows the cleared selection. The panel is then hidden and
                // the list reloaded with no category.
                nodeAdapter.notifyDataSetChanged();
                AnimationUtil.with().moveToViewBottom(screen_layout, 500);
                getVideoList();
            }
        });

        submit_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit changes no state: the selection already lives in the nodes, so this only
                // hides the panel and reloads.
                AnimationUtil.with().moveToViewBottom(screen_layout, 500);
                getVideoList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both requests run asynchronously and their replies may arrive in any order. If the first
        // getVideoList is sent before the category tree has loaded, it goes out with no category.
        getKsList();
        getVideoList();
    }

    //请求视频列表
    private void getVideoList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", Utils.getUid());
            // The request body is a JSON string with the user id, the raw search text, the action
            // name and the category id.
            jsonObject.put("keywords", search_edit.getText().toString());
            jsonObject.put("act", "getVideoList");
            // "ksname" defaults to an empty string. The loop overwrites it with the id of the
            // checked child of the first RootNode that has one, then stops, so at most one
            // category is ever sent.
            jsonObject.put("ksname", "");
            for (int i = 0; i < nodeAdapter.getData().size(); i++) {
                if (nodeAdapter.getData().get(i) instanceof RootNode) {
                    RootNode rootNode = (RootNode) nodeAdapter.getData().get(i);
                    if (rootNode.getCheck_childNode() != null) {
                        jsonObject.put("ksname", ((ItemNode) rootNode.getCheck_childNode()).getId());
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call uses the loading variant of the callback, while getKsList uses
        // CommonStringCallback.
        OkGoUtils.post("https://app.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    // The list is emptied before the rows are added, so each response replaces the
                    // previous results instead of appending to them.
                    case_recycler_Adapter.setNewData(new ArrayList<>());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // The posttime value keeps only its first ten characters, which is the
                        // date part of a value in the form yyyy-MM-dd HH:mm; the play count goes
                        // through intChange2Str.
                        case_recycler_Adapter.addData(new ThirdNode(3,
                                jsonObject1.getString("title"),
                                jsonObject1.getString("aid"),
                                jsonObject1.getString("picurl"),
                                intChange2Str(jsonObject1.getInt("hits")),
                                jsonObject1.getString("posttime").substring(0, 10)));//时间取出2020-11-17 18：21中的2020-11-17
                    }
                    // This shows the empty state when the response held no rows. A parse failure
                    // above goes only to the log and leaves this call unreached.
                    emptyView.triggerOkOrEmpty(case_recycler_Adapter.getData().size() > 0 ? true : false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure switches the empty view to its error state, from which the
                // retry listener set in initWidget reloads the list.
                emptyView.triggerNetError();
            }
        });
    }

    /**
     * Turns a play count into display text. A count of 0 or less gives an empty string, and 999
     * gives "999次播放". From 1000 up, the count is divided by 1000 and rounded half-up to one
     * decimal: 1250 gives "1.3千次播放", 1000 gives "1.0千次播放", and 12345 gives "12.3千次播放". No larger
     * unit exists, so 1,000,000 gives "1000.0千次播放".
     */
    private String intChange2Str(int it) {
        String str = "";
        if (it > 0) {
            if (it < 1000) {
                str = it + "次播放";
            } else {
                double d1 = java.math.BigDecimal.valueOf(it / 1000.0).setScale(1, java.math.BigDecimal.ROUND_HALF_UP).doubleValue();
                str = d1 + "千次播放";
            }
        }
        return str;
    }

    /**
     * Replaces the filter tree with the server's category list. Each entry becomes an unchecked
     * RootNode, and each of its "children" becomes an ItemNode with an empty first argument and
     * is_check false. An entry without "children" gets an empty child list rather than none.
     * Because setNewData empties the adapter first, a reload drops any previous selection.
     * Failures are only logged, and no onError is overridden here.
     */
    private void getKsList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "getKsList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://app.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    nodeAdapter.setNewData(new ArrayList<>());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        RootNode rootNode = new RootNode();
                        rootNode.setTitle(jsonObject1.getString("name"));
                        rootNode.setId(jsonObject1.getString("id"));
                        if (jsonObject1.has("children")) {
                            List<BaseNode> childNode = new ArrayList<>();
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("children");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                childNode.add(new ItemNode("",
                                        jsonObject2.getString("name"),
                                        jsonObject2.getString("id"),
                                        false));
                            }
                            rootNode.setChildNode(childNode);
                        } else {
                            rootNode.setChildNode(new ArrayList<>());
                        }
                        nodeAdapter.addData(rootNode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        // This handler runs through the debounced click listener set up by
        // VideoListActivity_ViewBinding, and the back image is the only id routed to it.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

}
