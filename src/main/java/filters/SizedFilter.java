/*
 * Holds the same request, index and state fields as BoundedFilter, but carries a target size and a
 * withinBudget flag in place of a MIME type. The flag is stored as given, and nothing here
 * compares size with targetSize.
 */
package filters;

import source.ReadRequest;

public final class SizedFilter {
    public final int requestId;
    public final ReadRequest request;
    public final int index;
    public final FilterState state;
    public final int size;
    public final int targetSize;
    public final boolean withinBudget;

    public SizedFilter(int requestId, ReadRequest request, int index, FilterState state, int size, int targetSize, boolean withinBudget) {
        this.requestId = requestId;
        this.request = request;
        this.index = index;
        this.state = state;
        this.size = size;
        this.targetSize = targetSize;
        this.withinBudget = withinBudget;
    }
}
