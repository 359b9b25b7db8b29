/*
 * Pairs a query subscriber with the map of values produced for it; both fields are final.
 */
package query;

import java.util.Map;

public final class ProjectionResult {
    public final QuerySubscriber subscriber;
    public final Map values;

    public ProjectionResult(QuerySubscriber subscriber, Map values) {
        this.subscriber = subscriber;
        this.values = values;
    }
}
