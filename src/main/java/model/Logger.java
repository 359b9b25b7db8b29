/*
 * Static assertion helpers that fail by throwing IllegalStateException.
 */
package model;

import rpc.MethodDescriptor;

public final class Logger {
    /** The Commit method, built once on first use. */
    public static MethodDescriptor descriptor;

    public static void assertTrue(String format, boolean condition, Object... args) {
        if (!condition) {
            error(format, args);
        }
    }

    public static void error(String format, Object... args) {
        // The message is built with String.format, so the format must match args, or formatting
        // itself throws.
        throw new IllegalStateException(String.format(format, args));
    }
}
