/*
 * Names a target and the snapshot version it was read at; both are fixed at construction.
 */
package client;

import documents.SnapshotVersion;

public final class TargetData {
    public final String name;
    public final SnapshotVersion readTime;

    public TargetData(String name, SnapshotVersion readTime) {
        this.name = name;
        this.readTime = readTime;
    }
}
