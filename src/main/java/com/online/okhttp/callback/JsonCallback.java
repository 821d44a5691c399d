/*
 * Finds the target type by reflection on the concrete subclass, then lets Gson read the whole body
 * into that type.
 */
package com.online.okhttp.callback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the JSON body with Gson into the type that the subclass's own handleResult(T, int) takes,
 * and hands that object to onSuccess.
 */
public abstract class JsonCallback extends Callback {
    private static final Gson GSON = new Gson();

    @Override
    public Object parseResponse(Response response, int id) throws Exception {
        Object result = GSON.fromJson(response.body().string(), getResultType());
        // Gson gives null for an empty body, which is reported as an error instead of being passed
        // to onSuccess.
        if (result == null) {
            throw new IOException("Empty response body");
        }
        return result;
    }

    private Type getResultType() {
        // Only methods declared on the runtime class itself are searched. The first generic
        // parameter type, e.g. List<User>, keeps its type arguments for Gson.
        for (Method method : getClass().getDeclaredMethods()) {
            if ("handleResult".equals(method.getName()) && method.getParameterTypes().length > 0) {
                return method.getGenericParameterTypes()[0];
            }
        }
        throw new IllegalStateException(getClass().getName() + " declares no handleResult(T, int)");
    }
}
