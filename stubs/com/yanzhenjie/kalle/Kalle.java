// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the entry point. setConfig takes the
// configuration; get(url) / post(url) start a GET / POST that is handed on to OkHttp 3 on the configured executor, converted by the configured converter into the callback's types, and delivered on the main thread.
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class Kalle {
    private static final String TAG = "Kalle";

    private static KalleConfig config;
    private static OkHttpClient client;

    public static synchronized void setConfig(KalleConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (config.cookieStore != null) {
            builder.cookieJar(config.cookieStore);
        }
        if (config.interceptor != null) {
            builder.addInterceptor(config.interceptor);
        }
        Kalle.client = builder.build();
        Kalle.config = config;
    }

    public static synchronized KalleConfig getConfig() {
        return config;
    }

    public static Api get(String url) {
        return new Api("GET", url);
    }

    public static Api post(String url) {
        return new Api("POST", url);
    }

    /** One request being put together. */
    public static final class Api {
        private final String method;
        private final String url;
        private final Headers headers = new Headers();
        private final Map<String, Object> params = new LinkedHashMap<>();

        private Api(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Api params(Params params) {
            this.params.putAll(params.values);
            return this;
        }

        public Api setHeaders(Headers headers) {
            this.headers.add(headers);
            return this;
        }

        /** Sends the request; the callback gets the converted response on the main thread. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void perform(final SimpleCallback callback) {
            final KalleConfig config;
            final OkHttpClient client;
            synchronized (Kalle.class) {
                config = Kalle.config;
                client = Kalle.client;
            }
            config.executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (config.network != null && !config.network.isAvailable()) {
                            throw new IOException("No network available");
                        }
                        Type[] types = callbackTypes(callback);
                        final SimpleResponse result;
                        try (okhttp3.Response response = client.newCall(build(config)).execute()) {
                            Headers responseHeaders = new Headers();
                            for (String name : response.headers().names()) {
                                responseHeaders.add(name, response.header(name));
                            }
                            Response converted = new Response(response.code(), responseHeaders, response.body().string());
                            // fromCache is always false, since this stub keeps no cache, unlike
                            // Kalle, whose cache modes can serve a response from its cache store.
                            result = config.converter.convert(types[0], types[1], converted, false);
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (Exception e) {
                        // A failure is only logged, so the callback hears nothing of it, unlike
                        // Kalle, which reports the exception to the callback.
                        Log.w(TAG, method + " " + url + " failed", e);
                    }
                }
            });
        }

        // Global headers and params first; this request's own override them by name.
        private Request build(KalleConfig config) {
            okhttp3.Headers.Builder headerLines = new okhttp3.Headers.Builder();
            Map<String, String> allHeaders = new LinkedHashMap<>(config.headers.values);
            allHeaders.putAll(headers.values);
            for (Map.Entry<String, String> header : allHeaders.entrySet()) {
                headerLines.addUnsafeNonAscii(header.getKey(), header.getValue());
            }
            Map<String, Object> allParams = new LinkedHashMap<String, Object>(config.params);
            allParams.putAll(params);

            Request.Builder request = new Request.Builder().headers(headerLines.build());
            if ("GET".equals(method)) {
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, Object> param : allParams.entrySet()) {
                    query.addQueryParameter(param.getKey(), (String) param.getValue());
                }
                return request.url(query.build()).get().build();
            }
            return request.url(url).post(body(allParams)).build();
        }

        private static RequestBody body(Map<String, Object> params) {
            if (hasFile(params)) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    if (param.getValue() instanceof File) {
                        File file = (File) param.getValue();
                        String type = URLConnection.guessContentTypeFromName(file.getName());
                        multipart.addFormDataPart(param.getKey(), file.getName(),
                                RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
                    } else {
                        multipart.addFormDataPart(param.getKey(), (String) param.getValue());
                    }
                }
                return multipart.build();
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), (String) param.getValue());
            }
            return form.build();
        }

        private static boolean hasFile(Map<String, Object> params) {
            for (Object value : params.values()) {
                if (value instanceof File) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The S and F the callback's class fixes for SimpleCallback<S, F>, followed up through its superclasses. */
    private static Type[] callbackTypes(SimpleCallback<?, ?> callback) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> type = callback.getClass();
        while (type != SimpleCallback.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                Class<?> raw = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int k = 0; k < variables.length; k++) {
                    Type argument = arguments[k];
                    bound.put(variables[k], bound.containsKey(argument) ? bound.get(argument) : argument);
                }
                type = raw;
            } else {
                type = (Class<?>) superType;
            }
        }
        TypeVariable<?>[] own = SimpleCallback.class.getTypeParameters();
        Type[] types = new Type[2];
        for (int k = 0; k < 2; k++) {
            Type resolved = bound.get(own[k]);
            types[k] = resolved == null || resolved instanceof TypeVariable ? Object.class : resolved;
        }
        return types;
    }
}
