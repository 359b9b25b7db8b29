/*
 * Wraps a list of transform results, kept as given.
 */
package mutation;

import java.util.List;

public final class ResultValue {
    public final List<Object> transformResults;

    public ResultValue(List<Object> transformResults) {
        this.transformResults = transformResults;
    }
}
