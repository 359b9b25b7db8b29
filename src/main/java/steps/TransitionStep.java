/*
 * A continuation that returns the finished task's result, or rethrows its exception so the next
 * task fails with it.
 */
package steps;

import remote.RemoteStore;
import taskapi.Completable;
import taskapi.ResultTask;

/** Kind 29 gives the commit response; a failed commit passes its error on. */
public final class TransitionStep implements Completable {
    public final RemoteStore remoteStore;
    public final int kind;

    public TransitionStep(RemoteStore remoteStore, int kind) {
        this.remoteStore = remoteStore;
        this.kind = kind;
    }

    @Override
    public Object processResult(ResultTask task) throws Exception {
        if (!task.isSuccessful()) {
            // The exception object is thrown again unchanged, so callers can compare it by
            // identity.
            throw task.getException();
        }
        return task.getResult();
    }
}
