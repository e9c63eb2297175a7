/*
 * Turns one serialized string into a map from string keys to string values.
 */
package unnamed;

import java.util.Map;

public interface StringMapParser {

    Map<String, String> parse(String serializedString);
}
