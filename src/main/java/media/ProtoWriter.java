/*
 * Declares a single callback that writes an IBinder using a given WriteOperation.
 */
package media;

import android.os.IBinder;

import filters.WriteOperation;

/** The caller's writer. */
public interface ProtoWriter {
    void writeBinding(IBinder binder, WriteOperation operation);
}
