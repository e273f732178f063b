/*
 * Settings screen that routes each row tap to another screen, a web page, a logout request or a
 * version check. Most rows first test Utils.getUid(): a non-empty id counts as signed in, and an
 * empty one sends the user to LoginActivity instead. Logout posts the uid to the server. Only when
 * that succeeds does it clear local session data, broadcast the user-info action and close the
 * screen. The version row posts a request, and checkVersion reads the reply to choose a forced
 * update, an optional update or a toast. onResume re-reads the sign-in state so the phone label
 * and logout row match it whenever the screen returns to the front.
 */
package com.telvoto.ThinkingTrain.ui.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ActionEnum;
import com.telvoto.ThinkingTrain.ui.activities.about.AboutOwnActivity;
import com.telvoto.ThinkingTrain.ui.activities.about.Contact_usActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.HasPhoneNumActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.MyChangePassActivity;
import com.telvoto.ThinkingTrain.ui.activities.account.MyProfile;
import com.telvoto.ThinkingTrain.ui.activities.feedback.New_feedbackActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.SubmitDialog;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.SystemUtil;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.toast.UIToast;
import me.sunlight.sdk.common.widget.update.UpdateAppManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySettingActivity extends BaseActivity {
    @BindView(R.id.my_Personal)
    LinearLayout my_Personal;

    @BindView(R.id.my_password)
    LinearLayout my_password;

    @BindView(R.id.layout_user_privacy)
    LinearLayout layout_user_privacy;
    @BindView(R.id.layout_privacy_guide)
    LinearLayout layout_privacy_guide;
    @BindView(R.id.layout_privacy_setting)
    LinearLayout layout_privacy_setting;
    @BindView(R.id.layout_aboutown)
    LinearLayout layout_aboutown;
    @BindView(R.id.layout_checknew)
    LinearLayout layout_checknew;
    @BindView(R.id.layout_callkefu)
    LinearLayout layout_callkefu;
    @BindView(R.id.layout_yjfk)
    LinearLayout layout_yjfk;
    @BindView(R.id.my_phone)
    LinearLayout my_phone;



    /**
     * Filled from Utils.getPhone() in onResume while signed in, and blanked otherwise.
     */
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_system_version)
    TextView tv_system_version;

    @BindView(R.id.layout_zhzx)
    LinearLayout layout_zhzx;
    /**
     * Shown or hidden in onResume by sign-in state, so a signed-out user normally never sees the
     * logout row.
     */
    @BindView(R.id.layout_Logout)
    LinearLayout layout_Logout;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }
    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle("设置");
		// The left title-bar button just finishes this activity and returns to the previous
		// screen.
		getTitleBar().setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }

    /**
     * A single handler serves all twelve clickable rows, and each id listed in the annotation has
     * a case below. Utils.getUid() is dereferenced without a null check, so it must return a
     * string, empty when signed out.
     */
    @OnClick({R.id.layout_Logout, R.id.my_Personal,R.id.layout_user_privacy,R.id.layout_privacy_guide,R.id.layout_privacy_setting,R.id.layout_aboutown,
            R.id.layout_checknew,R.id.layout_callkefu,R.id.layout_yjfk,R.id.my_phone,R.id.my_password,R.id.layout_zhzx})
    public void onViewClicked(View view) {
        // Created for every tap, but only the profile and the two web-page cases put anything in
        // it.
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.layout_Logout:
                // Signed-in users get a confirmation dialog first; without a uid the tap opens
                // LoginActivity.
                if (Utils.getUid().length() > 0) {
                SubmitDialog dialog = new SubmitDialog(mContext, getString(R.string.label_setting_12));
                dialog.show();
                // The listener runs for any dialog button and only TYPE_CONFIRM sends the request.
                // The dialog is dismissed in both cases as soon as the request is queued, without
                // waiting for the reply.
                dialog.setOnItemClickListener(which->{
                    if( which == SubmitDialog.TYPE_CONFIRM){//确定
                try{
                    JSONObject body = new JSONObject();
                    body.put("uid", Utils.getUid());
                    body.put("act", "userQuit");
                    // The server picks the operation from the act field, and uid names the session
                    // to end.
                    OkGoUtils.post("https://yun.medplatform.example/admin.php/chinical/Case_api", body.toString(), new CommonStringCallback() {
                        @Override
                        protected void onSuccess(String data) {
                            // Local state is cleared only inside this callback, so if it does not
                            // run the user stays signed in on this device. The broadcast goes out
                            // before finish() so listening screens can refresh their user info.
                            unbindPush();
                            Utils.cleanUp();
                            Intent i = new Intent();
                            i.setAction(ActionEnum.ACTION_USER_INFOR.action);
                            mContext.sendBroadcast(i);
                            finish();

                        }
                    });
                    }catch (Exception e){
                        // Any exception while building or posting is only printed; no request goes
                        // out and the dialog still closes.
                        e.printStackTrace();
                    }

                }
                dialog.dismiss();
                });
            }else{
                runActivity(mContext, LoginActivity.class);
            }

                break;
            case R.id.my_Personal:
                if (Utils.getUid().length() > 0) {
                    bundle.putString("type", "1");
                    runActivity(mContext, MyProfile.class,bundle);
                }else{
                    runActivity(mContext, LoginActivity.class);
                }

                break;
            case R.id.layout_user_privacy:
                bundle.putString("title", getString(R.string.label_setting_14));
                // WebActivity gets the page title from a string resource and the page address
                // under the key aid.
                bundle.putString("aid", "https://www.medplatform.example/do/alonepage.php?id=99");
                WebActivity.runActivity(mContext, WebActivity.class, bundle);
                break;
            case R.id.layout_privacy_guide:
                bundle.putString("title", getString(R.string.label_setting_15));
                bundle.putString("aid", "https://www.medplatform.example/do/alonepage.php?id=98");
                WebActivity.runActivity(mContext, WebActivity.class, bundle);
                break;
            case R.id.layout_privacy_setting:
                runActivity(mContext, SettingPrvacyActivity.class);
                break;
            case R.id.layout_aboutown:
                runActivity(mContext, AboutOwnActivity.class);
                break;
            case R.id.layout_checknew:
                // Builds the getVersion request with type "1". A JSONException from put is only
                // printed, and the post still goes ahead with whatever fields were added.
                JSONObject newBody = new JSONObject();
                try {
                    newBody.put("act", "getVersion");
                    newBody.put("type","1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike logout, this uses the loading variant of the callback; the raw reply
                // string goes straight to checkVersion.
                OkGoUtils.post("https://yun.medplatform.example/admin.php/chinical/Case_api", newBody.toString(), new CommonStringLoadingCallback() {
                    @Override
                    protected void onSuccess(String data) {
                        //1.弹窗提示
                        //2.版本更新
                        checkVersion(data);
                    }
                });
                break;
            case R.id.layout_callkefu:
                runActivity(mContext, Contact_usActivity.class);
                break;
            case R.id.layout_yjfk:
                if (Utils.getUid().length() > 0) {
                    runActivity(mContext, New_feedbackActivity.class);
                }else{
                    runActivity(mContext, LoginActivity.class);
                }

                break;
            case R.id.my_phone:
                if (Utils.getUid().length() > 0) {
                    runActivity(mContext, HasPhoneNumActivity.class);
                }else{
                    runActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.layout_zhzx:
                // isEmpty() here is the same sign-in test as length() > 0 in the other cases, with
                // the branches swapped.
                if( Utils.getUid().isEmpty()){
                    runActivity(mContext, LoginActivity.class);
                }else{
                    runActivity(mContext, CancellationActivity.class);
                }

                break;
            case R.id.my_password:
                if (Utils.getUid().length() > 0) {
                    runActivity(mContext, MyChangePassActivity.class);
                }else{
                    runActivity(mContext, LoginActivity.class);
                }

                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Set once per creation, e.g. an installed version name of 2.1.3 shows as v2.1.3.
        tv_system_version.setText("v"+ SystemUtil.getVerName(mContext));

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so returning from LoginActivity updates the phone text and
        // the logout row without recreating the activity.
        if (Utils.getUid().length() > 0) {
            tv_phone.setText(Utils.getPhone());
            layout_Logout.setVisibility(View.VISIBLE);
        }else {
            tv_phone.setText("");
            layout_Logout.setVisibility(View.GONE);
        }
    }

    final void unbindPush() {
    }

    /**
     * Parses the getVersion reply and picks one of three outcomes from how the minimum and latest
     * versions compare with the installed one.
     */
    private void checkVersion(String data) {

        try {
            // getJSONObject, getString and getJSONArray throw JSONException when a key is missing
            // or has the wrong type. That is caught at the end and only printed, so the user then
            // sees neither an update dialog nor a toast.
            JSONObject jsonObject=new JSONObject(data);
            JSONObject datas=jsonObject.getJSONObject("data");
            String the_latest_version=datas.getString("the_latest_version");//最新版本号
            String mini_compatibility_version=datas.getString("mini_compatibility_version");//最低兼容版本
            JSONArray des=datas.getJSONArray("desc");//更新内容
            String  apkUrl=datas.getString("apkUrl");
            List<String> desStrings = new ArrayList<>();
            // Copies desc into a list in server order for the update dialog; an empty array gives
            // an empty list.
            for (int i = 0; i <des.length() ; i++) {
                desStrings.add(des.getString(i));
            }
            // Each version is compared with the current one part by part as numbers, e.g. "2.1.10"
            // is newer than "2.1.9" and "2.0.0" the same as "2.0"; the codes are the signs of those
            // comparisons, so the current version's own code is 0.
            String currentVersion = SystemUtil.getVerName(mContext);
            int newVCode = SystemUtil.compareVersion(the_latest_version, currentVersion);
            int minVCode = SystemUtil.compareVersion(mini_compatibility_version, currentVersion);
            // With the current code fixed at 0, the tests below reduce to minVCode > 0 and
            // newVCode > 0. For example, current 2.1.5, minimum 2.1.0 and latest 2.1.3 give -1 and
            // -1, so only the toast is shown.
            int currentVCode = 0;
            // The minimum check comes first. A version below both limits therefore gets the forced
            // update, not the optional one. For example, current 2.0.0, minimum 2.1.0 and latest
            // 2.1.3 forces the update.
            if (currentVCode < minVCode){
                // Each outcome builds a fresh UpdateAppManager for the download address and passes
                // it the change list and the latest version name.
                new UpdateAppManager(mContext,apkUrl).mustUpdate(desStrings, the_latest_version);
            }else if (currentVCode< newVCode){
                new UpdateAppManager(mContext,apkUrl).freeUpdate(desStrings, the_latest_version);
            }else{
                UIToast.showMessage("已经是最新版本～");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
