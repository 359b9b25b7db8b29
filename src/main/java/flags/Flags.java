/*
 * Tests bits: hasFlag(6, 2) is true and hasFlag(6, 1) is false.
 */
package flags;

public final class Flags {
    public static boolean hasFlag(int state, int flag) {
        return (state & flag) != 0;
    }
}
