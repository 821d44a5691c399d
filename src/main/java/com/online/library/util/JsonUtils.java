/*
 * Parses JSON text into an object of a given class with a Gson built once at class load; of the
 * two instances, the one used here also writes nulls when serializing, which does not change
 * parsing.
 */
package com.online.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Json 工具
 */
public final class JsonUtils {

    private static final Gson gsonWithNulls = createGson(true);
    private static final Gson gson = createGson(false);

    public static <T> T fromJson(String json, Class<T> typeOfT) {
        return gsonWithNulls.fromJson(json, typeOfT);
    }

    private static Gson createGson(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();

        if (serializeNulls) {
            builder.serializeNulls();
        }

        return builder.create();
    }
}
