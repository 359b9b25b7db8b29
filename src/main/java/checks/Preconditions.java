/*
 * Provides an argument check and helpers that return tasks already finished through a
 * TaskCompletionSource, either with a result or with an exception.
 */
package checks;

import taskapi.ResultTask;
import taskapi.TaskCompletionSource;

public final class Preconditions {
    public static void checkSize(int size, String name) {
        // Zero passes; only a negative size throws, and the message includes the given name.
        if (size < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + size);
        }
    }

    public static ResultTask completedTask(Object result) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(result);
        return source.task;
    }

    public static ResultTask failedTask(Exception exception) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setException(exception);
        return source.task;
    }
}
