/*
 * Pairs target data with an integer limit type; both are set once.
 */
package namedquery;

import client.TargetData;

public final class QueryData {
    public final TargetData targetData;
    /** 1 limits to the first results, 2 to the last. */
    public final int limitType;

    public QueryData(TargetData targetData, int limitType) {
        this.targetData = targetData;
        this.limitType = limitType;
    }
}
