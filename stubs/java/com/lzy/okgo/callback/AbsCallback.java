// Stand-in for OkGo 3's com.lzy.okgo.callback.AbsCallback (not served by any registry): convertResponse
// runs on OkHttp's thread, onSuccess/onError are delivered on the Android main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /**
     * Turns the raw reply into the body handed to onSuccess; a throw goes to onError instead.
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e != null) {
            e.printStackTrace();
        }
    }
}
