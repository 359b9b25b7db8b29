/*
 * A fixed-size list view over a prefix of an array. The array reference is stored as given, so
 * later writes to it show through the list.
 */
package collect;

import java.util.AbstractList;

/** A read-only list of the first size items of an array. */
public final class CollectionCodec extends AbstractList<Object> {
    private final int size;
    private final Object[] items;

    CollectionCodec(int size, Object[] items) {
        this.size = size;
        this.items = items;
    }

    @Override
    public Object get(int index) {
        // Indexes from size up to the array's length are refused, even though the array holds
        // items there.
        if (index >= size) {
            throw new IndexOutOfBoundsException(index);
        }
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
