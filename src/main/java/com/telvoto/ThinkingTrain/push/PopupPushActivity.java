/*
 * Shows a full-screen popup screen for push messages opened from the system notification tray.
 * When a notice is opened, its extension map is converted into a PushResponse, stored on the
 * shared PushUtils instance, and PushUtils is then asked to navigate from this activity.
 */
package com.telvoto.ThinkingTrain.push;

import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.push.pushUtil.PushUtils;
import com.telvoto.baselibrary.utils.pushUtil.PushResponse;
import com.xiao.nicevideoplayer.LogUtil;

import java.util.Map;

/**
 * 系统消息弹窗
 */
public class PopupPushActivity extends AndroidPopupActivity {

    static final String TAG = "PopupPushActivity";

    /**
     * One Gson instance serves both halves of the map-to-object conversion below.
     */
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_popup_push);

    }



    /**
     * 系统通知被打开时的回调
     * @param title 通知标题
     * @param content 通知内容
     * @param extMap 通知的扩展字段
     */
    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extMap) {
        LogUtil.d("OnMiPushSysNoticeOpened, title: " + title + ", content: " + content + ", extMap: "
                + extMap);
        //点击消息 后跳转至指定界面
        try {
            // Round-trips the map through JSON so each key fills the PushResponse field Gson
            // matches to that name; keys with no matching field are ignored.
            PushResponse pushResponse=gson.fromJson(gson.toJson(extMap) , PushResponse.class);
            // The response is stored on the singleton before the navigation call, which receives
            // only this activity.
            PushUtils.getInstance().setPushResponse(pushResponse);
            PushUtils.getInstance().pushOfflineActivity(this);

        }catch (Exception e){
            // Any failure in conversion or navigation is printed and not rethrown, so the callback
            // still returns normally.
            e.printStackTrace();
        }
    }
}
