/*
 * An empty type used as the values of MapRecord's fields.
 */
package model;

public final class FieldValueRecord {
}
