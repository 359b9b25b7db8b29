/*
 * An empty class used as the element type of a table's sparse slots.
 */
package tables;

public final class Slot {
}
