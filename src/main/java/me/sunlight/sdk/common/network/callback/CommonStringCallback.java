package me.sunlight.sdk.common.network.callback;

import android.accounts.NetworkErrorException;
import android.content.Intent;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

import java.net.ConnectException;

import me.sunlight.sdk.common.R;
import me.sunlight.sdk.common.app.BaseApplication;
import me.sunlight.sdk.common.network.api.ErrorEnum;
import me.sunlight.sdk.common.util.Base64utils;
import me.sunlight.sdk.common.util.LogUtil;
import me.sunlight.sdk.common.widget.toast.UIToast;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CommonStringLoadingCallback without the loading dialog: the same decoding, success rule and
 * error toasts.
 */
public abstract class CommonStringCallback extends AbsCallback<String> {

    private StringConvert convert = new StringConvert();

    @Override
    public String convertResponse(Response response) throws Throwable {
        String s = convert.convertResponse(response);
        response.close();
        // 响应体经过两次Base64编码
        String ss = Base64utils.getFromBase64(Base64utils.getFromBase64(s));
        JSONObject jsonObject = new JSONObject(ss);
        LogUtil.e("接口数据下行", ss);
        int code;
        if (!jsonObject.has("code")) {
            code = jsonObject.getInt("status");
        } else {
            code = jsonObject.getInt("code");
        }
        if (code == ErrorEnum.SUCCESS.getCode() || code == 200) {
            return s;
        } else {
            throw new IllegalStateException(ss);
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        if (response.getException() instanceof NetworkErrorException) {
            UIToast.showMessage(R.string.api_error_network_exception);
        } else if (response.getException() instanceof ConnectException) {
            UIToast.showMessage(R.string.api_error_server_exception);
        } else {
            try {
                if (response.getException() != null
                        && response.getException().getMessage() != null) {
                    JSONObject jsonObject = new JSONObject(response.getException().getMessage());
                    UIToast.showMessage(jsonObject.getString("msg"));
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

    protected abstract void onSuccess(String s);

}
