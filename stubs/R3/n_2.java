/*
 * Stand-in for the UI engine's method call (a host program this machine does not have): the method
 * name in a and its arguments in b, read by key through a(key).
 */
package R3;

import java.util.Map;

public class n_2 {
    public final String a;
    public final Object b;

    public n_2(String method, Object arguments) {
        a = method;
        b = arguments;
    }

    // The argument under key, or null when there are no arguments or the key is missing.
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        if (b == null) return null;
        if (b instanceof Map) return (T) ((Map<?, ?>) b).get(key);
        throw new ClassCastException("arguments are not a map");
    }
}
