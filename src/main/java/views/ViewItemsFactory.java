/*
 * Creates the view items codec for a request from the request id and the item sizes.
 */
package views;

import collect.CollectionCodec;
import source.ReadRequest;

public interface ViewItemsFactory {
    CollectionCodec createViewItems(int requestId, ReadRequest request, int[] sizes);
}
