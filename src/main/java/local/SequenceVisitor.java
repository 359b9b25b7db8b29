/*
 * Passed to GcTarget's forEach methods as a method reference, so one collector gathers numbers
 * from targets and documents alike.
 */
package local;

/** Hands each sequence number visited to the collector; kind 0 visits targets, 1 documents. */
public final class SequenceVisitor {
    public final SequenceCollector collector;
    public final int kind;

    public SequenceVisitor(SequenceCollector collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }

    public void visit(long sequenceNumber) {
        collector.add(sequenceNumber);
    }
}
