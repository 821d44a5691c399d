// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: request parameters (obfuscated Params) and
// their builder. A File value makes the POST body multipart.
package com.yanzhenjie.kalle;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class l {
    final Map<String, Object> values;

    private l(Map<String, Object> values) {
        this.values = values;
    }

    public static a a() {
        return new a();
    }

    public static final class a {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public a a(String name, String value) {
            values.put(name, value);
            return this;
        }

        public a a(String name, int value) {
            values.put(name, String.valueOf(value));
            return this;
        }

        public a a(String name, File file) {
            values.put(name, file);
            return this;
        }

        public l a() {
            return new l(values);
        }
    }
}
