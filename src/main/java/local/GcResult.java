/*
 * An empty result type with no fields or behavior.
 */
package local;

public final class GcResult {
}
