/*
 * newBuilder returns a mutable ObjectBuilder, whose build produces one of these records.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/** The commit request: the database id and its writes. */
public final class MessageBuilder {
    public final String databaseId;
    public final List<Object> writes;

    public MessageBuilder(String databaseId, List<Object> writes) {
        this.databaseId = databaseId;
        this.writes = writes;
    }

    public static ObjectBuilder newBuilder() {
        return new ObjectBuilder();
    }

    public static MessageBuilder defaultInstance() {
        // Gives an empty database id and a fresh empty writes list on each call.
        return new MessageBuilder("", new ArrayList<>());
    }
}
