/*
 * Receives coded events with their details, and result maps from MainThreadAction.
 */
package logging;

import java.util.HashMap;

/** The caller's sink. */
public interface EventLogger {
    void logEvent(String code, String message, HashMap<String, Object> details);

    void onResults(HashMap<String, Object> results);
}
