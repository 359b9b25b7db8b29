/*
 * Immutable garbage-collection settings: a threshold, a percentile and a maximum number of
 * sequences.
 */
package gc;

public final class GcParams {
    public final long threshold;
    public final int percentile;
    public final int maxSequences;

    public GcParams(long threshold, int percentile, int maxSequences) {
        this.threshold = threshold;
        this.percentile = percentile;
        this.maxSequences = maxSequences;
    }
}
