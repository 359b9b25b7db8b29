/*
 * For example, scale(7, 2) is (7 + 2 - 1) / 2 = 4; a zero denominator throws ArithmeticException.
 */
package sizing;

public final class SizeUtils {
    /** numerator / denominator, rounded up. */
    public static int scale(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
