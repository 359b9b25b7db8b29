/*
 * Sends the stored request on a call and completes the completion source with the reply or with
 * the exception thrown; ClientCall.start runs it on an executor.
 */
package steps;

import remote.Datastore;
import rpc.ClientCall;
import taskapi.TaskCompletionSource;

/** Kind 3 sends the request on a started call and completes completion with the response or the error. */
public final class CommitStep {
    public final Datastore datastore;
    public final TaskCompletionSource completion;
    public final Object request;
    public final int kind;

    public CommitStep(Datastore datastore, TaskCompletionSource completion, Object request, int kind) {
        this.datastore = datastore;
        this.completion = completion;
        this.request = request;
        this.kind = kind;
    }

    public void run(ClientCall call) {
        // Any Exception from send fails the task instead of escaping run, so callers see errors
        // only through completion.
        try {
            completion.setResult(call.send(request));
        } catch (Exception e) {
            completion.setException(e);
        }
    }
}
