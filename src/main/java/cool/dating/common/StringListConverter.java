package cool.dating.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Text forms the server takes: a profile text with every non-ASCII character (and the backslash)
 * as a Java-style unicode escape, and the id→name maps of a picker as the list of names.
 */
public final class StringListConverter {

    public static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 31 && c < 127 && c != '\\') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public static String unescape(String text) {
        return CommonUtils.unescapeUnicode(text);
    }

    /**
     * The values of the maps, in order.
     */
    public static List<String> toList(List<Map<String, String>> maps) {
        List<String> list = new ArrayList<>();
        for (Map<String, String> map : maps) {
            // Every value of every map is added, so a map with two entries contributes two names,
            // and duplicates are kept.
            list.addAll(map.values());
        }
        return list;
    }
}
