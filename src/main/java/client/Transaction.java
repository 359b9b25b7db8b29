/*
 * Holds per-transaction state: the version each document was read at, the mutations queued so far,
 * any error, and whether it committed.
 */
package client;

import java.util.ArrayList;
import java.util.HashMap;

import documents.DocumentKey;
import documents.SnapshotVersion;
import mutation.Mutation;
import query.ErrorStatus;
import remote.RemoteStore;

public final class Transaction {
    public final RemoteStore remoteStore;
    public final HashMap<DocumentKey, SnapshotVersion> readVersions = new HashMap<>();
    public final ArrayList<Mutation> mutations = new ArrayList<>();
    public ErrorStatus error;
    public boolean committed;

    public Transaction(RemoteStore remoteStore) {
        this.remoteStore = remoteStore;
    }

    public SnapshotVersion versionOf(DocumentKey key) {
        // Returns null for a key that was never recorded, because HashMap.get gives null for a
        // missing key.
        return readVersions.get(key);
    }
}
