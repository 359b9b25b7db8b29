/*
 * Builds target data from a name and a read timestamp.
 */
package remote;

import app.TimestampValue;
import client.TargetData;
import documents.SnapshotVersion;
import model.Timestamp;

public final class LocalStore {
    public static TargetData toTargetData(String name, Timestamp readTime) {
        // Nanos go first and seconds second, the same order TimestampValue is built with elsewhere
        // in this code.
        return new TargetData(name, new SnapshotVersion(new TimestampValue(readTime.nanos, readTime.seconds)));
    }
}
