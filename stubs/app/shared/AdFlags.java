/*
 * Stand-in for the ad SDK's configuration flags: each key reads the value set for it, or else its
 * plain default (false, 0 or ""). Nothing is fetched from a server.
 */
package app.shared;

import com.google.android.gms.internal.ads.q7;
import java.util.concurrent.ConcurrentHashMap;

public class AdFlags {
    public final ConcurrentHashMap<q7, Object> values = new ConcurrentHashMap<>();

    public Object a(q7 key) {
        Object value = values.get(key);
        return value != null ? value : key.defaultValue;
    }
}
