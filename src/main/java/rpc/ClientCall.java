/*
 * Binds one method descriptor to a channel; start passes the call to a commit step, and send
 * invokes the method on the channel.
 */
package rpc;

import steps.CommitStep;
import tasks.TaskExecutor;

/** One call of a method on a channel. */
public final class ClientCall {
    public final Repository channel;
    public final MethodDescriptor method;

    public ClientCall(Repository channel, MethodDescriptor method) {
        this.channel = channel;
        this.method = method;
    }

    /** Hands this call to step on executor, for it to send its request. */
    public void start(TaskExecutor executor, CommitStep step) {
        // The step runs on executor, not on the caller's thread, so with a queueing executor
        // nothing is sent until the queue runs.
        executor.execute(() -> step.run(this));
    }

    public Object send(Object request) throws Exception {
        return channel.invokeMethod(method, request);
    }
}
