/*
 * Keeps the n lowest sequence numbers seen so far in a max-heap.
 */
package local;

import java.util.Collections;
import java.util.PriorityQueue;

/** Keeps the n lowest sequence numbers seen; the highest of them heads the heap. */
public final class SequenceCollector {
    public final int size;
    public final PriorityQueue<Long> heap = new PriorityQueue<>(Collections.reverseOrder());

    public SequenceCollector(int size) {
        this.size = size;
    }

    public void add(long sequenceNumber) {
        // With size 3 and input 5, 9, 2, 7, the heap fills with 5, 9 and 2, then 7 replaces 9,
        // leaving 2, 5 and 7.
        if (heap.size() < size) {
            heap.add(sequenceNumber);
        } else if (sequenceNumber < heap.peek()) {
            heap.poll();
            heap.add(sequenceNumber);
        }
    }
}
