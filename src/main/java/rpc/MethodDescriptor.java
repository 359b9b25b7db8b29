/*
 * Names a remote method by its full name, which a builder supplies.
 */
package rpc;

import media.MethodDescriptorBuilder;

public final class MethodDescriptor {
    public final String fullMethodName;

    public MethodDescriptor(MethodDescriptorBuilder builder) {
        this.fullMethodName = builder.fullMethodName;
    }

    public static MethodDescriptorBuilder newBuilder() {
        return new MethodDescriptorBuilder();
    }

    public static String create(String service, String method) {
        // create("service", "Commit") gives "service/Commit"; a null part appears as the text
        // null.
        return service + "/" + method;
    }
}
