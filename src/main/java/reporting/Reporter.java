/*
 * A callback with a single finish method, which is called after a failure has been logged.
 */
package reporting;

/** The caller's reporter. */
public interface Reporter {
    void finish();
}
