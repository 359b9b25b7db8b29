/*
 * The key is fixed, but version and state change in place, as DocumentSet.applyResult and
 * Mutation.applyToRemote do.
 */
package documents;

/** A document as stored locally: its key, version and state flags. */
public final class MutationResult {
    public final DocumentKey key;
    public SnapshotVersion version;
    public int state;

    public MutationResult(DocumentKey key, SnapshotVersion version, int state) {
        this.key = key;
        this.version = version;
        this.state = state;
    }
}
