package rpc;

import db.ProtoMarshaller;
import media.MethodDescriptorBuilder;

public final class MethodDescriptor {
    public final MethodType type;
    public final String fullMethodName;
    public final boolean idempotent;
    public final ProtoMarshaller requestMarshaller;
    public final ProtoMarshaller responseMarshaller;

    public MethodDescriptor(MethodDescriptorBuilder builder) {
        this.type = builder.type;
        this.fullMethodName = builder.fullMethodName;
        this.idempotent = builder.idempotent;
        this.requestMarshaller = builder.requestMarshaller;
        this.responseMarshaller = builder.responseMarshaller;
    }

    public static MethodDescriptorBuilder newBuilder() {
        return new MethodDescriptorBuilder();
    }

    public static String create(String service, String method) {
        return service + "/" + method;
    }
}
