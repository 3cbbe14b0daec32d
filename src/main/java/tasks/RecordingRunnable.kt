/*
 * One recording's thread (kind 1): shows it in the service's notification, records the stream into
 * the output file until the stop time or a stop request, reconnecting while the stream keeps giving
 * bytes, then sends the file on and takes the recording off the active list, stopping the service
 * when none is left.
 */
package tasks

import android.app.NotificationManager
import android.content.Context
import app.player.JsonPayload
import com.galvoto.mystreams_player.RecordingService

class RecordingRunnable(val kind: Int, val service: RecordingService, val payload: JsonPayload) : Runnable {
    override fun run() {
        try {
            service.mainHandler.post { notifyService() }
            val file = service.resolveOutputFile(payload.json)
            val stop = payload.json.optLong("stop")
            // A connection that gives no bytes (an error status, a refused connection) ends it.
            while (!payload.flagged && System.currentTimeMillis() < stop) {
                if (RecordingService.downloadStream(payload, file, stop) <= 0L) break
            }
            service.uploadCopy(payload, file)
        } finally {
            RecordingService.activeRecordings.remove(payload.name)
            service.mainHandler.post {
                if (RecordingService.activeRecordings.isEmpty()) {
                    service.stopForeground(true)
                    service.stopSelf()
                } else {
                    notifyService()
                }
            }
        }
    }

    private fun notifyService() {
        try {
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.notify(RecordingService.NOTIFICATION_ID, service.buildNotification())
        } catch (ignored: Throwable) {
        }
    }
}
