package remote;

import java.util.HashSet;

import tasks.TaskScheduler;

public final class RemoteStore {
    public static final HashSet<String> ALLOWED = new HashSet<>();
    public final Datastore datastore;
    public final RemoteSerializer serializer;
    public final TaskScheduler asyncQueue;

    public RemoteStore(Datastore datastore, RemoteSerializer serializer, TaskScheduler asyncQueue) {
        this.datastore = datastore;
        this.serializer = serializer;
        this.asyncQueue = asyncQueue;
    }
}
