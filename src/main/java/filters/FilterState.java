/*
 * Target width and height for a filter, and a flag for whether rotation is allowed.
 */
package filters;

public final class FilterState {
    public final int targetWidth;
    public final int targetHeight;
    public final boolean allowRotate;

    public FilterState(int targetWidth, int targetHeight, boolean allowRotate) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.allowRotate = allowRotate;
    }
}
