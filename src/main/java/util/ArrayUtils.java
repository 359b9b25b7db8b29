/*
 * growCapacity(10, 0) is 10 + 5 + 1 = 16; growCapacity(0, 4) is max(1, 4) = 4.
 */
package util;

public final class ArrayUtils {
    /** Grows by half again plus one, and to at least minCapacity. */
    public static int growCapacity(int oldCapacity, int minCapacity) {
        return Math.max(oldCapacity + (oldCapacity >> 1) + 1, minCapacity);
    }
}
