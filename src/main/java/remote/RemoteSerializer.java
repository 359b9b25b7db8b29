/*
 * Turns a mutation into the path-and-version pair that a commit request carries, and keeps the
 * database id the serializer was built with.
 */
package remote;

import java.util.AbstractMap;
import java.util.Map;

import documents.SnapshotVersion;
import mutation.ExistenceCheck;
import mutation.Mutation;

public final class RemoteSerializer {
    public final String databaseId;

    public RemoteSerializer(String databaseId) {
        this.databaseId = databaseId;
    }

    /** A write as the commit request carries it: the document path, and the version an existence check expects, else null. */
    public Map.Entry<String, SnapshotVersion> toMutation(Mutation mutation) {
        // Only an ExistenceCheck supplies a version; any other mutation gives null, so the entry's
        // value separates existence checks from plain writes.
        SnapshotVersion expected = mutation instanceof ExistenceCheck ? ((ExistenceCheck) mutation).version : null;
        return new AbstractMap.SimpleImmutableEntry<>(mutation.key.path, expected);
    }
}
