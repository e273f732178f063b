/*
 * A base screen that builds a vertical root with a title bar above the inflated layout, registers
 * itself in RxActivityUtils for its lifetime, and offers a loading spinner and static helpers to
 * start screens. Subclasses override the hooks to supply a layout id, read extras and set up
 * views. The title bar exists only after the int setContentView has run, so getTitleBar returns
 * null for screens without a layout id. The loading dialog is created lazily once, reused, and
 * dismissed in onDestroy.
 */
package me.sunlight.sdk.common.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import me.sunlight.sdk.common.widget.titlebar.CommonTitleBar;

/**
 * Base screen. onCreate runs initWidows, initArgs (the launch extras, never null; false finishes
 * the screen), setContentView(getContentLayoutId()) when the id is not 0, ButterKnife binding,
 * initBefore, initWidget and initData, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;
    private CommonTitleBar mTitleBar;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered before initArgs, so a screen finished for bad arguments stays in the stack
        // until onDestroy removes it.
        RxActivityUtils.addActivity(this);
        initWidows();
        Bundle extras = getIntent().getExtras();
        // Returning early skips layout, binding and every later hook; onDestroy still runs after
        // finish.
        if (!initArgs(extras != null ? extras : new Bundle())) {
            finish();
            return;
        }
        int layoutId = getContentLayoutId();
        if (layoutId != 0) {
            // Goes through the int overload, which PresenterActivity hooks.
            setContentView(layoutId);
        }
        // Runs after setContentView so that the views it looks up already exist.
        ButterKnife.bind(this);
        initBefore();
        initWidget();
        initData();
    }

    /**
     * Puts the layout below the screen's title bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Each call builds a fresh root and title bar and replaces any earlier mTitleBar.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new CommonTitleBar(this);
        // The bar's left button behaves like the back key.
        mTitleBar.setLeftClickListener(v -> onBackPressed());
        root.addView(mTitleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        // A height of 0 with weight 1 makes the content fill whatever height the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // attachToRoot true adds the layout into the frame with its own layout params.
        getLayoutInflater().inflate(layoutResID, content, true);
        // Calls the superclass so the wrapper is not wrapped a second time.
        super.setContentView(root);
    }

    /**
     * 0 means no layout: onCreate skips setContentView, so no title bar is created.
     */
    protected int getContentLayoutId() {
        return 0;
    }

    /**
     * Window set-up, before the content exists.
     */
    protected void initWidows() {
    }

    protected boolean initArgs(Bundle bundle) {
        return true;
    }

    protected void initBefore() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    public CommonTitleBar getTitleBar() {
        return mTitleBar;
    }

    public void hideTitleBar() {
        // mTitleBar is null when no layout was set.
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Safe from any thread; ignored once the screen is finishing.
     */
    public void showLoadingDialog(boolean cancelable) {
        runOnUiThread(() -> {
            // Checked on the UI thread because the screen may close between posting this and
            // running it.
            if (isFinishing() || isDestroyed()) return;
            // Built once and reused; later calls only update whether it can be cancelled.
            if (mLoadingDialog == null) {
                mLoadingDialog = new Dialog(this);
                mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A bare spinner is the whole content.
                mLoadingDialog.setContentView(new ProgressBar(this));
                Window window = mLoadingDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            // Repeated calls while it is showing do not stack dialogs.
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        });
    }

    /**
     * Safe from any thread (CommonStringLoadingCallback calls it on the network thread).
     */
    public void hideLoadingDialog() {
        runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog is not left attached to the closing window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Removed before super so that currentActivity stops returning this screen.
        RxActivityUtils.removeActivity(this);
        super.onDestroy();
    }

    /**
     * The top live BaseActivity, or null when none is alive.
     */
    public static BaseActivity getCurrentActivity() {
        return RxActivityUtils.currentActivity();
    }

    public static void runActivity(Context context, Class<?> cls) {
        runActivity(context, cls, null);
    }

    public static void runActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A non-activity context, such as the application, has no task to start in, so NEW_TASK is
        // needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
