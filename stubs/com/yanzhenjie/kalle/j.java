// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the global configuration (obfuscated
// KalleConfig) and its builder, read by i when it hands requests on to OkHttp.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.a_2;
import com.yanzhenjie.kalle.cookie.c;
import com.yanzhenjie.kalle.simple.e;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;

public class j {
    final h headers;
    final Map<String, String> params;
    final Executor executor;
    final Interceptor interceptor;
    final a_2 network;
    final e converter;
    final c cookieStore;

    private j(a builder) {
        headers = builder.headers;
        params = builder.params;
        executor = builder.executor;
        interceptor = builder.interceptor;
        network = builder.network;
        converter = builder.converter;
        cookieStore = builder.cookieStore;
    }

    public static a a() {
        return new a();
    }

    /** Headers sent with every request. */
    public h e() {
        return headers;
    }

    public static final class a {
        private final h headers = new h();
        private final Map<String, String> params = new LinkedHashMap<>();
        private Executor executor;
        private Interceptor interceptor;
        private a_2 network;
        private e converter;
        private c cookieStore;

        /** A header sent with every request. */
        public a b(String name, String value) {
            headers.a(name, value);
            return this;
        }

        /** A parameter sent with every request. */
        public a a(String name, String value) {
            params.put(name, value);
            return this;
        }

        /** The executor requests run on; callbacks run on the main thread. */
        public a a(Executor executor) {
            this.executor = executor;
            return this;
        }

        public a a(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public a a(a_2 network) {
            this.network = network;
            return this;
        }

        public a a(e converter) {
            this.converter = converter;
            return this;
        }

        public a a(c cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public j a() {
            return new j(this);
        }
    }
}
