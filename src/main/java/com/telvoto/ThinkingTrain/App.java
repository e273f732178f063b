/*
 * Application subclass that sets up global behavior. A static block registers global
 * SmartRefreshLayout header and footer creators. onCreate starts Bugly crash reporting and
 * registers lifecycle callbacks that pass each created Activity to PushUtils. showAccountView
 * extends the base behavior by clearing Utils state and opening LoginActivity.
 */
package com.telvoto.ThinkingTrain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telvoto.ThinkingTrain.push.pushUtil.PushUtils;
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
        // The static initializer runs once when the class loads, before onCreate, so the creators
        // are in place before any screen inflates a SmartRefreshLayout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            //设置全局的Header构建器
            layout.setPrimaryColorsId(R.color.app_colorMainBlack, android.R.color.white);//全局设置主题颜色
            // Translate makes the header move with the content while pulling, and the footer below
            // uses the same style.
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
        // Crash reporting starts before the lifecycle callbacks are registered, so errors in later
        // setup are captured. The false argument turns Bugly debug mode off.
        initBugly();
        // Counts the screens opened after a push (trackAppNoticeDepth); nothing else calls pushNewActivity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { PushUtils.getInstance().pushNewActivity(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    @Override
    protected void showAccountView(Context context) {
        // The base behavior runs first, then the shared Utils state is cleared, and only then does
        // the login screen open.
        super.showAccountView(context);
        Utils.cleanUp();
        LoginActivity.runActivity(context, LoginActivity.class);
    }

    private void initBugly(){
        CrashReport.initCrashReport(getApplicationContext(),"YOUR_BUGLY_APP_ID",false);
    }
}
