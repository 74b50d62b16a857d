package app.player;

import java.util.List;

public final class StringHelper {

    public static StringBuilder toBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String concat(String left, String right) {
        return left + right;
    }

    /** prefix + value + suffix, built in sb. */
    public static String concat(String prefix, String suffix, StringBuilder sb, String value) {
        return sb.append(prefix).append(value).append(suffix).toString();
    }

    /** The n-th element counted from the end (1 = last). */
    public static Object getFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }
}
