/*
 * Keeps pending batches and removes them in two steps: removals are staged first, then applied
 * together.
 */
package local;

import java.util.ArrayList;

import com.google.protobuf.ByteString;

import mutation.MutationBatch;

/** The pending batches; removals take effect on commit. */
public final class MutationQueue {
    public final ArrayList<MutationBatch> batches = new ArrayList<>();
    public ByteString streamToken = ByteString.EMPTY;
    private final ArrayList<MutationBatch> removed = new ArrayList<>();

    public void acknowledgeBatch(MutationBatch batch, ByteString streamToken) {
        this.streamToken = streamToken;
    }

    public void removeBatch(MutationBatch batch) {
        // Only staged; the batch stays in batches until commit runs.
        removed.add(batch);
    }

    public void commit() {
        // removeAll uses MutationBatch equality, which is identity because equals is not
        // overridden, so only the same objects are dropped.
        batches.removeAll(removed);
        // Clearing the stage means the next commit starts from an empty list.
        removed.clear();
    }
}
