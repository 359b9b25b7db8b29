/*
 * A deferred persist: get persists the query through the runner's engine and returns that task
 * with source attached as a listener.
 */
package operations;

import client.TransactionRunner;
import query.ClientQuery;
import taskapi.ResultTask;
import taskapi.TaskSource;
import tasks.TaskExecutors;
import tasks.TaskListener;

/** Kind 3 persists the query through the engine and adds source as listener of that persist task. */
public final class PersistTask implements TaskSource {
    public final TransactionRunner runner;
    public final ClientQuery query;
    public final TaskListener source;
    public final int kind;

    public PersistTask(TransactionRunner runner, ClientQuery query, TaskListener source, int kind) {
        this.runner = runner;
        this.query = query;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public ResultTask get() {
        // engine is read directly, so the runner's ensureOpen must have run first, or this throws
        // NullPointerException. The return value is whatever addOnCompleteListener gives back.
        return runner.engine.persist(query).addOnCompleteListener(TaskExecutors.DIRECT, source);
    }
}
