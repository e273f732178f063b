/*
 * Holds one shared record of the push notification payload and turns it into navigation and
 * tracking. setPushResponse stores the payload, then pushOfflineActivity or pushOnlineActivity
 * asks pushJumpActivity for an ARouter postcard and opens it. Once a screen has been opened that
 * way, each activity passed to pushNewActivity adds its simple name to a comma list and raises
 * pushNumber. trackAppNoticeDepth posts that chain as JSON: type "1" at depth 1, and type "2" at
 * depth 5 or when the payload is replaced at a depth above 1.
 */
package com.telvoto.ThinkingTrain.push.pushUtil;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.baselibrary.utils.pushUtil.PushResponse;
import com.lzy.okgo.model.Response;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance, so every caller reads and changes the same fields.
 */
public class PushUtils {

    /**
     * Set to 0 when the target opens in a running process, and to 2 when pushOfflineActivity finds
     * no current activity and routes through the launch screen.
     */
    public int pushType = 0;

    private PushResponse pushResponse;

    /**
     * Set only after a postcard has actually been navigated. It gates depth counting in
     * pushNewActivity and is cleared whenever the payload is replaced.
     */
    private boolean isPushOpen = false;

    /**
     * 操作链路深度
     */
    private int pushNumber;

    /**
     * Comma-terminated list of activity simple names in the current chain, for example "A,B,".
     * trackAppNoticeDepth strips the last comma before sending it.
     */
    private final StringBuilder stringBuilder = new StringBuilder();

    public static PushUtils getInstance() {
        return PushUtilsHolder.pushUtils;
    }

    /**
     * Does nothing when no payload is stored, and in that case the passed activity is not finished
     * either.
     */
    public void pushOfflineActivity(Activity activity) {
        if (getPushResponse() != null) {
            // With no current activity, the process is taken to have been killed, so the app is
            // restarted through its launch route instead of opening the target directly.
            if (BaseActivity.getCurrentActivity() == null) {
                pushType = 2;
                //后台进程被杀死
                ARouter.getInstance()
                        .build("/app/LunchActivity")
                        .navigation(activity);

            } else {
                pushOnlineActivity(activity);
            }
            // Runs in both branches, after navigation has been started from this activity.
            activity.finish();
        }
    }

    public void pushOnClick() {

    }

    public void pushOnlineActivity(Context context) {
        if (getPushResponse() != null) {
            //后台进程没有被杀死
            pushType = 0;
            Postcard postcard = this.pushJumpActivity(getPushResponse());
            // A null postcard opens nothing and leaves isPushOpen false, so no depth is counted
            // for this payload.
            if (postcard != null) {
                postcard.navigation(context);
                isPushOpen = true;
            }
        }
    }

    /**
     * Maps the payload to a route. For push_type "1", app_mark_key picks task details or the
     * message list, and any other key gives null. Type "2" opens the web bridge with the payload
     * URL. Any other value, including null, falls back to the message list.
     */
    public Postcard pushJumpActivity(PushResponse pushResponse) {
        Postcard postcard;
        String push_type = pushResponse.getPush_type();
        if ("1".equals(push_type)) {
            // Depth restarts here only for push_type "1"; the other types keep whatever pushNumber
            // holds.
            pushNumber = 0;
            String app_mark_key = pushResponse.getApp_mark_key();

            if ("task_detail".equals(app_mark_key)) {
                // Only the exam id is filled in; the other five CaseModel arguments are empty
                // strings.
                CaseModel caseModel = new CaseModel(pushResponse.getExam_id(), "", "", "", "", "");
                postcard = ARouter.getInstance()
                        .build("/app/TaskIntroductionActivity")
                        .withSerializable("DELIVERY_KEY", caseModel);
            } else if ("message_list".equals(app_mark_key)) {
                postcard = ARouter.getInstance().build("/app/NewMessageActivity");
            } else {
                postcard = null;
            }
        } else if ("2".equals(push_type)) {

            postcard = ARouter.getInstance()
                    .build("/app/WebBridgeActivity")
                    .withString("URL_DELIVERY_KEY", pushResponse.getUrl());
        } else {
            postcard = ARouter.getInstance().build("/app/NewMessageActivity");
        }

        return postcard;
    }

    public void pushNewActivity(Activity activity) {
        if (getPushResponse() == null) {
            return;
        }
        // Counts only while a push-opened screen is active.
        if (isPushOpen) {
            pushNumber++;
            stringBuilder.append(activity.getClass().getSimpleName());
            stringBuilder.append(",");
            // At the fifth activity the whole chain is reported as "2" and the payload is dropped.
            // pushNumber is zeroed first, so setPushResponse(null) sees depth 0 and does not
            // report a second time.
            if (pushNumber >= 5) {
                trackAppNoticeDepth("2");
                pushNumber = 0;
                stringBuilder.replace(0, stringBuilder.length(), "");
                setPushResponse(null);
                return;
            }
            // Depth 1 reports once, with a single name, for example track_deep_str
            // "DetailActivity".
            if (pushNumber == 1) {
                trackAppNoticeDepth("1");
            }
        }
    }

    private void trackAppNoticeDepth(String feedback_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            String substring = "";
            String s = stringBuilder.toString();
            // Drops the trailing comma: "A,B," becomes "A,B". An empty chain sends an empty
            // string.
            if (s.length() > 0) {
                substring = s.substring(0, s.length() - 1);
            }
            jsonObject.put("act", "trackAppNoticeDepth");
            jsonObject.put("uid", Utils.getUid());
            jsonObject.put("track_deep_str", substring);
            jsonObject.put("track_deep", pushNumber);
            jsonObject.put("feedback_type", feedback_type);
            // In setPushResponse the field is assigned after this report, so this carries the
            // push_id of the payload whose chain is reported.
            jsonObject.put("push_id", getPushResponse().getPush_id());
            // The reply is ignored on both success and error.
            OkGoUtils.post("https://www.app.example/tp/Home/AppApi/index", jsonObject.toString(), new CommonStringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                protected void onSuccess(String s) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PushResponse getPushResponse() {
        return pushResponse;
    }

    public int getPushType() {
        return pushType;
    }

    /**
     * Replacing the payload resets isPushOpen. A previous chain deeper than 1 is reported as "2"
     * under the previous payload before the names are cleared, and pushNumber then restarts at 0.
     */
    public void setPushResponse(PushResponse pushResponse) {
        isPushOpen = false;

        if (pushNumber > 1) {
            trackAppNoticeDepth("2");
            pushNumber = 0;
            stringBuilder.replace(0, stringBuilder.length(), "");
        } else {
            stringBuilder.replace(0, stringBuilder.length(), "");
        }
        this.pushResponse = pushResponse;

    }

    public int getPushNumber() {
        return pushNumber;
    }

    public void setPushNumber(int pushNumber) {
        this.pushNumber = pushNumber;
    }

    /**
     * The holder's static field is initialized by the JVM when getInstance first touches the
     * class, which makes creation lazy.
     */
    private static final class PushUtilsHolder {
        static final PushUtils pushUtils = new PushUtils();
    }

}
