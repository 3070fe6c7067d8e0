/*
 * A small replacement written for this project for the OkGo HTTP library, which no registry
 * serves: what a request reports to. onSuccess and onError run on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    /** Turns the HTTP answer into the body (called on the network thread). */
    T convertResponse(okhttp3.Response response) throws Exception;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
