/* Stand-in for a library map helper: builds an ordered map from pairs. */
package maps;

import core.KeyValuePair;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonMapUtils {
    public static Map mapOf(KeyValuePair... pairs) {
        Map map = new LinkedHashMap();
        for (KeyValuePair pair : pairs) map.put(pair.first, pair.second);
        return map;
    }
}
