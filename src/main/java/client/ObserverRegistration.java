/*
 * Ties a listener to the runner it was registered through and to a kind code; ClientEngine removes
 * registrations by listener identity.
 */
package client;

public final class ObserverRegistration {
    public final TransactionRunner runner;
    public final EventListener listener;
    public final int kind;

    public ObserverRegistration(TransactionRunner runner, EventListener listener, int kind) {
        this.runner = runner;
        this.listener = listener;
        this.kind = kind;
    }
}
