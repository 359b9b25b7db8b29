/*
 * defaultInstance returns a new reader at SnapshotVersion.NONE on every call, not a shared
 * instance.
 */
package model;

import documents.SnapshotVersion;

/** The commit response: the version the writes were committed at. */
public final class MessageReader {
    public final SnapshotVersion commitVersion;

    public MessageReader(SnapshotVersion commitVersion) {
        this.commitVersion = commitVersion;
    }

    public static MessageReader defaultInstance() {
        return new MessageReader(SnapshotVersion.NONE);
    }
}
