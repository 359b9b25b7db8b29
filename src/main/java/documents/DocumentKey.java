/*
 * Identifies a document by its path; equality and hashing both come from the path string, so keys
 * work as HashMap keys.
 */
package documents;

public final class DocumentKey {
    public final String path;

    public DocumentKey(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentKey && path.equals(((DocumentKey) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
