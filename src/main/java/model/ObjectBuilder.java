/*
 * Collects a database id and writes. build copies the writes list, so later addWrite calls do not
 * change a message already built, and the id starts empty.
 */
package model;

import java.util.ArrayList;

public final class ObjectBuilder {
    private String databaseId = "";
    private final ArrayList<Object> writes = new ArrayList<>();

    public void setDatabaseId(String databaseId) {
        this.databaseId = databaseId;
    }

    public void addWrite(Object write) {
        writes.add(write);
    }

    public MessageBuilder build() {
        return new MessageBuilder(databaseId, new ArrayList<>(writes));
    }
}
