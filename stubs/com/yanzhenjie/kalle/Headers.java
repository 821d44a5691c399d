// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: request headers, one value per name.
package com.yanzhenjie.kalle;

import java.util.LinkedHashMap;
import java.util.Map;

public class Headers {
    final Map<String, String> values = new LinkedHashMap<>();

    public void add(String name, String value) {
        // A second add under a name replaces the first, unlike Kalle's Headers, which keeps both.
        values.put(name, value);
    }

    public void add(Headers headers) {
        values.putAll(headers.values);
    }
}
