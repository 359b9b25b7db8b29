/*
 * Two-valued direction read from field 3 of NamedQueryProto, where FIRST is the default.
 */
package proto;

public enum Direction {
    FIRST, LAST
}
