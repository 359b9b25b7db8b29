/*
 * Holds the default message instance given at construction.
 */
package db;

public final class ProtoMarshaller {
    public final Object defaultInstance;

    public ProtoMarshaller(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
