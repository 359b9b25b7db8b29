/*
 * Holds a logger and a results map until run is called, then passes that same map object to
 * onResults. Changes made to the map before run executes are therefore seen by the logger.
 */
package mainthread;

import java.util.HashMap;

import logging.EventLogger;

/** Kind 5 hands the results to the logger. */
public final class MainThreadAction implements Runnable {
    public final int kind;
    public final EventLogger eventLogger;
    public final HashMap<String, Object> results;

    public MainThreadAction(int kind, EventLogger eventLogger, HashMap<String, Object> results) {
        this.kind = kind;
        this.eventLogger = eventLogger;
        this.results = results;
    }

    @Override
    public void run() {
        eventLogger.onResults(results);
    }
}
