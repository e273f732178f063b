/*
 * Runs two posts to the same case endpoint, told apart by the act field. initData loads the
 * instructions when the page opens, and a failed parse only logs, so the text view stays as laid
 * out. The cancel button shows a SubmitDialog, and only its confirm type runs logOff. Nothing
 * local changes until the logOff request succeeds. After that the user data is cleared, the
 * user-info broadcast is sent, the login page opens and this page finishes.
 */
package com.telvoto.ThinkingTrain.ui.activities.setting;

import android.content.Intent;
import android.widget.TextView;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ActionEnum;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.SubmitDialog;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account cancellation: shows the server's notes (getLogoutInstructions, data.content); after a
 * confirmation the account is closed with logOff, the stored user is cleared and login opens.
 */
public class CancellationActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle("账号注销");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.btn_cancellation).setOnClickListener(v -> {
            // A new dialog is built for each tap, so no state carries over from an earlier dialog.
            SubmitDialog dialog = new SubmitDialog(mContext, "注销后账号信息将无法恢复，确认要注销吗？");
            dialog.setConfirmText("确认注销");
            dialog.show();
            dialog.setOnItemClickListener(type -> {
                // The dialog closes for every button, but only confirm goes on to logOff.
                dialog.dismiss();
                if (type == SubmitDialog.TYPE_CONFIRM) {
                    logOff();
                }
            });
        });
    }

    @Override
    protected void initData() {
        super.initData();
        JSONObject body = new JSONObject();
        try {
            // act selects the server action; this request carries no uid.
            body.put("act", "getLogoutInstructions");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://yun.medplatform.example/admin.php/chinical/Case_api", body.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String data) {
                try {
                    ((TextView) findViewById(R.id.tv_instructions)).setText(new JSONObject(data).getJSONObject("data").getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void logOff() {
        JSONObject body = new JSONObject();
        try {
            body.put("act", "logOff");
            // The request names the account by the stored uid from Utils.getUid.
            body.put("uid", Utils.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://yun.medplatform.example/admin.php/chinical/Case_api", body.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String data) {
                // Cleared before the broadcast so receivers read the logged-out state.
                Utils.cleanUp();
                Intent intent = new Intent();
                intent.setAction(ActionEnum.ACTION_USER_INFOR.action);
                mContext.sendBroadcast(intent);
                runActivity(mContext, LoginActivity.class);
                // Finishing removes this page, so going back from login does not return to it.
                finish();
            }
        });
    }
}
