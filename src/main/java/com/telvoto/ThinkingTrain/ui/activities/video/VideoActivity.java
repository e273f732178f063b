/*
 * Loads one video article by its aid and fills the header, like state, labels and HTML abstract,
 * then lists related videos. Every server call goes through post, which sends act, aid and uid as
 * one JSON body and picks a handler by act, so each response only touches its own views. Play
 * depends on title and videoUrl as show last stored them, while liking needs a login and rereads
 * the page afterwards. Tapping a related item opens another instance of this page for that item's
 * aid.
 */
package com.telvoto.ThinkingTrain.ui.activities.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model.ThirdNode;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video article page for the "aid" extra: cover, title, plays, likes, labels and the HTML abstract
 * (getVideoInfo), related videos (secvideoRelevant). Tapping play records the viewing for a
 * logged-in user (insertLearnRecords) and opens VideoPlayActivity with the video URL.
 */
public class VideoActivity extends BaseActivity {
    @BindView(R.id.video_menu_relevant_list)
    RecyclerView video_menu_relevant_list;
    @BindView(R.id.activity_title_name)
    TextView activity_title_name;
    @BindView(R.id.video_title2)
    TextView video_title2;
    @BindView(R.id.video_play_count)
    TextView video_play_count;
    @BindView(R.id.video_play_img)
    ImageView video_play_img;
    @BindView(R.id.iv_play_img)
    ImageView play_img;
    @BindView(R.id.synopsis)
    TextView synopsis;
    @BindView(R.id.synopsis_layout)
    LinearLayout synopsis_layout;
    @BindView(R.id.zan_layout)
    LinearLayout zan_layout;
    @BindView(R.id.fabulous_num)
    TextView fabulous_num;
    @BindView(R.id.fabulous)
    ImageView fabulous;
    @BindView(R.id.icon_x)
    ImageView icon_x;
    @BindView(R.id.synopsis_layout_web)
    LinearLayout synopsis_layout_web;
    @BindView(R.id.video_layout1)
    LinearLayout video_layout1;
    @BindView(R.id.labels_layout)
    LinearLayout labels_layout;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.video_abstract)
    WebView video_abstract;
    @BindView(R.id.nested)
    NestedScrollView nested;
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.aliVodPlayer)
    AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.view_status_bar)
    View view_status_bar;

    /**
     * Single endpoint for every action; the act field in the body selects what the server does.
     */
    private static final String URL = "https://app.example/admin.php/chinical/Case_api";
    /**
     * Set once from the extras and sent with every request; each related item's page gets its own
     * value through a new activity.
     */
    private String aid;
    /**
     * Empty until getVideoInfo succeeds, so a tap on play before then opens the player with an
     * empty title and URL, where nothing plays and the default caption shows.
     */
    private String title = "";
    private String videoUrl = "";
    /**
     * Created in initWidget; showRelevant replaces its data on each secvideoRelevant response.
     */
    private BaseQuickAdapter<ThirdNode, BaseViewHolder> mRelevantAdapter;

    @Override
    protected boolean initArgs(Bundle bundle) {
        aid = bundle.getString("aid");
        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        // The layout brings its own back button and title text, which back_img and show handle.
        hideTitleBar();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_img.setOnClickListener(v -> finish());
        play_img.setOnClickListener(v -> {
            // Recording is skipped while logged out, but the player still opens; post has no
            // branch for this act, so its reply is unused.
            if (!TextUtils.isEmpty(Utils.getUid())) {
                post("insertLearnRecords");
            }
            Bundle bundle = new Bundle();
            bundle.putString(VideoPlayActivity.KEY_TITLE, title);
            bundle.putString(VideoPlayActivity.KEY_URL, videoUrl);
            runActivity(mContext, VideoPlayActivity.class, bundle);
        });
        // The abstract folds and unfolds under its header.
        synopsis_layout.setOnClickListener(v -> {
            // Anything but VISIBLE counts as closed, so the first tap opens a section laid out
            // hidden; the arrow turns 180 degrees while open.
            boolean open = synopsis_layout_web.getVisibility() != View.VISIBLE;
            synopsis_layout_web.setVisibility(open ? View.VISIBLE : View.GONE);
            icon_x.setRotation(open ? 180 : 0);
        });
        zan_layout.setOnClickListener(v -> {
            // While logged out the like is not sent at all; only the login screen opens.
            if (TextUtils.isEmpty(Utils.getUid())) {
                runActivity(mContext, LoginActivity.class);
            } else {
                post("dianZan");
            }
        });
        video_menu_relevant_list.setLayoutManager(new LinearLayoutManager(mContext));
        video_menu_relevant_list.setAdapter(mRelevantAdapter = new BaseQuickAdapter<ThirdNode, BaseViewHolder>(R.layout.item_node_third) {
            @Override
            protected void convert(BaseViewHolder helper, ThirdNode item) {
                // Fields map as set by showRelevant: img is picurl, num the formatted hits and
                // time the trimmed posttime.
                Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.item_video_img));
                helper.setText(R.id.item_title2, item.getTitle());
                helper.setText(R.id.item_num, item.getNum());
                helper.setText(R.id.item_time, item.getTime());
            }
        });
        mRelevantAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The id is the related item's aid, so the new page requests that video's info and
            // related list.
            bundle.putString("aid", mRelevantAdapter.getData().get(position).getId());
            runActivity(mContext, VideoActivity.class, bundle);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both requests run independently and may answer in either order, since each fills
        // separate views.
        post("getVideoInfo");
        post("secvideoRelevant");
    }

    /**
     * getVideoInfo fills the page; secvideoRelevant fills the related list; dianZan toggles the
     * user's like and then reloads the page; insertLearnRecords only records the viewing.
     */
    private void post(String act) {
        // Every action shares this body shape; only act varies between the four calls.
        JSONObject body = new JSONObject();
        try {
            body.put("act", act);
            body.put("aid", aid);
            body.put("uid", Utils.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post(URL, body.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                try {
                    // Replies that are not JSON or lack data end in the catch below, leaving the
                    // page as it was.
                    if (act.equals("secvideoRelevant")) {
                        showRelevant(new JSONObject(s).getJSONArray("data"));
                    } else if (act.equals("dianZan")) {
                        // Rereading the whole page is how the new like count and icon appear, so
                        // one tap costs two round trips.
                        post("getVideoInfo");
                    } else if (act.equals("getVideoInfo")) {
                        show(new JSONObject(s).getJSONObject("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void show(JSONObject data) throws JSONException {
        // optString and optInt fall back to an empty string and 0, so missing fields blank the
        // text rather than throw; only the labels elements can throw, via getString.
        title = data.optString("title");
        videoUrl = data.optString("url");
        activity_title_name.setText(title);
        video_title2.setText(title);
        video_play_count.setText(Utils.intChange2Str(data.optInt("hits")));
        Glide.with(mContext).load(data.optString("picurl")).into(video_play_img);
        fabulous_num.setText(data.optString("zan", "0"));
        // Only the exact string "1" shows the selected icon; any other value, including a missing
        // field, shows unselected.
        fabulous.setImageResource("1".equals(data.optString("is_zan")) ? R.mipmap.ic_radiobutton_select : R.mipmap.ic_radiobutton_unselect);
        // With a null base URL the content loads as standalone HTML, so relative links in it have
        // nothing to resolve against.
        video_abstract.loadDataWithBaseURL(null, data.optString("content"), "text/html", "utf-8", null);
        List<String> tags = new ArrayList<>();
        JSONArray array = data.optJSONArray("labels");
        // The null check sits in the loop condition, so a missing or non-array labels field gives
        // an empty list and hides the label row.
        for (int i = 0; array != null && i < array.length(); i++) {
            tags.add(array.getString(i));
        }
        labels.setLabels(tags);
        labels_layout.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showRelevant(JSONArray relevant) throws JSONException {
        // Starting from an empty list means each response replaces, not appends to, the previous
        // related items.
        mRelevantAdapter.setNewData(new ArrayList<>());
        for (int i = 0; i < relevant.length(); i++) {
            JSONObject item = relevant.getJSONObject(i);
            String time = item.optString("posttime");
            // posttime keeps at most its first 10 characters: a 19-character value shows only its
            // leading 10, a shorter one stays whole.
            mRelevantAdapter.addData(new ThirdNode(3, item.optString("title"), item.optString("aid"),
                    item.optString("picurl"), Utils.intChange2Str(item.optInt("hits")),
                    time.length() > 10 ? time.substring(0, 10) : time));
        }
    }
}
