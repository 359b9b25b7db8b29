/*
 * Returns a new HashSet copy, so callers may change the result without touching the input set.
 */
package local;

import java.util.HashSet;
import java.util.Set;

import documents.DocumentKey;

public final class ReferenceSet {
    /** The keys as the references hold them. */
    public Set<DocumentKey> referencedKeys(Set<DocumentKey> keys) {
        return new HashSet<>(keys);
    }
}
