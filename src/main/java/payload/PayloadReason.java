/*
 * Enum holding a single payload reason constant.
 */
package payload;

public enum PayloadReason {
    INVALID_PAYLOD
}
