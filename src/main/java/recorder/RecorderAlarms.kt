/*
 * The recorder's alarms: one exact alarm per stored item at its "start" time, firing
 * RecordingAlarmReceiver with the item's key; and the service start for items due now.
 */
package recorder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.galvoto.mystreams_player.RecordingService
import org.json.JSONArray
import schedule.ScheduleStore

object RecorderAlarms {
    fun loadItems(context: Context): JSONArray = ScheduleStore.items(context)

    fun idsOf(items: JSONArray): MutableSet<String> {
        val ids = LinkedHashSet<String>()
        for (i in 0 until items.length()) {
            val key = items.optJSONObject(i)?.optString("key") ?: continue
            if (key.isNotEmpty()) ids.add(key)
        }
        return ids
    }

    fun alarmIntent(context: Context, key: String): PendingIntent {
        val intent = Intent(context, RecordingAlarmReceiver::class.java).setAction(ACTION).putExtra("key", key)
        return PendingIntent.getBroadcast(
            context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    // Sets an alarm for every stored item whose start is still ahead.
    fun rescheduleAlarms(context: Context) {
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val items = loadItems(context)
        val now = System.currentTimeMillis()
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            val key = item.optString("key")
            val start = item.optLong("start")
            if (key.isEmpty() || start <= now) continue
            val exact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarms.canScheduleExactAlarms()
            if (exact) alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, start, alarmIntent(context, key))
            else alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, start, alarmIntent(context, key))
        }
    }

    // Starts the recordings whose window is open now and that are not running yet; returns the
    // keys of the items being recorded.
    fun updateService(context: Context): List<String> {
        val items = loadItems(context)
        val now = System.currentTimeMillis()
        val due = ArrayList<String>()
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            val key = item.optString("key")
            if (key.isEmpty() || item.optLong("start") > now || item.optLong("stop") <= now) continue
            if (!RecordingService.activeRecordings.containsKey(key)) RecordingStarter.start(context, key)
            due.add(key)
        }
        return due
    }

    const val ACTION = "com.galvoto.mystreams_player.RECORD"
}
