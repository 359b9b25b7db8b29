/*
 * Called with a task once it has finished, successfully or not.
 */
package tasks;

import taskapi.ResultTask;

public interface TaskListener {
    void onComplete(ResultTask task);
}
