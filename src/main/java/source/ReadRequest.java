/*
 * Pairs a count with an array of image sizes; the count is stored separately from the array's
 * length.
 */
package source;

import media.ImageSize;

public final class ReadRequest {
    public final int count;
    public final ImageSize[] images;

    public ReadRequest(int count, ImageSize[] images) {
        this.count = count;
        this.images = images;
    }
}
