// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the persistent cookie store, kept in SharedPreferences and handed to OkHttp as its CookieJar.
package com.yanzhenjie.kalle.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies are kept here as Set-Cookie strings in SharedPreferences and handed over through
 * OkHttp's CookieJar, unlike Kalle's own DBCookieStore, which keeps them in a SQLite database.
 */
public class DBCookieStore implements CookieJar {
    private static final String PREFS = "kalle_cookies";

    private final SharedPreferences prefs;

    private DBCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public DBCookieStore build() {
            return new DBCookieStore(context);
        }
    }

    // Stored under "domain/path|name" as the Set-Cookie text; an expired cookie removes its entry.
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            String key = cookie.domain() + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() <= now) {
                editor.remove(key);
            } else {
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            HttpUrl origin = HttpUrl.parse("http://" + key.substring(0, key.lastIndexOf('|')));
            Cookie cookie = origin == null ? null : Cookie.parse(origin, String.valueOf(entry.getValue()));
            if (cookie == null || cookie.expiresAt() <= now) {
                editor.remove(key);
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        editor.apply();
        return matching;
    }
}
