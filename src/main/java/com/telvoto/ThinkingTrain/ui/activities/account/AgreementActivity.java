/*
 * Shows the agreement screen. It sets the title bar, makes the back control close the screen, and
 * fills the agreement view with text read from a bundled raw resource.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.util.Utils;

public class AgreementActivity extends BaseActivity {



    @BindView(R.id.agreement)
    TextView agreement;
    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();

        getTitleBar().setTitle(R.string.label_login_17);
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The whole raw resource is read through Utils.getString into one string on the calling
        // thread during initBefore. The agreement view must already be bound here, because setText
        // is called on it directly.
        String s = Utils.getString(getResources().openRawResource(R.raw.xieyi));

        agreement.setText(s);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_agreement;
    }

}
