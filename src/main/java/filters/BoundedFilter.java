/*
 * An immutable record that ties one read request to a request id, an index, the target dimensions
 * in state, a size and a MIME type.
 */
package filters;

import source.ReadRequest;

public final class BoundedFilter {
    public final int requestId;
    public final ReadRequest request;
    public final int index;
    public final FilterState state;
    public final int size;
    public final String mimeType;

    public BoundedFilter(int requestId, ReadRequest request, int index, FilterState state, int size, String mimeType) {
        this.requestId = requestId;
        this.request = request;
        this.index = index;
        this.state = state;
        this.size = size;
        this.mimeType = mimeType;
    }
}
