/*
 * An empty, non-final type that ProtoWriter accepts alongside a binder.
 */
package filters;

public class WriteOperation {
}
