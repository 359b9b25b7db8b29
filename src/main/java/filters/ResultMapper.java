/*
 * processResult ignores both the task and the kind, so every instance maps to null.
 */
package filters;

import taskapi.Completable;
import taskapi.ResultTask;

/** Kind 15 maps a commit response to null. */
public final class ResultMapper implements Completable {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object processResult(ResultTask task) {
        return null;
    }
}
