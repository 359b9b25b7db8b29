/*
 * Something whose writes can be run on demand, returning a result of any type.
 */
package sizing;

public interface DisposableSource {
    Object runWrites();
}
