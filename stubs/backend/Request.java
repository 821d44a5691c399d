// Part of the stand-in back end (see StandInServer): one request's form fields, headers and uploaded files,
// and the caller, known by the device id (pid) in its platformInfo.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {

    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final Store store;

    Request(Store store, HttpExchange exchange, byte[] body) throws UnsupportedEncodingException {
        this.store = store;
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(headers.get("content-type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A form field, or else a header of that name (multipart calls send their fields as headers). */
    public String param(String name) {
        String value = params.get(name);
        return value != null ? value : headers.get(name.toLowerCase());
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** The caller's device id: platformInfo.pid. */
    public String device() {
        String info = param("platformInfo");
        if (info == null || info.isEmpty()) {
            return "";
        }
        JsonObject json = JsonParser.parseString(info).getAsJsonObject();
        if (json.has("platformInfo")) {
            json = json.getAsJsonObject("platformInfo");
        }
        return json.has("pid") && !json.get("pid").isJsonNull() ? json.get("pid").getAsString() : "";
    }

    /** The account logged in on the caller's device, or null. */
    public Account account() {
        return store.sessionAccount(device());
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String partHeaders = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(partHeaders, "name");
            if (partHeaders.contains("filename=")) {
                files.put(name, content);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String partHeaders, String key) {
        int at = partHeaders.indexOf(" " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return partHeaders.substring(from, partHeaders.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
