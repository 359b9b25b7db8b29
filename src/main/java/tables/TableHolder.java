/*
 * Holds a sparse table of slots keyed by int, which is empty when the holder is built.
 */
package tables;

import android.util.SparseArray;

public final class TableHolder {
    public final SparseArray<Slot> slots = new SparseArray<>();
}
