/*
 * Shows the about screen: the installed app version, an intro text and an intro video fetched from
 * the server, plus links to rate the app in a store, to the ICP filing page and to the official
 * site. initBefore sets up the title bar, the version label and the click handlers. initData posts
 * act "getUsinfo" and, on success, fills the text and prepares the video player with the returned
 * URL. Playback starts only when the play image is tapped. onStop releases the shared
 * NiceVideoPlayerManager player, and onBackPressed offers the back press to that manager first.
 */
package com.telvoto.ThinkingTrain.ui.activities.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.api.Urls;
import com.telvoto.ThinkingTrain.ui.activities.web.WebActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutOwnActivity extends BaseActivity {
    /**
     * These fields are filled by AboutOwnActivity_ViewBinding from the views in the layout.
     */
    @BindView(R.id.edition)
    TextView edition;
    @BindView(R.id.scoring)
    LinearLayout scoring;
    @BindView(R.id.ccmtv_web)
    LinearLayout ccmtv_web;
    @BindView(R.id.context_view)
    TextView context_view;
    @BindView(R.id.nicevideoplayer)
    NiceVideoPlayer mNiceVideoPlayer;
    @BindView(R.id.play_img)
    ImageView play_img;
    @BindView(R.id.video_img)
    ImageView video_img;

    @BindView(R.id.icp_record)
    TextView icp_record;

    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_setting_6);
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stays empty if the package lookup fails, so the label is then shown without a version.
        String versionName = "";
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }
        edition.setText(mContext.getResources().getString(R.string.label_about_own_1) + versionName);

        // Playback needs initNiceVideo to have run from initData's success callback. The cover and
        // play images are hidden once it starts.
        play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nicevideoStart();
                video_img.setVisibility(View.GONE);
                play_img.setVisibility(View.GONE);

            }
        });

        scoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market URI asks a store app to open this package's page. With no app to
                    // handle it, startActivity throws, and a toast is shown instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    UIToast.showMessage(R.string.label_about_own_4);
                    e.printStackTrace();
                }
            }
        });

        icp_record.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // WebActivity receives the page address under "aid" and the screen title under
            // "title"; the official-site link below uses the same keys.
            bundle.putString("aid", "https://beian.miit.gov.cn");
            bundle.putString("title", "ICP备案");
            runActivity(mContext, WebActivity.class, bundle);
        });
        ccmtv_web.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("aid", Urls.ccmtvUrl);
            bundle.putString("title", "官网");
            runActivity(mContext, WebActivity.class, bundle);
        });

    }


    @Override
    protected void initWidget() {
        super.initWidget();

    }

    @Override
    protected void initData() {
        super.initData();

        JSONObject object = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever the
        // body holds.
        try {
            object.put("act", "getUsinfo");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtils.post("https://cloud.app.example/admin.php/chinical/Case_api", object.toString(), new CommonStringCallback() {

            @Override
            protected void onSuccess(String string) {
                // Expects data.info and data.video. Bad JSON or a missing key is printed, and it
                // leaves the text and the player unset.
                try {
                    JSONObject object1 = new JSONObject(string);
                    JSONObject data = object1.getJSONObject("data");
                    context_view.setText(data.getString("info"));
                    initNiceVideo(data.getString("video"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player manager is shared, so its player is released whenever this screen stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it handled the press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * 初始化视频
     */
    public void initNiceVideo(String url) {
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        // Prepares the player for the URL from the server without starting it; a new controller
        // supplies the on-screen title.
        mNiceVideoPlayer.setUp(url,null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(getString(R.string.label_about_own_5));
        mNiceVideoPlayer.setController(controller);
    }

    public void nicevideoStart() {
        mNiceVideoPlayer.start();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_aboutown;
    }

}
