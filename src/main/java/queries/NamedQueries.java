/*
 * Reads stored bundles and named queries from two SQLite tables, which are created when the object
 * is built. Each lookup runs a parameterized query for one key and returns null when no row
 * matches.
 */
package queries;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.TimestampValue;
import bundle.QueryHolder;
import dispatch.Dispatcher;
import documents.SnapshotVersion;
import namedquery.NamedQuery;
import namedquery.QueryEntry;

/** Stored bundles and named queries, on SQLite. */
public final class NamedQueries {
    private final SQLiteDatabase db;
    public final QueryHolder holder;

    public NamedQueries(SQLiteDatabase db, QueryHolder holder) {
        this.db = db;
        this.holder = holder;
        // IF NOT EXISTS lets construction run against a database that already has the tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)");
    }

    public QueryEntry get(String bundleId) {
        try (Cursor cursor = db.rawQuery("SELECT create_time_seconds, create_time_nanos FROM bundles WHERE bundle_id = ?", new String[] {bundleId})) {
            // Column 0 is seconds and column 1 is nanos, passed to TimestampValue in its
            // nanos-first order.
            return cursor.moveToFirst() ? new QueryEntry(bundleId, new SnapshotVersion(new TimestampValue(cursor.getInt(1), cursor.getLong(0)))) : null;
        }
    }

    public NamedQuery getNamedQuery(String name) {
        try (Cursor cursor = db.rawQuery("SELECT read_time_seconds, read_time_nanos, bundled_query_proto FROM named_queries WHERE name = ?", new String[] {name})) {
            // The cursor, positioned on the row, goes to a Dispatcher of kind 2 with this store
            // and the name, and the result is cast to NamedQuery. The cursor closes when apply
            // returns, so it can only be used during that call.
            return cursor.moveToFirst() ? (NamedQuery) new Dispatcher(2, this, name).apply(cursor) : null;
        }
    }
}
