/*
 * Holds one public raw HashMap that callers read and fill directly.
 */
package cache;

import java.util.HashMap;

public final class SimpleCache {
    public final HashMap entries = new HashMap<>();
}
