/*
 * Covers Dispatcher kinds around a transaction commit against in-memory Backends: kind 1 commits
 * when the update task completes, kind 0 either picks the update result or sends a request on a
 * channel, kind 17 wraps projection values, and kind 22 keys aggregate fields by alias. DIRECT
 * executors make every task complete before the call returns.
 */
package dispatch;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

import backend.Backend;
import checks.Preconditions;
import client.Transaction;
import documents.DocumentKey;
import documents.SnapshotVersion;
import handlers.TaskHandler;
import media.MethodDescriptorBuilder;
import model.FieldValueRecord;
import model.Logger;
import model.MapRecord;
import model.MessageBuilder;
import model.MessageReader;
import mutation.ExistenceCheck;
import mutation.Mutation;
import query.AuthState;
import query.ErrorStatus;
import query.ProjectionResult;
import query.QuerySubscriber;
import remote.Datastore;
import remote.ProtoRequest;
import remote.RemoteSerializer;
import remote.RemoteStore;
import rpc.MethodDescriptor;
import taskapi.ResultTask;
import taskapi.TaskCompletionSource;
import tasks.TaskExecutors;
import tasks.TaskScheduler;

public class TransactionTest {
    private final Backend backend = new Backend();
    private final Backend stream = new Backend();
    /**
     * A direct scheduler runs every step inside the calling test method, so outcomes can be read
     * right after the call.
     */
    private final TaskScheduler direct = new TaskScheduler(TaskExecutors.DIRECT);
    /**
     * backend serves as both the datastore's call provider and its channel; stream is a separate
     * Backend.
     */
    private final RemoteStore store = new RemoteStore(new Datastore(backend, stream, direct), new RemoteSerializer("db"), direct);

    /**
     * Kind 1 starts the commit as if the update callback had completed with "updated"; the
     * handler's completion holds the outcome.
     */
    private ResultTask commit(Transaction transaction) {
        TaskHandler handler = new TaskHandler(direct);
        new Dispatcher(1, handler, transaction).onComplete(Preconditions.completedTask("updated"));
        return handler.completion.task;
    }

    private static Transaction writing(Transaction transaction, String path) {
        transaction.mutations.add(new Mutation(new DocumentKey(path)));
        return transaction;
    }

    private Object invoke(Backend channel, Object request) {
        MethodDescriptorBuilder builder = MethodDescriptor.newBuilder();
        builder.fullMethodName = MethodDescriptor.create("service", "Commit");
        // The channel comes in as the result of a completed task, and kind 0 returns a task whose
        // result is the channel's reply.
        return ((ResultTask) new Dispatcher(0, new ProtoRequest(request), builder.build()).processResult(Preconditions.completedTask(channel))).getResult();
    }

    @Test
    public void commitSendsWritesAndReadChecks() {
        Transaction transaction = writing(new Transaction(store), "b");
        // Reading a at NONE adds an existence check for it; commitRefusals shows that this check
        // fails once a exists.
        transaction.readVersions.put(new DocumentKey("a"), SnapshotVersion.NONE);
        // The commit's task takes the update callback's result, not the backend's reply.
        assertEquals("updated", commit(transaction).getResult());
        assertTrue(transaction.committed);
        // The existence check for a is added after the write to b, as the second mutation.
        assertTrue(transaction.mutations.get(1) instanceof ExistenceCheck);
        assertEquals(Map.of("b", backend.versions.get("b")), backend.versions);
        // Logger.descriptor is static, so it keeps the method used by the most recent call.
        assertEquals("google.firestore.v1.Firestore/Commit", Logger.descriptor.fullMethodName);
    }

    @Test
    public void commitRefusals() {
        Transaction first = writing(new Transaction(store), "a");
        // first writes a, so a now exists on the backend.
        commit(first);
        Transaction stale = writing(new Transaction(store), "b");
        stale.readVersions.put(new DocumentKey("a"), SnapshotVersion.NONE);
        // stale read a as absent, so its existence check fails with an ErrorStatus and b is not
        // written.
        assertTrue(commit(stale).getException() instanceof ErrorStatus);
        Transaction failed = writing(new Transaction(store), "c");
        // A transaction that carries an error fails with that same error object, and c is never
        // written.
        failed.error = new ErrorStatus("aborted", null);
        assertSame(failed.error, commit(failed).getException());
        assertEquals(Set.of("a"), backend.versions.keySet());
        try {
            // A second commit of the same transaction throws at once instead of failing the task.
            commit(first);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("A transaction object cannot be used after its update callback has been invoked.", e.getMessage());
        }
    }

    @Test
    public void outcomeGivesTheSecondTasksResultOrTheFailure() {
        TaskHandler handler = new TaskHandler(direct);
        // Kind 0 with a handler and the update task: after a successful commit, the handler takes
        // the update task's result, "update", not the commit's.
        new Dispatcher(0, handler, Preconditions.completedTask("update")).onComplete(Preconditions.completedTask("commit"));
        assertEquals("update", handler.completion.task.getResult());
        Exception failure = new Exception("commit failed");
        // A failed commit passes its exception straight through, so no update task is needed here.
        new Dispatcher(0, handler = new TaskHandler(direct), null).onComplete(Preconditions.failedTask(failure));
        assertSame(failure, handler.completion.task.getException());
    }

    @Test
    public void projectionResultOrItsFailure() {
        QuerySubscriber subscriber = new QuerySubscriber();
        TaskCompletionSource source = new TaskCompletionSource();
        Map<String, Object> values = Map.of("n", 1);
        // Kind 17 wraps the values in a ProjectionResult for the subscriber, keeping the same map
        // object.
        new Dispatcher(17, subscriber, source).processResult(Preconditions.completedTask(values));
        assertSame(subscriber, ((ProjectionResult) source.task.getResult()).subscriber);
        assertSame(values, ((ProjectionResult) source.task.getResult()).values);
        Exception failure = new Exception("lost");
        new Dispatcher(17, subscriber, source = new TaskCompletionSource()).processResult(Preconditions.failedTask(failure));
        assertSame(failure, source.task.getException());
    }

    @Test
    public void aggregateFieldsAreKeyedByAlias() {
        FieldValueRecord count = new FieldValueRecord();
        // The result's field aggregate_0 is renamed to count through the alias map, and the value
        // object is kept.
        Object fields = new Dispatcher(22, store, new HashMap<>(Map.of("aggregate_0", "count"))).processResult(Preconditions.completedTask(new MapRecord(Map.of("aggregate_0", count))));
        assertEquals(Map.of("count", count), fields);
    }

    @Test
    public void aggregateRefusals() {
        try {
            // A field that the alias map lacks is refused, and the message names the field.
            new Dispatcher(22, store, new HashMap<>()).processResult(Preconditions.completedTask(new MapRecord(Map.of("f", new FieldValueRecord()))));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("f not present in aliasMap", e.getMessage());
        }
        // Each failure is rethrown unchanged; the ordinary one comes first, so the commit after it
        // still finds the channel open.
        for (ErrorStatus error : List.of(new ErrorStatus("other", null), new ErrorStatus("signed out", AuthState.UNAUTHENTICATED))) {
            try {
                new Dispatcher(22, store, new HashMap<>()).processResult(Preconditions.failedTask(error));
                fail();
            } catch (Exception e) {
                assertSame(error, e);
            }
            // Only an unauthenticated failure shuts the channel down, and a commit then fails.
            assertEquals(error.state == null, commit(writing(new Transaction(store), "a")).isSuccessful());
        }
        try {
            // stream is a separate Backend, yet it also refuses after the unauthenticated failure,
            // so the shutdown reaches the stream channel too.
            invoke(stream, MessageBuilder.defaultInstance());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Channel shut down", e.getMessage());
        }
    }

    @Test
    public void methodIsInvokedOnTheChannel() {
        // Sends a commit of a plain write to a directly to the backend; the reply's commit version
        // is the same object the backend stored for a.
        MessageReader response = (MessageReader) invoke(backend, new MessageBuilder("db", List.of(new RemoteSerializer("db").toMutation(new Mutation(new DocumentKey("a"))))));
        assertSame(response.commitVersion, backend.versions.get("a"));
    }
}
