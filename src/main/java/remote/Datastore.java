/*
 * Bundles the channels and task scheduler that remote calls use; callProvider and channel come
 * from the same argument, so they always name one object, while stream is separate.
 */
package remote;

import rpc.Repository;
import tasks.TaskScheduler;

public final class Datastore {
    public final Repository callProvider;
    public final TaskScheduler queue;
    public final Repository channel;
    public final Repository stream;

    public Datastore(Repository channel, Repository stream, TaskScheduler queue) {
        this.callProvider = channel;
        this.queue = queue;
        this.channel = channel;
        this.stream = stream;
    }
}
