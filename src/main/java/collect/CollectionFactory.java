package collect;

public final class CollectionFactory {
    public static final SetFactory EMPTY = new SetFactory();

    public static CollectionCodec build(int size, Object[] items) {
        return new CollectionCodec(size, items);
    }
}
