/*
 * Checks what Dispatcher.createViewItems builds for a ReadRequest. A dispatcher given a MIME type
 * yields one BoundedFilter per image, in request order. A dispatcher given an int array yields
 * SizedFilters, and the tests fix the withinBudget flag each one must carry. The request helper
 * turns side pairs into images, and withinBudget runs one fixed dispatcher over a request and
 * collects each filter's flag for comparison with an expected array.
 */
package dispatch;

import static org.junit.Assert.*;

import org.junit.Test;

import collect.CollectionCodec;
import filters.BoundedFilter;
import filters.FilterState;
import filters.SizedFilter;
import media.ImageSize;
import source.ReadRequest;

public class ViewItemsTest {
    /**
     * Reads the sides as width-height pairs, so request(60, 120, 300, 150) gives 60x120 and
     * 300x150; the integer halving drops a trailing odd value.
     */
    static ReadRequest request(int... sides) {
        ImageSize[] images = new ImageSize[sides.length / 2];
        for (int i = 0; i < images.length; i++) {
            images[i] = new ImageSize(sides[2 * i], sides[2 * i + 1]);
        }
        return new ReadRequest(images.length, images);
    }

    private static boolean[] withinBudget(FilterState state, ReadRequest request) {
        // Every call uses the same dispatcher arguments, so each SizedFilter must carry 42 as its
        // target; the all-zero array has one slot per image.
        CollectionCodec items = new Dispatcher(1, state, new int[] {0, 42}).createViewItems(1, request, new int[request.count]);
        boolean[] within = new boolean[items.size()];
        for (int i = 0; i < within.length; i++) {
            assertEquals(42, ((SizedFilter) items.get(i)).targetSize);
            within[i] = ((SizedFilter) items.get(i)).withinBudget;
        }
        return within;
    }

    @Test
    public void boundedFiltersOnePerEntryInOrder() {
        FilterState state = new FilterState(100, 100, false);
        // The request id 3, the MIME type and each entry's size from the last array (10 through
        // 14) must reach the filter at the matching index.
        CollectionCodec items = new Dispatcher(14, state, "image/webp").createViewItems(3, request(1, 1, 2, 2, 3, 3, 4, 4, 5, 5), new int[] {10, 11, 12, 13, 14});
        assertEquals(5, items.size());
        for (int i = 0; i < 5; i++) {
            BoundedFilter filter = (BoundedFilter) items.get(i);
            assertEquals(i, filter.index);
            assertEquals(10 + i, filter.size);
            assertEquals(3, filter.requestId);
            assertSame(state, filter.state);
            assertEquals("image/webp", filter.mimeType);
        }
    }

    @Test
    public void sizedFiltersPassWithinTheSmallestCoveringArea() {
        // 99x99 covers 100x100 within 98% and sets the limit; 97x97 does not cover it but fits under it.
        boolean[] within = withinBudget(new FilterState(100, 100, false), request(200, 200, 99, 99, 97, 97, -1, 10, 100, 100));
        // The 200x200 and 100x100 images exceed the 99x99 limit, and the -1x10 image fails while a
        // limit exists, though the next test shows such an image passing when there is none.
        assertArrayEquals(new boolean[] {false, true, true, false, false}, within);
    }

    @Test
    public void rotationAndMissingLimits() {
        ReadRequest request = request(60, 120, 300, 150);
        // Unrotated against the 200x100 target, only the 60x120 image passes.
        assertArrayEquals(new boolean[] {true, false}, withinBudget(new FilterState(200, 100, false), request));
        // Rotated to 100x200, the portrait image no longer covers the target.
        assertArrayEquals(new boolean[] {true, true}, withinBudget(new FilterState(200, 100, true), request));
        // An unbounded target, or no image that covers it, lets every entry pass.
        assertArrayEquals(new boolean[] {true, true}, withinBudget(new FilterState(Integer.MAX_VALUE, 10, false), request(5, 5, -1, 5)));
        assertArrayEquals(new boolean[] {true, true}, withinBudget(new FilterState(100, 100, false), request(5, 5, -1, 5)));
    }
}
