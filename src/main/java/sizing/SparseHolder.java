/*
 * Wraps a SparseArray and gives its key at a position, with keys in ascending order.
 */
package sizing;

import android.util.SparseArray;

public final class SparseHolder {
    public final SparseArray<?> values;

    public SparseHolder(SparseArray<?> values) {
        this.values = values;
    }

    public int keyAt(int index) {
        return values.keyAt(index);
    }
}
