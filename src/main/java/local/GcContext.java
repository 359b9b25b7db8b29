/*
 * Pairs GC settings with the in-memory target they apply to.
 */
package local;

import gc.GcParams;

public final class GcContext {
    public final GcParams params;
    public final GcTarget target;

    public GcContext(GcParams params, GcTarget target) {
        this.params = params;
        this.target = target;
    }
}
