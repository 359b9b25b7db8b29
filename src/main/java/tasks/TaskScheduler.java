/*
 * Wraps the executor that scheduled work is handed to.
 */
package tasks;

public final class TaskScheduler {
    public final TaskExecutor executor;

    public TaskScheduler(TaskExecutor executor) {
        this.executor = executor;
    }
}
