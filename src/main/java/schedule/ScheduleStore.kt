/*
 * Reads the recorder's schedule: the items that recSync stores as a JSON array in the preferences
 * "ms_recorder" under "items", each with its "key".
 */
package schedule

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object ScheduleStore {
    // All stored items; a missing or malformed list reads as empty.
    @JvmStatic
    fun items(context: Context): JSONArray = try {
        JSONArray(context.getSharedPreferences("ms_recorder", Context.MODE_PRIVATE).getString("items", "[]") ?: "[]")
    } catch (e: Throwable) {
        JSONArray()
    }

    // The item stored under key, or null when there is none.
    @JvmStatic
    fun load(context: Context, key: String): JSONObject? {
        val items = items(context)
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            if (item.optString("key") == key) return item
        }
        return null
    }
}
