/*
 * A callback that is told of a failure through its exception.
 */
package tasks;

public interface TaskCallback {
    void reportFailure(Exception exception);
}
