package com.ixdadex.im.net;

import android.content.Context;

import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.connect.http.LoggerInterceptor;
import com.yanzhenjie.kalle.cookie.DBCookieStore;
import com.yanzhenjie.kalle.simple.SimpleCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RestClient {
    private final String baseUrl;
    /**
     * Read only once, during construction; entries put into the map afterwards are never
     * registered.
     */
    private final Map<String, String> commonParams;
    private final boolean debug;

    /**
     * Initialize Kalle with this client's configuration
     */
    public RestClient(Context context, String baseUrl, Map<String, String> commonParams, boolean debug) {
        this.baseUrl = baseUrl;
        this.commonParams = commonParams;
        this.debug = debug;
        // Configuration runs as a side effect of construction, so every new instance runs it
        // again.
        initKalle(context);
    }

    /**
     * Initialize configuration
     *
     * @param context The context of the Android system.
     */
    private void initKalle(Context context) {
        KalleConfig.Builder config = KalleConfig.newBuilder();

        //Add common parameters and common header
        if (commonParams != null && !commonParams.isEmpty()) {
            Set<Map.Entry<String, String>> entries = commonParams.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            // Each entry is registered twice, as a header and as a parameter; a null or empty map registers
            // nothing.
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                String value = next.getValue();
                config.addHeader(key, value);
                config.addParam(key, value);
            }
        }

        //Set the callback executor
        config.workThreadExecutor(new WorkExecutor());

        //Set log interceptor
        config.addInterceptor(new LoggerInterceptor("JuZhi-IM", debug));

        config.network(new BroadcastNetwork(context));

        //Set up the response converter
        config.converter(new GsonConverter());

        //Set up cookies
        config.cookieStore(DBCookieStore.newBuilder(context).build());

        //Initialize Kalle with the Config
        Kalle.setConfig(config.build());
    }

    /**
     * Gets a request without parameters
     */
    public void get(String url, SimpleCallback callback) {
        // Every path passed to these methods is relative to baseUrl; see getAbsoluteUrl.
        Kalle.get(getAbsoluteUrl(url)).perform(callback);
    }

    /**
     * Get a request with a parameter
     */
    public void get(String url, Params params, SimpleCallback callback) {
        Kalle.get(getAbsoluteUrl(url)).params(params).perform(callback);
    }


    /**
     * Post a request without parameters
     */
    public void post(String url, SimpleCallback callback) {
        Kalle.post(getAbsoluteUrl(url)).perform(callback);
    }

    /**
     * Post a request with parameters
     */
    public void post(String url, Params params, SimpleCallback callback) {
        Kalle.post(getAbsoluteUrl(url)).params(params).perform(callback);
    }

    /**
     * Create a post request with a parameter and set a specific header
     */
    public void post(String url, Params params, Headers headers, SimpleCallback callback) {
        headers.add(Kalle.getConfig().getHeaders());
        Kalle.post(getAbsoluteUrl(url)).setHeaders(headers).params(params).perform(callback);
    }

    /**
     * Plain concatenation with no separator handling: baseUrl "/api/" plus "user" gives
     * "/api/user", while "/api/" plus "/user" gives "/api//user".
     */
    private String getAbsoluteUrl(String urlStr) {
        return baseUrl + urlStr;
    }

}
