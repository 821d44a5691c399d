package com.ixdadex.im.net;

import android.content.Context;

import com.yanzhenjie.kalle.connect.a.e;
import com.yanzhenjie.kalle.connect.a_2;
import com.yanzhenjie.kalle.cookie.c;
import com.yanzhenjie.kalle.h;
import com.yanzhenjie.kalle.i;
import com.yanzhenjie.kalle.j;
import com.yanzhenjie.kalle.l;
import com.yanzhenjie.kalle.simple.d;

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
        j.a config = j.a();

        //Add common parameters and common header
        if (commonParams != null && !commonParams.isEmpty()) {
            Set<Map.Entry<String, String>> entries = commonParams.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            // Each entry is registered twice, through b and then a; a null or empty map registers
            // nothing.
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                String value = next.getValue();
                config.b(key, value);
                config.a(key, value);
            }
        }

        //Set the callback executor
        config.a(new WorkExecutor());

        //Set log interceptor
        config.a(new e("JuZhi-IM", debug));

        config.a(new a_2(context));

        //Set up the response converter
        config.a(new GsonConverter());

        //Set up cookies
        config.a(c.a(context).a());

        //Initialize Kalle with the Config
        i.a(config.a());
    }

    /**
     * Gets a request without parameters
     */
    public void get(String url, d callback) {
        // Every path passed to these methods is relative to baseUrl; see getAbsoluteUrl.
        i.a(getAbsoluteUrl(url)).a(callback);
    }

    /**
     * Get a request with a parameter
     */
    public void get(String url, l params, d callback) {
        i.a(getAbsoluteUrl(url)).a(params).a(callback);
    }


    /**
     * Post a request without parameters
     */
    public void post(String url, d callback) {
        i.b(getAbsoluteUrl(url)).a(callback);
    }

    /**
     * Post a request with parameters
     */
    public void post(String url, l params, d callback) {
        i.b(getAbsoluteUrl(url)).a(params).a(callback);
    }

    /**
     * Create a post request with a parameter and set a specific header
     */
    public void post(String url, l params, h headers, d callback) {
        headers.a(i.a().e());
        i.b(getAbsoluteUrl(url)).a(headers).a(params).a(callback);
    }

    /**
     * Plain concatenation with no separator handling: baseUrl "/api/" plus "user" gives
     * "/api/user", while "/api/" plus "/user" gives "/api//user".
     */
    private String getAbsoluteUrl(String urlStr) {
        return baseUrl + urlStr;
    }

}
