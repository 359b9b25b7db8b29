/*
 * A point in time as seconds plus nanos, ordered by seconds first and by nanos only to break ties.
 */
package app;

public final class TimestampValue implements Comparable<TimestampValue> {
    public final int nanos;
    public final long seconds;

    /**
     * The argument order is nanos first, then seconds.
     */
    public TimestampValue(int nanos, long seconds) {
        this.nanos = nanos;
        this.seconds = seconds;
    }

    @Override
    public int compareTo(TimestampValue other) {
        int bySeconds = Long.compare(seconds, other.seconds);
        return bySeconds != 0 ? bySeconds : Integer.compare(nanos, other.nanos);
    }
}
