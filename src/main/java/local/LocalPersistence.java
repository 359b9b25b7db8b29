/*
 * Groups the local stores in one object: named queries on the given database, plus in-memory
 * documents, the mutation queue, remote batches, reference counts and active target sequence
 * numbers.
 */
package local;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import bundle.QueryHolder;
import queries.NamedQueries;
import remote.LocalStore;

public final class LocalPersistence {
    /** Active target id -> its sequence number. */
    public final SparseArray<Long> sequenceNumbers = new SparseArray<>();
    public final NamedQueries queries;
    public final DocumentSet documents = new DocumentSet();
    public final MutationQueue mutations = new MutationQueue();
    public final RemoteDocuments remoteDocuments = new RemoteDocuments();
    public final ReferenceDelegate references = new ReferenceDelegate();

    public LocalPersistence(SQLiteDatabase db) {
        // The database must be open, because NamedQueries creates its tables during this
        // constructor.
        this.queries = new NamedQueries(db, new QueryHolder(new LocalStore()));
    }
}
