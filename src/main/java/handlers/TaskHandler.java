/*
 * Owns one completion source, which a handler bound to a scheduler can fail.
 */
package handlers;

import taskapi.ResultTask;
import taskapi.TaskCompletionSource;
import tasks.TaskScheduler;

public final class TaskHandler {
    public final TaskCompletionSource completion = new TaskCompletionSource();
    public final TaskScheduler scheduler;

    public TaskHandler(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void failWith(ResultTask task) {
        // Passes whatever getException returns straight onto its own completion, so it fits only a
        // task that has already failed.
        completion.setException(task.getException());
    }
}
