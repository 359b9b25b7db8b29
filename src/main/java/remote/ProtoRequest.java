/*
 * Wraps a request payload, which may be an object of any type.
 */
package remote;

public final class ProtoRequest {
    public final Object payload;

    public ProtoRequest(Object payload) {
        this.payload = payload;
    }
}
