/*
 * Keeps an IBinder reference, fixed at construction, so it can be passed as one value.
 */
package media;

import android.os.IBinder;

public final class BindingHolder {
    public final IBinder binder;

    public BindingHolder(IBinder binder) {
        this.binder = binder;
    }
}
