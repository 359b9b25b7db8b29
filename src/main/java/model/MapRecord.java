/*
 * result returns this same object, and fields returns the map passed in, not a copy.
 */
package model;

import java.util.Map;

/** An aggregation response: its result's fields by name. */
public final class MapRecord {
    private final Map<String, FieldValueRecord> fields;

    public MapRecord(Map<String, FieldValueRecord> fields) {
        this.fields = fields;
    }

    public MapRecord result() {
        return this;
    }

    public Map<String, FieldValueRecord> fields() {
        return fields;
    }
}
