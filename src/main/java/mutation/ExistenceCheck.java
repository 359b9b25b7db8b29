/*
 * A mutation that carries, besides its key, a snapshot version to compare against; applyToRemote
 * is inherited unchanged.
 */
package mutation;

import documents.DocumentKey;
import documents.SnapshotVersion;

/** Verifies at commit that the document is still at the version it was read at. */
public final class ExistenceCheck extends Mutation {
    public final SnapshotVersion version;

    public ExistenceCheck(DocumentKey key, SnapshotVersion version) {
        super(key);
        this.version = version;
    }
}
