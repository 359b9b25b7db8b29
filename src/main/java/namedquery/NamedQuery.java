/*
 * A named query with its query data and the snapshot version it was read at, all fixed at
 * construction.
 */
package namedquery;

import documents.SnapshotVersion;

public final class NamedQuery {
    public final String name;
    public final QueryData queryData;
    public final SnapshotVersion readTime;

    public NamedQuery(String name, QueryData queryData, SnapshotVersion readTime) {
        this.name = name;
        this.queryData = queryData;
        this.readTime = readTime;
    }
}
