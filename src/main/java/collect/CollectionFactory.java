/*
 * Public entry point for the package-private CollectionCodec constructor.
 */
package collect;

public final class CollectionFactory {
    public static CollectionCodec build(int size, Object[] items) {
        return new CollectionCodec(size, items);
    }
}
