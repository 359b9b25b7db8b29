/*
 * Holds one outcome, which a TaskCompletionSource sets, and keeps listeners waiting until it
 * arrives; each listener then runs through its own executor. continueWith and map chain a new task
 * whose outcome comes from a continuation; map skips the continuation when the task failed. The
 * fields are guarded by the task's lock.
 */
package taskapi;

import java.util.ArrayList;
import java.util.List;

import tasks.TaskExecutor;
import tasks.TaskListener;

/** Completes once, with a result or an exception; listeners run once it has, even if added after. */
public final class ResultTask {
    /**
     * Each entry already wraps its executor, and entries run in the order they were added.
     */
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    void complete(Object result, Exception exception) {
        synchronized (this) {
            this.result = result;
            this.exception = exception;
            this.complete = true;
        }
        // Listeners run after the lock is released, so a listener can call back into this task
        // without blocking on it.
        for (Runnable listener : pending) {
            listener.run();
        }
    }

    public synchronized boolean isSuccessful() {
        // A task that has not finished also counts as unsuccessful, just like a failed one.
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public ResultTask addOnCompleteListener(TaskExecutor executor, TaskListener listener) {
        Runnable run = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            // The check and the add happen under one lock, so a completion cannot land between
            // them and skip this listener.
            if (!complete) {
                pending.add(run);
                return this;
            }
        }
        run.run();
        return this;
    }

    /** A task holding what the continuation returns; a throw fails it. */
    public ResultTask continueWith(TaskExecutor executor, Completable continuation) {
        return then(executor, continuation, false);
    }

    /** As continueWith, but a failure passes on without calling the continuation. */
    public ResultTask map(TaskExecutor executor, Completable continuation) {
        return then(executor, continuation, true);
    }

    private ResultTask then(TaskExecutor executor, Completable continuation, boolean passFailure) {
        TaskCompletionSource next = new TaskCompletionSource();
        addOnCompleteListener(executor, task -> {
            // map passes on the same exception object; continueWith calls the continuation even
            // after a failure.
            if (passFailure && !task.isSuccessful()) {
                next.setException(task.getException());
                return;
            }
            try {
                next.setResult(continuation.processResult(task));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.task;
    }
}
