/* Stand-in for the webview plugin's instance manager: a adds an instance under a new identifier. */
package f4;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    public final Map<Long, Object> instances = new HashMap<>();

    public void a(long identifier, Object instance) {
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier already in use: " + identifier);
        }
        instances.put(identifier, instance);
    }
}
