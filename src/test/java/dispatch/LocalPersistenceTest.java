/*
 * Tests Dispatcher kinds over LocalPersistence on an in-memory database: kind 20 reads a named
 * query row, kind 19 compares a bundle's stored version, kind 18 runs garbage collection over a
 * GcTarget, and kind 0 acknowledges a mutation batch. The helpers build versions from whole
 * seconds, write query rows with a hand-encoded protobuf blob, and place a batch in both stores
 * before acknowledging it.
 */
package dispatch;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.TimestampValue;
import batches.MutationBatchResult;
import documents.DocumentKey;
import documents.MutationResult;
import documents.SnapshotVersion;
import gc.GcParams;
import local.GcContext;
import local.GcTarget;
import local.LocalPersistence;
import maps.DocVersionMap;
import mutation.Mutation;
import mutation.MutationBatch;
import mutation.ResultValue;
import namedquery.NamedQuery;
import namedquery.QueryEntry;

@RunWith(RobolectricTestRunner.class)
public class LocalPersistenceTest {
    /**
     * A result with no values, for writes whose result content does not matter to the test.
     */
    private static final ResultValue PLAIN = new ResultValue(List.of());
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private final LocalPersistence persistence = new LocalPersistence(db);
    private final GcTarget target = new GcTarget();

    /**
     * Whole seconds and zero nanos; TimestampValue takes nanos first.
     */
    static SnapshotVersion version(long seconds) {
        return new SnapshotVersion(new TimestampValue(0, seconds));
    }

    static DocumentKey key(String path) {
        return new DocumentKey(path);
    }

    /**
     * Writes a named_queries row holding the name, 7, 8 and a protobuf blob; a negative direction
     * stores a short blob instead, which the test expects to fail parsing.
     */
    private void storeQuery(String name, int direction) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, "bundled");
        // Field 2 is a length-delimited nested message whose length of 4 is written by hand: it
        // must match the two fields that follow, each a one-byte tag plus a one-byte value, which
        // read back as 5 seconds and 6 nanos.
        out.writeTag(2, 2);
        out.writeUInt32NoTag(4);
        out.writeInt64(1, 5);
        out.writeInt32(2, 6);
        // Direction 1 reads back as limit type 2, and direction 0 as limit type 1.
        out.writeEnum(3, direction);
        out.flush();
        // The 7 and 8 columns read back as the query's own read time of 7 seconds and 8 nanos.
        db.execSQL("INSERT INTO named_queries VALUES (?, 7, 8, ?)", new Object[] {name, direction < 0 ? new byte[] {10, 5} : bytes.toByteArray()});
    }

    private void collect(long threshold, int percentile, int maxSequences) {
        // Kind 18 runs one collection with a threshold, a percentile, and a cap on how many
        // sequence numbers to collect.
        new Dispatcher(18, persistence, new GcContext(new GcParams(threshold, percentile, maxSequences), target)).get();
    }

    /**
     * Stages batch 7 with one write per path, each read at version 5, then acknowledges it at
     * version 6 with the given results and stream token "t", and returns what kind 0 returns.
     */
    private Object acknowledge(List<ResultValue> results, String... paths) {
        DocVersionMap versions = new DocVersionMap();
        List<Mutation> mutations = new ArrayList<>();
        for (String path : paths) {
            mutations.add(new Mutation(key(path)));
            versions.put(key(path), version(5));
        }
        // Removing "unversioned" lets a test give a write that has no version entry.
        versions.remove(key("unversioned"));
        MutationBatch batch = new MutationBatch(7, mutations);
        // The batch goes into both the mutation queue and the remote documents, so the test can
        // check that it leaves both.
        persistence.mutations.batches.add(batch);
        persistence.remoteDocuments.batches.put(7, batch);
        return new Dispatcher(0, persistence, new MutationBatchResult(batch, version(6), results, ByteString.copyFromUtf8("t"), versions)).get();
    }

    @Test
    public void namedQueryIsReadFromItsRow() throws IOException {
        storeQuery("latest", 1);
        storeQuery("first", 0);
        storeQuery("broken", -1);
        NamedQuery query = (NamedQuery) new Dispatcher(20, persistence, "latest").get();
        assertEquals("latest", query.name);
        assertEquals(2, query.queryData.limitType);
        assertEquals("bundled", query.queryData.targetData.name);
        assertEquals(0, query.queryData.targetData.readTime.compareTo(new SnapshotVersion(new TimestampValue(6, 5))));
        assertEquals(0, query.readTime.compareTo(new SnapshotVersion(new TimestampValue(8, 7))));
        assertEquals(1, ((NamedQuery) new Dispatcher(20, persistence, "first").get()).queryData.limitType);
        assertNull(new Dispatcher(20, persistence, "missing").get());
        try {
            // A row whose blob does not parse throws instead of returning null, unlike a name that
            // has no row.
            new Dispatcher(20, persistence, "broken").get();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("NamedQuery failed to parse: "));
        }
    }

    @Test
    public void bundleIsAtLeastTheGivenVersion() {
        // Bundle b is stored with 10 and 0 and is compared as version(10): an equal version counts
        // as at least, one second more does not, and an unknown bundle gives false.
        db.execSQL("INSERT INTO bundles VALUES ('b', 10, 0)");
        assertEquals(true, new Dispatcher(19, persistence, new QueryEntry("b", version(10))).get());
        assertEquals(false, new Dispatcher(19, persistence, new QueryEntry("b", version(11))).get());
        assertEquals(false, new Dispatcher(19, persistence, new QueryEntry("c", version(1))).get());
    }

    @Test
    public void gcRemovesLeastRecentlyUsedTargetsThenDocuments() {
        target.targets.put(1, 1L);
        target.targets.put(2, 2L);
        target.targets.put(3, 9L);
        target.documents.put(key("a"), 3L);
        target.documents.put(key("b"), 10L);
        persistence.sequenceNumbers.put(2, 2L);
        // 40% of 10 collects the four lowest numbers, 1, 2, 3 and 9: 9 is the bound.
        collect(0, 40, 100);
        // Target 2 survives even though its number is under the bound of 9; it is the one also
        // listed in persistence's sequence numbers. Document b, at 10, is above the bound.
        assertEquals(Set.of(2), target.targets.keySet());
        assertEquals(Set.of(key("b")), target.documents.keySet());
    }

    @Test
    public void gcSkipsAndCaps() {
        for (int id = 1; id <= 3; id++) {
            target.targets.put(id, (long) id);
        }
        // Threshold -1 disables collection, threshold 4 is above the cache size of 3, and
        // percentile 0 collects nothing, so all three targets remain.
        collect(-1, 100, 100);
        collect(4, 100, 100);
        collect(3, 0, 100);
        assertEquals(3, target.targets.size());
        // The threshold of 3 is met and 100% would take all three, but the cap of 1 keeps only the
        // lowest number, so only target 1 goes.
        collect(3, 100, 1);
        assertEquals(Set.of(2, 3), target.targets.keySet());
        String logs = ShadowLog.getLogsForTag("LruGarbageCollector").toString();
        assertTrue(logs.contains("Garbage collection skipped; disabled"));
        assertTrue(logs.contains("Garbage collection skipped; Cache size 3 is lower than threshold 4"));
        assertTrue(logs.contains("Capping sequence numbers to collect down to the maximum of 1 from 3"));
    }

    @Test
    public void acknowledgedBatchIsAppliedRemovedAndReleased() {
        // Of the two writes, only a's result holds a value, and the test expects only a in the
        // returned set; b's stored document moves to version 6 and state 2.
        assertEquals(Set.of(key("a")), acknowledge(List.of(new ResultValue(List.of("x")), PLAIN), "a", "b"));
        MutationResult document = persistence.documents.lookup(key("b"));
        assertEquals(0, document.version.compareTo(version(6)));
        assertEquals(2, document.state);
        assertEquals("t", persistence.mutations.streamToken.toStringUtf8());
        assertTrue(persistence.mutations.batches.isEmpty());
        assertTrue(persistence.remoteDocuments.batches.isEmpty());
    }

    @Test
    public void ackLeavesCurrentAndFlaggedDocumentsAndChecksItsInput() {
        // a already sits at the write's version 5, and b has state 1; afterwards a is unchanged,
        // and b is in state 3 at its old version 1.
        MutationResult current = new MutationResult(key("a"), version(5), 0);
        MutationResult flagged = new MutationResult(key("b"), version(1), 1);
        persistence.documents.documents.put(key("a"), current);
        persistence.documents.documents.put(key("b"), flagged);
        acknowledge(List.of(PLAIN, PLAIN), "a", "b");
        assertEquals(0, current.state);
        assertEquals(0, current.version.compareTo(version(5)));
        assertEquals(3, flagged.state);
        assertEquals(0, flagged.version.compareTo(version(1)));
        try {
            // Two writes with only one result must be refused, with both lengths in the message.
            acknowledge(List.of(PLAIN), "b", "c");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Mismatch between mutations length (2) and results length (1)", e.getMessage());
        }
        try {
            // With "unversioned" missing from the version map, its write has no version and is
            // refused.
            acknowledge(List.of(PLAIN), "unversioned");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("docVersions should contain every doc in the write.", e.getMessage());
        }
    }
}
