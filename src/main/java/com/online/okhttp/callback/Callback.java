/*
 * Each request runs in steps: parseResponse builds the result off the main thread, then exactly
 * one of onSuccess or onError follows. The id that OkHttpHelper passes is always 0.
 */
package com.online.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of an OkHttpHelper request. parseResponse runs on OkHttp's thread; onSuccess and onError
 * run on the main thread.
 */
public abstract class Callback {

    /**
     * Turns a 2xx response into the object onSuccess gets; any exception makes it an error.
     */
    public abstract Object parseResponse(Response response, int id) throws Exception;

    public abstract void onSuccess(Object response, int id);

    /**
     * call is null when the request could not even be built.
     */
    public abstract void onError(Call call, Exception e, int id);
}
