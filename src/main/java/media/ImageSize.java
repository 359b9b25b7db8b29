/*
 * Width and height in pixels.
 */
package media;

public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The pixel count, or -1 when a side is unknown. */
    public int pixelCount() {
        // For example, 4 by 3 gives 12 and -1 by 3 gives -1; very large sides overflow int.
        return width < 0 || height < 0 ? -1 : width * height;
    }
}
