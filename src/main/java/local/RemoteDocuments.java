/*
 * Keeps batches by id in memory; removing an absent id does nothing, as HashMap.remove allows.
 */
package local;

import java.util.HashMap;

import mutation.MutationBatch;

/** The remote entries of batches, by batch id. */
public final class RemoteDocuments {
    public final HashMap<Integer, MutationBatch> batches = new HashMap<>();

    public void removeBatch(int batchId) {
        batches.remove(batchId);
    }
}
