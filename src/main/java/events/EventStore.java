/*
 * Pairs two SqlEventStore handles, one used as the store and one as the sink.
 */
package events;

import sqlstore.SqlEventStore;

public final class EventStore {
    public final SqlEventStore store;
    public final SqlEventStore sink;

    public EventStore(SqlEventStore store, SqlEventStore sink) {
        this.store = store;
        this.sink = sink;
    }
}
