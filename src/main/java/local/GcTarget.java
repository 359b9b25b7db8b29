/*
 * Supports garbage collection over the in-memory entries. It walks their sequence numbers, finds
 * the highest one, and removes entries at or below a bound.
 */
package local;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import documents.DocumentKey;

/** Targets and documents held in memory, each with its last sequence number. */
public final class GcTarget {
    public final HashMap<Integer, Long> targets = new HashMap<>();
    public final HashMap<DocumentKey, Long> documents = new HashMap<>();

    public long cacheSize() {
        // Counts entries, not bytes: 3 targets and 5 documents give 8.
        return targets.size() + documents.size();
    }

    public long highestSequenceNumber() {
        // Starts at 0, so empty maps, or maps holding only negative numbers, report 0.
        long highest = 0;
        for (long number : targets.values()) {
            highest = Math.max(highest, number);
        }
        for (long number : documents.values()) {
            highest = Math.max(highest, number);
        }
        return highest;
    }

    public void forEachTarget(SequenceVisitor visitor) {
        // Visits in HashMap order, which is unspecified; SequenceCollector keeps the same lowest
        // numbers whatever the order.
        targets.values().forEach(visitor::visit);
    }

    public void forEachDocument(SequenceVisitor visitor) {
        documents.values().forEach(visitor::visit);
    }

    /** Removes the targets at or below upperBound that are not active, and returns how many. */
    public int removeTargets(long upperBound, SparseArray<?> active) {
        return removeUpTo(targets, upperBound, active);
    }

    public int removeDocuments(long upperBound) {
        // Documents have no active set, so every document at or below the bound is removed.
        return removeUpTo(documents, upperBound, null);
    }

    private static int removeUpTo(Map<?, Long> entries, long upperBound, SparseArray<?> active) {
        int before = entries.size();
        // With bound 10, an entry at 10 goes and one at 11 stays. The active check casts keys to
        // Integer, so a non-null active set suits only the target map.
        entries.entrySet().removeIf(entry -> entry.getValue() <= upperBound
                && (active == null || active.indexOfKey((Integer) entry.getKey()) < 0));
        // The difference in size before and after gives the removed count.
        return before - entries.size();
    }
}
