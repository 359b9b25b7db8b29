/*
 * Exercises Dispatcher kinds for events: deleting events and recording failures in an in-memory
 * SQLite store, logging a failure before a reporter finishes, posting response outcomes to the
 * main looper, matching mutation results, passing a binding to a writer, and forwarding a target
 * to two forwarders. Each test compares the whole seen list.
 */
package dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.FirebaseApp;
import app.FirebaseAppInfo;
import checks.Preconditions;
import client.DocumentFilter;
import documents.DocumentKey;
import documents.MutationResult;
import documents.SnapshotVersion;
import events.EventStore;
import filters.WriteOperation;
import forwarding.ForwardTarget;
import forwarding.Forwarder;
import logging.EventLogger;
import media.BindingHolder;
import media.ProtoWriter;
import query.AuthState;
import query.ErrorStatus;
import reporting.Reporter;
import reporting.ResponseHandler;
import responses.Response;
import sqlstore.SqlEventStore;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * Collects everything the logger, reporter, writer and forwarders receive, in call order.
     */
    private final List<Object> seen = new ArrayList<>();
    private final EventLogger logger = new EventLogger() {
        @Override
        public void logEvent(String code, String message, HashMap<String, Object> details) {
            seen.addAll(List.of(code, message, details));
        }

        @Override
        public void onResults(HashMap<String, Object> results) {
            seen.add(results);
        }
    };
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh in-memory
     * database.
     */
    private final SqlEventStore sql = new SqlEventStore(SQLiteDatabase.create(null));
    private final EventStore events = new EventStore(sql, sql);

    private String column(String query) {
        // The inner query must name its column x; its rows come back as one space-separated
        // string.
        return DatabaseUtils.stringForQuery(sql.getDatabase(), "SELECT group_concat(x, ' ') FROM (" + query + ")", null);
    }

    @Test
    public void deletesEventsById() {
        sql.getDatabase().execSQL("INSERT INTO events (_id) VALUES (1), (2), (3)");
        // An empty id list must delete nothing and must not fail; it runs first, so all three rows
        // are still present for the next step.
        new Dispatcher(1, events, List.of()).runWrites();
        // Deleting ids 1 and 3 leaves only 2, which shows that the IN clause names exactly the ids
        // given.
        new Dispatcher(1, events, List.of(1L, 3L)).runWrites();
        assertEquals("2", column("SELECT _id AS x FROM events"));
    }

    @Test
    public void recordsOneFailurePerPayload() {
        // Each map entry becomes one failure row, with its key as the event id and its value as
        // the error code.
        new Dispatcher(0, events, Map.of("e1", 400, "e2", 500)).runWrites();
        // ORDER BY fixes the row order, because Map.of has no defined iteration order.
        assertEquals("e1:400:INVALID_PAYLOD e2:500:INVALID_PAYLOD", column("SELECT event_id || ':' || error_code || ':' || reason AS x FROM event_failures ORDER BY event_id"));
    }

    @Test
    public void failureIsLoggedThenTheReporterFinishes() {
        // Kind 0 with a reporter and a logger: reporting a failure logs it and then calls finish.
        new Dispatcher(0, (Reporter) () -> seen.add("finish"), logger).reportFailure(new ErrorStatus("denied", AuthState.UNAUTHENTICATED));
        // The message is logged both as the message and inside details, with the auth state's name
        // as code; finish comes last.
        assertEquals(List.of("firebase_firestore", "denied", Map.of("message", "denied", "code", "UNAUTHENTICATED"), "finish"), seen);
    }

    @Test
    public void responseOutcomeIsPostedToTheMainThread() {
        // The handler posts to the main looper, so the results wait until that looper runs.
        ResponseHandler handler = new ResponseHandler(new FirebaseApp(new FirebaseAppInfo(null)), new Handler(Looper.getMainLooper()));
        Dispatcher dispatcher = new Dispatcher(3, handler, logger);
        // Four outcomes: an error inside a response, a failed task, a response without an error,
        // and no response at all.
        dispatcher.onComplete(Preconditions.completedTask(new Response(new Exception("bad"))));
        dispatcher.onComplete(Preconditions.failedTask(new Exception("lost")));
        dispatcher.onComplete(Preconditions.completedTask(new Response(null)));
        dispatcher.onComplete(Preconditions.completedTask(null));
        assertEquals(List.of(), seen);
        shadowOf(Looper.getMainLooper()).idle();
        // An app built without a name reports as [DEFAULT]; a response without an error gives
        // complete true, and a null response gives an empty map.
        assertEquals(List.of(
                Map.of("appName", "[DEFAULT]", "error", Map.of("message", "bad")),
                Map.of("appName", "[DEFAULT]", "error", Map.of("message", "lost")),
                Map.of("complete", true),
                Map.of()), seen);
    }

    @Test
    public void resultMatchesByFilterOrKnownKey() {
        // Kind 3 with a filter and a key set: a result matches if the filter accepts it or if its
        // key is in the set.
        Dispatcher matcher = new Dispatcher(3, (DocumentFilter) result -> result.state == 1, Set.of(new DocumentKey("known")));
        assertEquals(true, matcher.apply(new MutationResult(new DocumentKey("other"), SnapshotVersion.NONE, 1)));
        assertEquals(true, matcher.apply(new MutationResult(new DocumentKey("known"), SnapshotVersion.NONE, 0)));
        assertEquals(false, matcher.apply(new MutationResult(new DocumentKey("other"), SnapshotVersion.NONE, 0)));
    }

    @Test
    public void writerGetsTheHoldersBinding() {
        Binder binder = new Binder();
        WriteOperation operation = new WriteOperation();
        // Kind 3 with a binding holder and an operation: invoke passes the holder's binder and the
        // operation to the writer, in that order.
        new Dispatcher(3, new BindingHolder(binder), operation).invoke((ProtoWriter) (written, with) -> seen.addAll(List.of(written, with)));
        assertEquals(List.of(binder, operation), seen);
    }

    @Test
    public void targetReachesBothForwardersInOrder() {
        ForwardTarget target = new ForwardTarget();
        // The first forwarder records the target itself and the second records a marker, so the
        // order shows in seen.
        new Dispatcher(0, (Forwarder) seen::add, (Forwarder) reached -> seen.add("second")).forwardTo(target);
        assertEquals(List.of(target, "second"), seen);
        try {
            // When the first forwarder throws, the exception propagates and the second forwarder
            // must not run.
            new Dispatcher(0, (Forwarder) reached -> { throw new IllegalStateException(); }, (Forwarder) seen::add).forwardTo(target);
            fail();
        } catch (IllegalStateException e) {
            // The list still holds only the two entries from the first call.
            assertEquals(2, seen.size());
        }
    }
}
