/*
 * NamedQueries.get builds one from a row of the bundles table, and both fields are final.
 */
package namedquery;

import documents.SnapshotVersion;

/** A stored bundle: its id and version. */
public final class QueryEntry {
    public final String name;
    public final SnapshotVersion version;

    public QueryEntry(String name, SnapshotVersion version) {
        this.name = name;
        this.version = version;
    }
}
