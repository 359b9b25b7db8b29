/*
 * Ties a listener to the runner whose engine holds it, so that registration can be undone later
 * through remove.
 */
package query;

import client.EventListener;
import client.TransactionRunner;

/** The handle of a listener's registration. */
public final class ResourcePath {
    public final EventListener listener;
    public final TransactionRunner runner;

    public ResourcePath(EventListener listener, TransactionRunner runner) {
        this.listener = listener;
        this.runner = runner;
    }

    /** Takes the listener's registration off the engine. */
    public void remove() {
        runner.engine.removeObserver(listener);
    }
}
