/*
 * One shared Gson for parsing the IM's JSON; Gson instances may be shared between threads.
 */
package com.ixdadex.im.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * Parses json as the given type (a Class or a generic Type).
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
