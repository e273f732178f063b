/*
 * Static wrappers that build POST requests through OkGo. Each method rewrites the URL with
 * resolveUrl and executes the request asynchronously, so results arrive only through the caller's
 * callback.
 */
package me.sunlight.sdk.common.network;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.util.List;

import me.sunlight.sdk.common.util.LogUtil;

import okhttp3.HttpUrl;

/**
 * Every request of the app. post sends the JSON text as the body (application/json). The uploads
 * send a multipart form: the JSON text in the field "json" and the files in "file" (uploadFile)
 * or "files" (uploadFiles, one part per file).
 */
public class OkGoUtils {

    /**
     * When this system property is set (e.g. "http://127.0.0.1:12345"), its scheme, host and port
     * replace those of every request URL.
     */
    public static final String BASE_URL_PROPERTY = "thinkingtrain.api.base";

    /**
     * Only post logs the outgoing JSON; the upload methods do not.
     */
    public static <T> void post(String url, String json, AbsCallback<T> callback) {
        LogUtil.e("接口数据上行", json);
        OkGo.<T>post(resolveUrl(url)).upJson(json).execute(callback);
    }

    public static <T> void uploadFile(String url, String json, File file, AbsCallback<T> callback) {
        OkGo.<T>post(resolveUrl(url)).params("json", json).params("file", file).execute(callback);
    }

    public static <T> void uploadFiles(String url, String json, List<File> files, AbsCallback<T> callback) {
        OkGo.<T>post(resolveUrl(url)).params("json", json).addFileParams("files", files).execute(callback);
    }

    private static String resolveUrl(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        // An unset or empty property leaves URLs untouched.
        if (TextUtils.isEmpty(base)) return url;
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl baseUrl = HttpUrl.parse(base);
        // If either URL fails to parse, the original is sent unchanged.
        if (target == null || baseUrl == null) return url;
        return target.newBuilder()
                .scheme(baseUrl.scheme())
                .host(baseUrl.host())
                .port(baseUrl.port())
                .build()
                .toString();
    }
}
