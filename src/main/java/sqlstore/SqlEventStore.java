/*
 * Creates the events and failure tables when it is built, then builds id lists for SQL IN clauses
 * and inserts one failure row per call.
 */
package sqlstore;

import android.database.sqlite.SQLiteDatabase;

import payload.PayloadReason;

/** Events and payload failures, on SQLite. */
public final class SqlEventStore {
    private final SQLiteDatabase db;

    public SqlEventStore(SQLiteDatabase db) {
        this.db = db;
        // IF NOT EXISTS lets a second store on the same database reuse the tables instead of
        // failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS event_failures (event_id TEXT, error_code INTEGER, reason TEXT)");
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /** "(1,2,3)" for the ids 1, 2 and 3. */
    public static String idsClause(Iterable<Long> ids) {
        StringBuilder clause = new StringBuilder("(");
        for (Long id : ids) {
            // A length above 1 means an id already follows the "(", so a comma is needed; no ids
            // gives "()".
            clause.append(clause.length() > 1 ? "," : "").append(id.longValue());
        }
        return clause.append(')').toString();
    }

    public void recordFailure(long errorCode, PayloadReason reason, String id) {
        // The values are bound as parameters rather than written into the SQL, and the reason is
        // stored by its enum name.
        db.execSQL("INSERT INTO event_failures (event_id, error_code, reason) VALUES (?, ?, ?)", new Object[] {id, errorCode, reason.name()});
    }
}
