// Stand-in for the remote database server, which can't be had here. It answers the Commit method
// for real: it keeps each document's version, checks the writes' expected versions, applies them.
package backend;

import java.util.HashMap;
import java.util.Map;

import app.TimestampValue;
import documents.SnapshotVersion;
import model.MessageBuilder;
import model.MessageReader;
import query.ErrorStatus;
import rpc.MethodDescriptor;
import rpc.Repository;

public final class Backend implements Repository {
    /** Document path -> the version it was last written at. */
    public final HashMap<String, SnapshotVersion> versions = new HashMap<>();
    private long commits;
    private boolean shutdown;

    @Override
    public synchronized Object invokeMethod(MethodDescriptor method, Object request) throws Exception {
        if (shutdown) {
            throw new IllegalStateException("Channel shut down");
        }
        if (!method.fullMethodName.endsWith("/Commit")) {
            throw new UnsupportedOperationException(method.fullMethodName);
        }
        MessageBuilder commit = (MessageBuilder) request;
        for (Object write : commit.writes) {
            Map.Entry<String, SnapshotVersion> entry = (Map.Entry<String, SnapshotVersion>) write;
            SnapshotVersion current = versions.getOrDefault(entry.getKey(), SnapshotVersion.NONE);
            if (entry.getValue() != null && current.compareTo(entry.getValue()) != 0) {
                throw new ErrorStatus("Document " + entry.getKey() + " changed since it was read", null);
            }
        }
        SnapshotVersion version = new SnapshotVersion(new TimestampValue(0, ++commits));
        for (Object write : commit.writes) {
            Map.Entry<String, SnapshotVersion> entry = (Map.Entry<String, SnapshotVersion>) write;
            if (entry.getValue() == null) {
                versions.put(entry.getKey(), version);
            }
        }
        return new MessageReader(version);
    }

    @Override
    public synchronized void shutdown() {
        shutdown = true;
    }
}
