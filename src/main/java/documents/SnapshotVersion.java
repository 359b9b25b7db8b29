/*
 * Orders versions only by their timestamp.
 */
package documents;

import app.TimestampValue;

public final class SnapshotVersion implements Comparable<SnapshotVersion> {
    /**
     * The zero timestamp, 0 s and 0 ns, which sorts at or before any version whose parts are not
     * negative.
     */
    public static final SnapshotVersion NONE = new SnapshotVersion(new TimestampValue(0, 0));
    public final TimestampValue timestamp;

    public SnapshotVersion(TimestampValue timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(SnapshotVersion other) {
        return timestamp.compareTo(other.timestamp);
    }
}
