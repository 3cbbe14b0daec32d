/*
 * Pairs a name with a JSON object; flagged is volatile, so a write from one thread is seen by
 * others.
 */
package app.player;

import org.json.JSONObject;

public final class JsonPayload {
    public final String name;
    public final JSONObject json;
    public volatile boolean flagged;

    public JsonPayload(String name, JSONObject json) {
        this.name = name;
        this.json = json;
    }
}
