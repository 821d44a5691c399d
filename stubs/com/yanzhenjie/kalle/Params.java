// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: request parameters and their builder. A File value makes the POST body multipart.
package com.yanzhenjie.kalle;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class Params {
    final Map<String, Object> values;

    private Params(Map<String, Object> values) {
        this.values = values;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder add(String name, String value) {
            // A repeated name replaces its earlier value; Kalle's Params keeps all of them.
            values.put(name, value);
            return this;
        }

        public Builder add(String name, int value) {
            values.put(name, String.valueOf(value));
            return this;
        }

        public Builder add(String name, File file) {
            values.put(name, file);
            return this;
        }

        public Params build() {
            return new Params(values);
        }
    }
}
