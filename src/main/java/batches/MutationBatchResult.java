/*
 * Bundles what comes back when a mutation batch commits: the batch, the version it committed at,
 * the mutation results, the stream token and each document's version. It only holds these values,
 * and nothing here checks that the results line up with the batch's mutations.
 */
package batches;

import java.util.List;

import com.google.protobuf.ByteString;

import documents.SnapshotVersion;
import maps.DocVersionMap;
import mutation.MutationBatch;
import mutation.ResultValue;

public final class MutationBatchResult {
    public final MutationBatch batch;
    public final SnapshotVersion commitVersion;
    public final List<ResultValue> results;
    public final ByteString streamToken;
    public final DocVersionMap docVersions;

    public MutationBatchResult(MutationBatch batch, SnapshotVersion commitVersion, List<ResultValue> results, ByteString streamToken, DocVersionMap docVersions) {
        this.batch = batch;
        this.commitVersion = commitVersion;
        this.results = results;
        this.streamToken = streamToken;
        this.docVersions = docVersions;
    }
}
