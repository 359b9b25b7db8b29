/*
 * Keeps the engine's observer registrations and persisted queries, and every method that changes
 * them is synchronized on the engine, so both lists change under one lock.
 */
package client;

import java.util.ArrayList;
import java.util.List;

import checks.Preconditions;
import query.ClientQuery;
import taskapi.ResultTask;
import tasks.TaskExecutor;

/** The client's engine: its observers and persisted queries, and the executor its work runs on. */
public final class ClientEngine {
    public final TaskExecutor executor;
    public final List<ObserverRegistration> observers = new ArrayList<>();
    public final List<ClientQuery> queries = new ArrayList<>();

    public ClientEngine(TaskExecutor executor) {
        this.executor = executor;
    }

    public synchronized void addObserver(ObserverRegistration registration) {
        observers.add(registration);
    }

    public synchronized void removeObserver(EventListener listener) {
        // Matches by identity, so every registration for this listener instance is removed,
        // whatever its runner or kind; an unknown listener removes nothing.
        observers.removeIf(registration -> registration.listener == listener);
    }

    public synchronized ResultTask persist(ClientQuery query) {
        queries.add(query);
        // The query is stored before the task is made, and the task comes back already complete
        // with the query itself as its result.
        return Preconditions.completedTask(query);
    }
}
