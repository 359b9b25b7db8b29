/*
 * Wraps a LocalStore so it can be handed around as one value.
 */
package bundle;

import remote.LocalStore;

public final class QueryHolder {
    public final LocalStore store;

    public QueryHolder(LocalStore store) {
        this.store = store;
    }
}
