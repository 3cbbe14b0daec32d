/* Receives a recording alarm and starts the recording named by its "key". */
package recorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RecordingAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val key = intent.getStringExtra("key") ?: return
        RecordingStarter.start(context, key)
    }
}
