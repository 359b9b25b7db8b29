/*
 * Links a task produced on demand to a completion source: run asks work for a ResultTask, and when
 * that task finishes, its result or exception is copied into completion.
 */
package runnables;

import taskapi.TaskCompletionSource;
import taskapi.TaskSource;
import taskapi.ResultTask;
import tasks.TaskExecutor;

/** Kind 16 runs the work and completes completion with its outcome. */
public final class RunnableTask implements Runnable {
    public final TaskSource work;
    public final TaskExecutor executor;
    public final TaskCompletionSource completion;
    public final int kind;

    public RunnableTask(TaskSource work, TaskExecutor executor, TaskCompletionSource completion, int kind) {
        this.work = work;
        this.executor = executor;
        this.completion = completion;
        this.kind = kind;
    }

    /**
     * work.get() must return a ResultTask; any other object fails the cast with a
     * ClassCastException.
     */
    @Override
    public void run() {
        ((ResultTask) work.get()).addOnCompleteListener(executor, task -> {
            // This runs on executor, so completion is set only after executor runs the listener.
            if (task.isSuccessful()) {
                completion.setResult(task.getResult());
            } else {
                completion.setException(task.getException());
            }
        });
    }
}
