/*
 * A channel that invokes a method with a request and can be shut down; newCall binds a method to
 * this channel without invoking it.
 */
package rpc;

/** A channel to the backend. */
public interface Repository {
    Object invokeMethod(MethodDescriptor method, Object request) throws Exception;

    void shutdown();

    default ClientCall newCall(MethodDescriptor method) {
        return new ClientCall(this, method);
    }
}
