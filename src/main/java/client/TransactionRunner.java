/*
 * Creates a ClientEngine lazily on the runner's executor. PersistTask reads engine directly, so
 * ensureOpen must run before that.
 */
package client;

import tasks.TaskExecutor;

public final class TransactionRunner {
    public final TaskExecutor executor;
    public ClientEngine engine;

    public TransactionRunner(TaskExecutor executor) {
        this.executor = executor;
    }

    /** Makes the engine on the first call and keeps it. */
    public synchronized void ensureOpen() {
        if (engine == null) {
            engine = new ClientEngine(executor);
        }
    }
}
