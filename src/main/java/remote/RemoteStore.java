/*
 * Groups the datastore, serializer and task scheduler that commits work with; this scheduler is
 * held separately from the datastore's own queue.
 */
package remote;

import tasks.TaskScheduler;

public final class RemoteStore {
    public final Datastore datastore;
    public final RemoteSerializer serializer;
    public final TaskScheduler asyncQueue;

    public RemoteStore(Datastore datastore, RemoteSerializer serializer, TaskScheduler asyncQueue) {
        this.datastore = datastore;
        this.serializer = serializer;
        this.asyncQueue = asyncQueue;
    }
}
