/*
 * Shows the logged-in user's name, phone and round portrait, or a login prompt, and routes taps to
 * the user's own screens. showUser draws from stored user fields, and refresh adds a server
 * request that stores a new portrait URL and redraws it. refresh runs at setup and on each
 * ACTION_USER_INFOR broadcast, showUser on every resume, and initData opens a one-time guide
 * tracked by a stored flag.
 */
package com.telvoto.ThinkingTrain.ui.fragments.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ActionEnum;
import com.telvoto.ThinkingTrain.ui.activities.about.GuidePageActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.MyProfile;
import com.telvoto.ThinkingTrain.ui.activities.message.NewMessageActivity;
import com.telvoto.ThinkingTrain.ui.activities.mine.PortraitGalleryActivity;
import com.telvoto.ThinkingTrain.ui.activities.notes.MyNotesActivity;
import com.telvoto.ThinkingTrain.ui.activities.question.MyAskListActivity;
import com.telvoto.ThinkingTrain.ui.activities.setting.MySettingActivity;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.util.RxSPUtils;
import me.sunlight.sdk.common.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mine page: the stored user and the entries to the user's screens. Entries other than settings
 * open login while logged out. ACTION_USER_INFOR refreshes the user; each resume shows the stored
 * user again.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Preference key for the flag that the guide has been shown; it reads false when never set,
     * which marks the first visit.
     */
    private static final String KEY_ENTER_MINE = "hasEnterMinePage";

    private ImageView iv_portrait;
    private TextView tv_name;
    private TextView tv_phone;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        iv_portrait = root.findViewById(R.id.iv_portrait);
        tv_name = root.findViewById(R.id.tv_name);
        tv_phone = root.findViewById(R.id.tv_phone);
        // All six views share onClick, which tells them apart by id.
        int[] ids = {R.id.iv_portrait, R.id.tv_name, R.id.layout_notes, R.id.layout_ask, R.id.layout_message, R.id.layout_setting};
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(this);
        }
        // The base fragment's registerReceiver takes the receiver with the action string; every
        // broadcast reloads the user and portrait.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        }, ActionEnum.ACTION_USER_INFOR.action);
        // Draws the current state at once rather than waiting for a broadcast.
        refresh();
    }

    @Override
    protected void initData() {
        super.initData();
        // The page's guide shows once, the first time the page is opened.
        if (!RxSPUtils.getBoolean(mContext, KEY_ENTER_MINE)) {
            Bundle bundle = new Bundle();
            bundle.putInt(GuidePageActivity.FROM_KEY, GuidePageActivity.FROM_MINE);
            GuidePageActivity.runActivity(mContext, GuidePageActivity.class, bundle);
            // The flag is written right after launching the guide, so later page loads skip it
            // even if the guide is left early.
            RxSPUtils.putBoolean(mContext, KEY_ENTER_MINE, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen may change the stored user without ACTION_USER_INFOR (MyProfile saves the name).
        showUser();
    }

    private void refresh() {
        // Text comes from storage right away; the portrait is fetched only when a uid exists,
        // since the request needs it.
        showUser();
        if (!TextUtils.isEmpty(Utils.getUid())) {
            loadIcon();
        }
    }

    private void showUser() {
        boolean login = !TextUtils.isEmpty(Utils.getUid());
        // The real name wins; an empty one falls back to the account name.
        String name = TextUtils.isEmpty(Utils.getReal_name()) ? Utils.getAccount() : Utils.getReal_name();
        // Logged out, the name slot becomes the login prompt and the phone is cleared.
        tv_name.setText(login ? name : "点击登录");
        tv_phone.setText(login ? Utils.getPhone() : "");
        showIcon(login);
    }

    private void showIcon(boolean login) {
        // A null model when logged out and any load failure both end on the default portrait,
        // because placeholder and error use the same image; circleCrop rounds it.
        Glide.with(this).load(login ? Utils.getUser_icon() : null)
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_default_man).error(R.mipmap.ic_default_man))
                .into(iv_portrait);
    }

    /**
     * The portrait's URL comes from getUserDate (the act Urls names for the user's data) and is kept
     * as user_icon, which the portrait screen shows and saves.
     */
    private void loadIcon() {
        JSONObject body = new JSONObject();
        try {
            body.put("act", "getUserDate");
            body.put("uid", Utils.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://yun.medplatform.example/admin.php/chinical/Case_api", body.toString(), new CommonStringCallback() {
            @Override
            protected void onSuccess(String data) {
                try {
                    // If the reply does not parse, the stored icon stays as it was and the old
                    // portrait is shown again below.
                    Utils.saveUser_icon(new JSONObject(data).getJSONObject("data").optString("icon"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply may arrive after the fragment is detached or the user has logged out;
                // the check keeps it from drawing into a gone fragment or showing a portrait on a
                // logged-out page.
                if (isAdded() && !TextUtils.isEmpty(Utils.getUid())) {
                    showIcon(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Settings stays reachable while logged out; every other entry opens login and stops here.
        if (v.getId() != R.id.layout_setting && TextUtils.isEmpty(Utils.getUid())) {
            BaseActivity.runActivity(mContext, LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_portrait:
                // The portrait screen gets the stored URL, which may be empty before loadIcon has
                // stored one.
                bundle.putString(PortraitGalleryActivity.PATH_KEY, Utils.getUser_icon());
                PortraitGalleryActivity.runActivity(mContext, bundle);
                break;
            case R.id.tv_name:
                // "1" opens the profile for viewing and editing.
                bundle.putString("type", "1");
                BaseActivity.runActivity(mContext, MyProfile.class, bundle);
                break;
            case R.id.layout_notes:
                BaseActivity.runActivity(mContext, MyNotesActivity.class);
                break;
            case R.id.layout_ask:
                BaseActivity.runActivity(mContext, MyAskListActivity.class);
                break;
            case R.id.layout_message:
                BaseActivity.runActivity(mContext, NewMessageActivity.class);
                break;
            case R.id.layout_setting:
                BaseActivity.runActivity(mContext, MySettingActivity.class);
                break;
        }
    }
}
