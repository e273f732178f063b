/*
 * OkGo string callback that wraps a request with the current activity's loading dialog and decodes
 * a body that is Base64-encoded twice. The dialog is shown when the callback is constructed and
 * hidden in convertResponse or onError. convertResponse judges success from the body's code and
 * throws otherwise, which moves the failure to onError; there the decoded JSON arrives as the
 * exception message, and its msg is shown as a toast. onSuccess decodes the body again and hands
 * the plain JSON to subclasses.
 */
package me.sunlight.sdk.common.network.callback;

import android.accounts.NetworkErrorException;
import android.content.Intent;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

import java.net.ConnectException;

import me.sunlight.sdk.common.R;
import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.app.BaseApplication;
import me.sunlight.sdk.common.app.RxActivityUtils;
import me.sunlight.sdk.common.network.api.ErrorEnum;
import me.sunlight.sdk.common.util.Base64utils;
import me.sunlight.sdk.common.util.LogUtil;
import me.sunlight.sdk.common.widget.toast.UIToast;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonStringLoadingCallback extends AbsCallback<String> {

    /**
     * This gates only the toast of the server's msg; network and connection failures are shown as
     * toasts regardless.
     */
    private boolean isShowToast = true;
    private boolean isShowLoading = true;
    private StringConvert convert = new StringConvert();

    public CommonStringLoadingCallback() {
        this(true);
    }

    public CommonStringLoadingCallback(boolean isShowToast) {
        this(isShowToast, true);
    }

    /**
     * With isShowLoading false the loading dialog is neither shown nor hidden (CommonStringCallback).
     */
    protected CommonStringLoadingCallback(boolean isShowToast, boolean isShowLoading) {
        this.isShowToast = isShowToast;
        this.isShowLoading = isShowLoading;

        // The dialog appears as soon as the callback is created. Any failure here is only logged,
        // so the request still proceeds.
        try {
            BaseActivity mActivity = RxActivityUtils.currentActivity();
            if (isShowLoading && mActivity != null) {
                mActivity.showLoadingDialog(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String convertResponse(Response response) throws Throwable {

        try {
            BaseActivity mActivity = RxActivityUtils.currentActivity();
            if (isShowLoading && mActivity != null) {
                mActivity.hideLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String s = convert.convertResponse(response);
        // The whole body is already read into s, so the response can be closed before decoding.
        response.close();
        // 响应体经过两次Base64编码
        String ss = Base64utils.getFromBase64(Base64utils.getFromBase64(s));
        JSONObject jsonObject = new JSONObject(ss);
        LogUtil.e("接口数据下行",ss);
        // If neither "code" nor "status" exists, getInt throws JSONException, which also ends in
        // onError.
        int code;
        if (!jsonObject.has("code")){
            code = jsonObject.getInt("status");
        }else{
            code = jsonObject.getInt("code");
        }

        if (code == ErrorEnum.SUCCESS.getCode() || code == 200) {
            // The still-encoded body is returned, which is why onSuccess decodes it again.
            return s;
        } else {
            //http请求错误，异常回调
            throw new IllegalStateException(ss);
        }
    }

    /**
     * 接口异常，弹出信息
     */
    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        try {
            // The dialog is hidden here too because, on network failures, convertResponse never
            // runs.
            BaseActivity mActivity = RxActivityUtils.currentActivity();
            if (isShowLoading && mActivity != null) {
                mActivity.hideLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response.getException() instanceof NetworkErrorException) {
            UIToast.showMessage(R.string.api_error_network_exception);
        } else if (response.getException() instanceof ConnectException) {
            UIToast.showMessage(R.string.api_error_server_exception);
        } else if (isShowToast) {
            try {
                if (response.getException() != null
                        && response.getException().getMessage() != null) {
                    String s = response.getException().getMessage();
                    // A message that is not JSON, such as one from another exception, or JSON
                    // without msg throws JSONException and falls back to the generic server error
                    // toast.
                    JSONObject jsonObject = new JSONObject(s);
                    UIToast.showMessage(jsonObject.getString("msg"));

                    // Needing a login is announced app-wide through a broadcast. The code is read
                    // as convertResponse reads it: "code", else "status".
                    if (jsonObject.getInt(jsonObject.has("code") ? "code" : "status") == ErrorEnum.NEED_LOGIN.getCode()) {
                        Intent intent = new Intent();
                        intent.setAction("me.sunlight.common.offline");
                        BaseApplication.getInstance().sendBroadcast(intent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UIToast.showMessage(R.string.api_error_server_exception);
            }
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        onSuccess(Base64utils.getFromBase64(Base64utils.getFromBase64(response.body())));
    }

    /**
     * Receives the fully decoded JSON text of a successful response.
     */
    protected abstract void onSuccess(String s);

}
