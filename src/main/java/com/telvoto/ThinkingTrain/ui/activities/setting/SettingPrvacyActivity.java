/*
 * Privacy settings screen. Four permission rows send the user to system settings through
 * JumpPermissionManagement.GoToSetting. Four rule texts open WebBridgeActivity with a title and a
 * page address. The layout and title come through the BaseActivity hooks, and the remaining hooks
 * only call their super versions.
 */
package com.telvoto.ThinkingTrain.ui.activities.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.util.JumpPermissionManagement;

public class SettingPrvacyActivity extends BaseActivity {


    @BindView(R.id.tv_status1)
    TextView tvStatus1;
    @BindView(R.id.tv_status2)
    TextView tvStatus2;
    @BindView(R.id.tv_status3)
    TextView tvStatus3;

    @BindView(R.id.tv_guize1)
    TextView tvGuize1;
    @BindView(R.id.tv_guize2)
    TextView tvGuize2;
    @BindView(R.id.tv_guize3)
    TextView tvGuize3;
    @BindView(R.id.tv_guize4)
    TextView tvGuize4;
    @BindView(R.id.rl_carmer)
    RelativeLayout rlCarmer;
    @BindView(R.id.rl_file)
    RelativeLayout rlFile;
    @BindView(R.id.rl_position)
    RelativeLayout rlPosition;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }
    @Override
    protected void initBefore() {
        super.initBefore();
        // The same string also titles the first two rule pages; the left title-bar button closes
        // the screen.
        getTitleBar().setTitle(R.string.label_setting_9);
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting_prvacy;
    }
    @Override
    protected void initData() {
        super.initData();


    }

    /**
     * All eight annotated ids have a case. The four permission rows make the identical call with
     * this activity, so which row was tapped does not change where the user lands.
     */
    @OnClick({R.id.rl_phone, R.id.rl_carmer, R.id.rl_file, R.id.rl_position,
            R.id.tv_guize1, R.id.tv_guize2, R.id.tv_guize3, R.id.tv_guize4})
    public void onViewClicked(View view) {
        // Only the rule-text cases fill this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_position:
                JumpPermissionManagement.GoToSetting(this);
                break;
            case R.id.rl_carmer:
                JumpPermissionManagement.GoToSetting(this);
                break;
            case R.id.rl_file:
                JumpPermissionManagement.GoToSetting(this);
                break;
            case R.id.rl_phone:
                JumpPermissionManagement.GoToSetting(this);
                break;
            case R.id.tv_guize1:
                // Title and address go under DELIVERY_TITLE_KEY and URL_DELIVERY_KEY, unlike the
                // title and aid keys MySettingActivity passes to WebActivity. The four pages
                // differ only in the tag query value. Those values do not follow text order: texts
                // 1 to 4 send tags 1, 3, 5 and 4.
                bundle.putString("DELIVERY_TITLE_KEY", getString(R.string.label_setting_9));
                bundle.putString("URL_DELIVERY_KEY", "https://yun.medplatform.example/admin.php/chinical/Case_score/privacySet?tag=1");
                WebBridgeActivity.runActivity(mContext, WebBridgeActivity.class, bundle);
                break;
            case R.id.tv_guize2:
                bundle.putString("DELIVERY_TITLE_KEY", getString(R.string.label_setting_9));
                bundle.putString("URL_DELIVERY_KEY", "https://yun.medplatform.example/admin.php/chinical/Case_score/privacySet?tag=3");
                WebBridgeActivity.runActivity(mContext, WebBridgeActivity.class, bundle);
                break;
            case R.id.tv_guize3:
                // The last two pages take their titles from their own strings rather than from the
                // screen title.
                bundle.putString("DELIVERY_TITLE_KEY", getString(R.string.label_prvacy_8));
                bundle.putString("URL_DELIVERY_KEY", "https://yun.medplatform.example/admin.php/chinical/Case_score/privacySet?tag=5");
                WebBridgeActivity.runActivity(mContext, WebBridgeActivity.class, bundle);
                break;
            case R.id.tv_guize4:
                bundle.putString("DELIVERY_TITLE_KEY", getString(R.string.label_prvacy_10));
                bundle.putString("URL_DELIVERY_KEY", "https://yun.medplatform.example/admin.php/chinical/Case_score/privacySet?tag=4");
                WebBridgeActivity.runActivity(mContext, WebBridgeActivity.class, bundle);
                break;
        }
    }


}
