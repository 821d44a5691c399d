/*
 * Hands out two shared Gson instances built once at class load, one that writes null fields and
 * one that omits them; the no-argument getter and fromJson both use the null-writing one.
 */
package cool.dating.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonUtil {

    private static final Gson serializeNullsGson = buildGson(true);
    private static final Gson defaultGson = buildGson(false);

    public static Gson getGson() {
        return getGson(true);
    }

    public static Gson getGson(boolean serializeNulls) {
        return serializeNulls ? serializeNullsGson : defaultGson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return serializeNullsGson.fromJson(json, classOfT);
    }

    private static Gson buildGson(boolean serializeNulls) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (serializeNulls) {
            gsonBuilder.serializeNulls();
        }

        return gsonBuilder.create();
    }
}
