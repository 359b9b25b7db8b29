/*
 * Its fields are set one by one, then build hands the whole builder to the MethodDescriptor
 * constructor.
 */
package media;

import db.ProtoMarshaller;
import rpc.MethodDescriptor;
import rpc.MethodType;

public final class MethodDescriptorBuilder {
    public MethodType type;
    public String fullMethodName;
    public boolean idempotent;
    public ProtoMarshaller requestMarshaller;
    public ProtoMarshaller responseMarshaller;

    public MethodDescriptor build() {
        // No field is checked here before the builder is handed over.
        return new MethodDescriptor(this);
    }
}
