// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the global configuration and its builder,
// read by Kalle when it hands requests on to OkHttp.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.cookie.DBCookieStore;
import com.yanzhenjie.kalle.simple.Converter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;

public class KalleConfig {
    final Headers headers;
    final Map<String, String> params;
    final Executor executor;
    final Interceptor interceptor;
    final BroadcastNetwork network;
    final Converter converter;
    final DBCookieStore cookieStore;

    private KalleConfig(Builder builder) {
        headers = builder.headers;
        params = builder.params;
        executor = builder.executor;
        interceptor = builder.interceptor;
        network = builder.network;
        converter = builder.converter;
        cookieStore = builder.cookieStore;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Headers sent with every request. */
    public Headers getHeaders() {
        return headers;
    }

    public static final class Builder {
        private final Headers headers = new Headers();
        private final Map<String, String> params = new LinkedHashMap<>();
        private Executor executor;
        private Interceptor interceptor;
        private BroadcastNetwork network;
        private Converter converter;
        private DBCookieStore cookieStore;

        /** A header sent with every request. */
        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        /** A parameter sent with every request. */
        public Builder addParam(String name, String value) {
            // A repeated name replaces the earlier value here, where Kalle's params keep both.
            params.put(name, value);
            return this;
        }

        /** The executor requests run on; callbacks run on the main thread. */
        public Builder workThreadExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            // A second interceptor replaces the first here, where Kalle keeps every interceptor
            // added.
            this.interceptor = interceptor;
            return this;
        }

        public Builder network(BroadcastNetwork network) {
            this.network = network;
            return this;
        }

        public Builder converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public Builder cookieStore(DBCookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
