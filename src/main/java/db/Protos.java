package db;

import com.google.protobuf.ExtensionRegistryLite;

public final class Protos {
    public static final ExtensionRegistryLite extensionRegistry = ExtensionRegistryLite.getEmptyRegistry();
}
