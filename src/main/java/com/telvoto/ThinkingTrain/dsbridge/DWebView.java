/*
 * Turns string calls from page JavaScript into reflective calls on registered Java objects. init
 * installs one bridge object, and its call method hands every request to dispatch. dispatch splits
 * the name into a namespace and a method, looks up the object registered by addJavascriptObject
 * and invokes the matching public method. A sync result goes back in the JSON reply of dispatch.
 * An async method gets a Completion instead, which routes each value through deliver, and deliver
 * posts a script to the main thread.
 */
package com.telvoto.ThinkingTrain.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JavaScript bridge in the DSBridge style. The page calls
 * _dsbridge.call("ns.method", '{"data":arg,"_dscbstub":"cb"}'). An async method
 * (Object, CompletionHandler) answers through window[cb](value); a sync method (Object) returns
 * {"code":0,"data":value} at once.
 */
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * The key is the namespace, or "" for plain names; a second registration under the same
     * namespace replaces the first.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Bridge calls arrive off the main thread, but evaluateJavascript must run on it, so deliver
     * posts its script through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // The bridge needs JavaScript turned on; DOM storage is also enabled, which gives pages
        // localStorage.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argsJson) {
                return dispatch(methodName, argsJson);
            }
        }, BRIDGE_NAME);
    }

    /**
     * Registers an API object; a null namespace takes plain method names.
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace is stored as "", the same key dispatch uses for a method name without a
        // dot.
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    private String dispatch(String methodName, String argsJson) {
        JSONObject ret = new JSONObject();
        try {
            // The code starts at -1, so every early return or exception reports failure; only a
            // completed invocation sets it to 0.
            ret.put("code", -1);
            // The split is at the last dot: "user.getName" gives namespace "user" and method
            // "getName", and "a.b.c" gives "a.b" and "c". For "echo" the dot index is -1, so the
            // namespace is "" and substring(0) keeps the whole name.
            int dot = methodName.lastIndexOf('.');
            Object api = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            // A null argument string is read as an empty object, which leaves both the data and
            // the callback missing.
            JSONObject args = new JSONObject(argsJson == null ? "{}" : argsJson);
            Object arg = args.opt("data");
            // A missing data field is passed to the method as JSONObject.NULL, never as Java null.
            if (arg == null) {
                arg = JSONObject.NULL;
            }
            // The null default means a call without a callback stub gives deliver nothing to call.
            String callback = args.optString("_dscbstub", null);
            if (api == null) {
                return ret.toString();
            }
            Method method;
            boolean async = true;
            try {
                // The two-parameter form is tried first, so a class that has both shapes under one
                // name is always called async.
                method = api.getClass().getMethod(name, Object.class, CompletionHandler.class);
            } catch (NoSuchMethodException e) {
                // If neither shape exists this throws NoSuchMethodException, which is caught
                // below, and the reply keeps code -1. getMethod sees only public methods,
                // inherited ones included.
                method = api.getClass().getMethod(name, Object.class);
                async = false;
            }
            // Only methods marked for JavaScript can be reached.
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                return ret.toString();
            }
            method.setAccessible(true);
            if (async) {
                // An async call returns no data in the reply; its values arrive later through the
                // Completion.
                method.invoke(api, arg, new Completion(callback));
            } else {
                // A null return value leaves data out of the reply, because putting null removes
                // the key.
                ret.put("data", method.invoke(api, arg));
            }
            ret.put("code", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Calls window[callback](value) on the main thread; the callback is deleted once complete.
     */
    private void deliver(String callback, Object value, boolean complete) {
        // The callback name is spliced into script text, so only word characters and $ are
        // accepted; any other name, or a null stub, drops the value.
        if (callback == null || !callback.matches("[\\w$]+")) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            // Wrapping the value in an object lets JSONObject write any value, whether a string, a
            // number or nested JSON, as a JavaScript literal.
            result.put("data", value == null ? JSONObject.NULL : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: callback "cb" with value "hi" and complete set gives
        // try{window.cb({"data":"hi"}.data);delete window.cb;}catch(e){}. Progress values leave
        // out the delete, so the callback stays for later calls.
        String script = "try{window." + callback + "(" + result + ".data);"
                + (complete ? "delete window." + callback + ";" : "") + "}catch(e){}";
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /**
     * Bound to the callback name of one call; each of its methods passes through deliver.
     */
    private class Completion implements CompletionHandler<Object> {
        private final String callback;

        Completion(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete() {
            deliver(callback, null, true);
        }

        @Override
        public void complete(Object retValue) {
            deliver(callback, retValue, true);
        }

        @Override
        public void setProgressData(Object value) {
            deliver(callback, value, false);
        }
    }
}
