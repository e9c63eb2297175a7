/*
 * Contract exposing a set of keys, each mapped to an array of string values.
 */
package unnamed;

import java.util.Set;

public interface StringSetStore {
    Set<String> keys();

    String[] valuesFor(String key);
}
