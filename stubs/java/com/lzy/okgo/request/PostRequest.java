// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest (not served by any registry): a POST with a
// JSON body (upJson) or a multipart form (params / addFileParams), run on OkHttp's dispatcher; the
// callback's onSuccess/onError are posted to the Android main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private static Handler sDelivery;

    private final String url;
    private String json;
    private boolean isMultipart;
    private final List<String[]> stringParams = new ArrayList<>();
    private final List<Object[]> fileParams = new ArrayList<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Any params call switches to a multipart form, and a JSON set by upJson is then not sent; in
     * OkGo, string params alone give a url-encoded form unless multipart is asked for, and an
     * upJson body takes precedence over params.
     */
    public PostRequest<T> params(String key, String value) {
        isMultipart = true;
        stringParams.add(new String[]{key, value});
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        isMultipart = true;
        fileParams.add(new Object[]{key, file});
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        isMultipart = true;
        if (files != null) {
            for (File file : files) {
                fileParams.add(new Object[]{key, file});
            }
        }
        return this;
    }

    private RequestBody buildBody() {
        if (!isMultipart) {
            return RequestBody.create(MEDIA_TYPE_JSON, json == null ? "" : json);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : stringParams) {
            builder.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
        }
        for (Object[] p : fileParams) {
            File file = (File) p[1];
            builder.addFormDataPart((String) p[0], file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
        }
        return builder.build();
    }

    /**
     * Only onSuccess or onError reach the callback here; OkGo also calls onStart before sending
     * and onFinish after either result.
     */
    public void execute(final AbsCallback<T> callback) {
        final Call call;
        try {
            Request request = new Request.Builder().url(url).post(buildBody()).build();
            call = OkGo.getInstance().getOkHttpClient().newCall(request);
        } catch (Exception e) {
            deliver(() -> callback.onError(Response.<T>error(false, null, null, e)));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(() -> callback.onError(Response.<T>error(false, c, null, e)));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                int code = raw.code();
                if (code == 404 || code >= 500) {
                    raw.close();
                    deliver(() -> callback.onError(Response.<T>error(false, c, raw,
                            new IllegalStateException("HTTP " + code))));
                    return;
                }
                try {
                    T body = callback.convertResponse(raw);
                    deliver(() -> callback.onSuccess(Response.success(false, body, c, raw)));
                } catch (Throwable t) {
                    deliver(() -> callback.onError(Response.<T>error(false, c, raw, t)));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static synchronized void deliver(Runnable runnable) {
        if (sDelivery == null) {
            sDelivery = new Handler(Looper.getMainLooper());
        }
        sDelivery.post(runnable);
    }
}
