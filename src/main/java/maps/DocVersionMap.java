/*
 * A named HashMap type from document key to snapshot version.
 */
package maps;

import java.util.HashMap;

import documents.DocumentKey;
import documents.SnapshotVersion;

public final class DocVersionMap extends HashMap<DocumentKey, SnapshotVersion> {
}
