package com.telvoto.ThinkingTrain;

import android.content.Context;

import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import me.sunlight.sdk.common.app.BaseApplication;
import me.sunlight.sdk.common.util.Utils;

public class App  extends BaseApplication {

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            //设置全局的Header构建器
            layout.setPrimaryColorsId(R.color.app_colorMainBlack, android.R.color.white);//全局设置主题颜色
            return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> {
            //设置全局的Footer构建器
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Footer
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initBug();
    }

    @Override
    protected void showAccountView(Context context) {
        // The order matters: the base handling runs first, then Utils.cleanUp, and only then does
        // the login screen open.
        super.showAccountView(context);
        Utils.cleanUp();
        LoginActivity.runActivity(context, LoginActivity.class);
    }

    private void initBug(){
        // The third argument turns Bugly debug mode off. This is called from onCreate after
        // super.onCreate().
        CrashReport.initCrashReport(getApplicationContext(),"YOUR_BUGLY_APP_ID",false);
    }
}
