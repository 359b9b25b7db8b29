/*
 * Keeps a reference count for each document key and reports the keys whose count reaches zero.
 */
package local;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import documents.DocumentKey;

/** Counts the references to each document. */
public final class ReferenceDelegate {
    public final ReferenceSet referenceSet = new ReferenceSet();
    public final HashMap<DocumentKey, Integer> counts = new HashMap<>();

    public void addReferences(Set<DocumentKey> keys) {
        for (DocumentKey key : keys) {
            // Adds one per key on each call; a key seen for the first time starts at 1.
            counts.merge(key, 1, Integer::sum);
        }
    }

    /** Drops one reference to each key and returns the keys that no reference holds any more. */
    public Set<DocumentKey> removeReferences(Set<DocumentKey> keys) {
        Set<DocumentKey> released = new HashSet<>();
        for (DocumentKey key : keys) {
            // Keys never added are skipped, so counts never go below zero. A count of 2 drops to 1
            // and the key stays; a count of 1 drops to 0 and the key is released.
            if (counts.containsKey(key) && counts.merge(key, -1, Integer::sum) == 0) {
                // Removing the key at zero means counts only ever holds keys with live references.
                counts.remove(key);
                released.add(key);
            }
        }
        return released;
    }
}
