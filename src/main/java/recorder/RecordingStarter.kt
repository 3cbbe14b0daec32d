/* Starts RecordingService for the schedule item under key, as recStart and the alarm do. */
package recorder

import android.content.Context
import android.content.Intent
import app.player.AndroidApiHelper
import com.galvoto.mystreams_player.RecordingService

object RecordingStarter {
    // True when the service could be started.
    @JvmStatic
    fun start(context: Context, key: String): Boolean = try {
        val intent = Intent(context, RecordingService::class.java).putExtra("key", key)
        AndroidApiHelper.startForegroundService(context, intent)
        true
    } catch (e: Throwable) {
        false
    }
}
