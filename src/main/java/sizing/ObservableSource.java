/*
 * Resolves a holder of sparse values for the given listener.
 */
package sizing;

public interface ObservableSource {
    void resolveSparseValues(Object listener, SparseHolder sparseValues);
}
