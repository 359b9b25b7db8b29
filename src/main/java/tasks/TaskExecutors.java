/*
 * With DIRECT, chained tasks and listeners finish before the calling method returns.
 */
package tasks;

public final class TaskExecutors {
    /** Runs each command at once on the calling thread. */
    public static final TaskExecutor DIRECT = Runnable::run;
}
