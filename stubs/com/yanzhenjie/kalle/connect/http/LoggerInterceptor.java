// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the log interceptor, handed to OkHttp. It logs each request and its response code under the tag when debug is on.
package com.yanzhenjie.kalle.connect.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean debug;

    public LoggerInterceptor(String tag, boolean debug) {
        this.tag = tag;
        this.debug = debug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!debug) {
            return chain.proceed(request);
        }
        Log.d(tag, "--> " + request.method() + " " + request.url() + " " + request.headers().toMultimap());
        Response response = chain.proceed(request);
        // Only the code is logged for the response; Kalle's logger also prints the response
        // headers.
        Log.d(tag, "<-- " + response.code() + " " + request.url());
        return response;
    }
}
