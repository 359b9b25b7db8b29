/*
 * A base mutation on one key. applyToRemote ORs in bit 2, so existing flags stay and repeated
 * calls change nothing more.
 */
package mutation;

import documents.DocumentKey;
import documents.MutationResult;

public class Mutation {
    public final DocumentKey key;

    public Mutation(DocumentKey key) {
        this.key = key;
    }

    /** Marks the document as holding committed mutations (state flag 2). */
    public void applyToRemote(MutationResult document, ResultValue result) {
        document.state |= 2;
    }
}
