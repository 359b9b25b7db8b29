/*
 * Small helpers: a null check that throws NullPointerException, a four-part string join, and a
 * StringBuilder factory.
 */
package unnamed;

import java.util.Objects;

public final class Checks {
    public static void requireNonNull(Object value) {
        Objects.requireNonNull(value);
    }

    public static String concat(String first, int second, String third, int fourth) {
        // For example, concat("a", 1, "b", 2) gives "a1b2".
        return first + second + third + fourth;
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
