/*
 * A test supplied by the caller and applied to a locally stored document.
 */
package client;

import documents.MutationResult;

/** The caller's filter. */
public interface DocumentFilter {
    boolean matches(MutationResult result);
}
