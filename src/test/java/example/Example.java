/*
 * Builds one SizedFilter per image through a Dispatcher and prints each image's sides with that
 * filter's withinBudget verdict.
 */
package example;

import collect.CollectionCodec;
import dispatch.Dispatcher;
import filters.FilterState;
import filters.SizedFilter;
import media.ImageSize;
import source.ReadRequest;

/** Which of four images fit the pixel budget of a 100x100 target. */
public class Example {
    public static void main(String[] args) {
        ImageSize[] images = {new ImageSize(400, 400), new ImageSize(120, 100), new ImageSize(64, 64), new ImageSize(-1, 80)};
        // The true flag rotates the target, which leaves a square 100x100 unchanged.
        Dispatcher factory = new Dispatcher(1, new FilterState(100, 100, true), new int[] {100});
        CollectionCodec filters = factory.createViewItems(0, new ReadRequest(images.length, images), new int[images.length]);
        for (Object item : filters) {
            SizedFilter filter = (SizedFilter) item;
            // The tests show filter indexes following request order, so each index points back
            // into the images array.
            ImageSize image = images[filter.index];
            System.out.println(image.width + "x" + image.height + (filter.withinBudget ? " within budget" : " over budget"));
        }
    }
}
