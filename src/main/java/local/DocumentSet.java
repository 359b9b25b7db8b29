/*
 * Keeps documents in memory, keyed by document key.
 */
package local;

import java.util.HashMap;

import documents.DocumentKey;
import documents.MutationResult;
import documents.SnapshotVersion;

public final class DocumentSet {
    public final HashMap<DocumentKey, MutationResult> documents = new HashMap<>();

    /** The stored document, or a new one at SnapshotVersion.NONE. */
    public MutationResult lookup(DocumentKey key) {
        MutationResult document = documents.get(key);
        // The fresh document is not stored, so a lookup alone never grows the map; it starts with
        // state 0.
        return document != null ? document : new MutationResult(key, SnapshotVersion.NONE, 0);
    }

    public void applyResult(MutationResult document, SnapshotVersion version) {
        // Sets the version on the passed object in place before storing it, so any other holder of
        // that object also sees the new version.
        document.version = version;
        documents.put(document.key, document);
    }
}
