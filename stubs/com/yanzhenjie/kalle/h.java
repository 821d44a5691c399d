// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: request headers (obfuscated Headers), one
// value per name.
package com.yanzhenjie.kalle;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {
    final Map<String, String> values = new LinkedHashMap<>();

    public void a(String name, String value) {
        values.put(name, value);
    }

    public void a(h headers) {
        values.putAll(headers.values);
    }
}
