/*
 * Runs recordings as a foreground service. Each start command loads a schedule by its "key" extra
 * and, if the service reached the foreground, the key is not already recording and the stop time
 * is still ahead, registers a JsonPayload in the shared activeRecordings map and starts a
 * RecordingRunnable thread for it. downloadStream appends stream data to a file, resolveOutputFile
 * chooses where that file goes, and uploadCopy sends a finished file on. Stopping works through
 * the payload's flagged field, which the download loop checks between reads and onDestroy sets on
 * every entry. When no recording is registered, the service leaves the foreground and stops
 * itself.
 */
package com.galvoto.mystreams_player

import tasks.RecordingRunnable
import app.player.AndroidApiHelper
import app.player.JsonPayload
import app.player.PlatformApiHelper
import app.bridge.AdHelper
import schedule.ScheduleStore
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import com.dexterous.flutterlocalnotifications.a_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

// Foreground service that records scheduled streams to files, one thread per recording.
class RecordingService : Service() {
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Ask every running recording to stop.
        for (payload in activeRecordings.values) {
            // The download loop reads flagged only between reads, so a recording stops after its
            // current read returns, not at once.
            payload.flagged = true
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Go to the foreground first; a recording is only started if that worked.
        var foregrounded = false
        try {
            val notification = buildNotification()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PlatformApiHelper.startRecordingForeground(this, notification)
            } else {
                startForeground(NOTIFICATION_ID, notification)
            }
            foregrounded = true
        } catch (ignored: Throwable) {
        }

        val key = if (intent != null) intent.getStringExtra("key") ?: "" else ""
        val schedule = ScheduleStore.load(this, key)
        val recordings = activeRecordings
        // Start a recording thread unless this one is already running or its stop time has passed.
        if (foregrounded && schedule != null && recordings.containsKey(key) == false && schedule.optLong("stop") > System.currentTimeMillis()) {
            val payload = JsonPayload(key, schedule)
            // The payload goes into the map before the thread starts, so the emptiness check below
            // already sees it.
            recordings[key] = payload
            Thread(RecordingRunnable(1, this, payload), "recording").start()
        }

        // This also stops the service when the new start was rejected and nothing else is
        // recording.
        if (recordings.isEmpty()) {
            try {
                stopForeground(true)
            } catch (ignored: Throwable) {
            }
            stopSelf()
        }
        // START_REDELIVER_INTENT has the system resend the last intent if the process is killed,
        // so a recording whose stop time is still ahead can start again.
        return START_REDELIVER_INTENT
    }

    // The ongoing notification, titled after the programmes being recorded.
    fun buildNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The channel is created only when it is missing; later calls find it and skip
                // creation.
                if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                    a_2.l()
                    val notificationChannel = AndroidApiHelper.createNotificationChannel(
                        NotificationManager.IMPORTANCE_LOW,
                        CHANNEL_ID,
                        "Recordings",
                    )
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            } catch (ignored: Throwable) {
            }
        }

        val titles = ArrayList<String>()
        for (payload in activeRecordings.values) {
            val title = payload.json.optString("title")
            if (title.length > 0) titles.add(title)
        }
        // With titles "News" and "Film" the title is "Recording 2 programmes" and the text is
        // "News, Film"; with no titled entries it is "Recording" and "Starting…". Entries with an
        // empty title are left out of the count.
        val builder =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) AndroidApiHelper.newNotificationBuilder(
                this,
                CHANNEL_ID
            )
            else Notification.Builder(this))
                .setContentTitle(if (titles.size > 1) ("Recording ${titles.size} programmes") else "Recording")
                .setContentText(if (titles.isEmpty()) "Starting…" else titles.joinToString(", "))
                .setSmallIcon(applicationInfo.icon)
                .setOngoing(true)
                .setOnlyAlertOnce(true)

        var pendingIntent: PendingIntent? = null
        try {
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                // FLAG_IMMUTABLE is required on newer Android versions; tapping the notification
                // opens the app's launch activity.
                pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            }
        } catch (ignored: Throwable) {
        }
        // Without a launch intent the notification simply has no tap action.
        if (pendingIntent != null) builder.setContentIntent(pendingIntent)

        return builder.build()
    }

    // The output file, in the first of "dir" and "dir2" that exists or can be made and is writable.
    fun resolveOutputFile(json: JSONObject): File {
        // optString gives an empty string for a missing key, so the name falls back to
        // "Recording_" plus the current milliseconds and ".ts".
        var fileName = json.optString("file")
        if (fileName.length == 0) fileName = "Recording_${System.currentTimeMillis()}.ts"

        for (dir in listOf(json.optString("dir"), json.optString("dir2"))) {
            if (dir.length == 0) continue
            try {
                val directory = File(dir)
                // A directory that exists but is not writable is skipped, and an exception for one
                // entry only moves on to the next.
                if ((directory.isDirectory || directory.mkdirs()) && directory.canWrite()) return File(
                    directory,
                    fileName
                )
            } catch (ignored: Throwable) {
            }
        }

        // Fallback: the app's own files directory.
        val fallback = File(filesDir, "Recordings")
        fallback.mkdirs()
        return File(fallback, fileName)
    }

    // Uploads a finished recording with a PUT to the "copy_to" address, if one is set. A ".copying"
    // marker exists while the upload runs; a ".copied" marker is written when the server accepts it.
    fun uploadCopy(payload: JsonPayload, file: File) {
        val json = payload.json
        val copyTo = json.optString("copy_to")
        val copyAuth = json.optString("copy_auth")
        // Nothing happens when "copy_to" is empty, the path is not a regular file, or the file is
        // empty.
        if (copyTo.length != 0 && file.isFile && file.length() > 0L) {
            val copyingMarker = File(file.path + ".copying")
            val copiedMarker = File(file.path + ".copied")
            var connection: HttpURLConnection? = null
            var wakeLock: PowerManager.WakeLock? = null
            try {
                // The marker is touched before any network work, and the finally block deletes it
                // whatever the outcome, so it exists only while an upload is under way.
                AdHelper.clearFile(copyingMarker)
                try {
                    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
                    val lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mystreams:copying")
                    wakeLock = lock
                    // The wake lock times out after three hours (10,800,000 ms) and is released in
                    // finally. If it cannot be taken, the upload goes on without it.
                    lock.acquire(10800000L)
                } catch (ignored: Throwable) {
                    wakeLock = null
                }

                // URLEncoder turns spaces into "+", which a server reads as a literal plus in a
                // path, so they become "%20"; for example "My Show.ts" becomes "My%20Show.ts". The
                // name is appended directly, so copy_to must end with its own separator.
                val encodedName = URLEncoder.encode(file.name, "UTF-8").replace("+", "%20")
                val upload = URL(copyTo + encodedName).openConnection() as HttpURLConnection
                connection = upload
                upload.requestMethod = "PUT"
                upload.doOutput = true
                upload.connectTimeout = 20000
                upload.readTimeout = 120000
                // Fixed-length streaming sends the length up front and streams the body instead of
                // buffering the whole file in memory.
                upload.setFixedLengthStreamingMode(file.length())
                if (copyAuth.length > 0) upload.setRequestProperty("Authorization", copyAuth)
                upload.setRequestProperty("Content-Type", "video/mp2t")
                FileInputStream(file).use { input ->
                    upload.outputStream.use { output ->
                        val buffer = ByteArray(262144)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                        }
                        output.flush()
                    }
                }
                val status = upload.responseCode
                // Only 200, 201 and 204 count as accepted. Any other status or an exception leaves
                // no ".copied" marker.
                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED ||
                    status == HttpURLConnection.HTTP_NO_CONTENT) {
                    AdHelper.clearFile(copiedMarker)
                }
            } catch (ignored: Throwable) {
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect()
                    } catch (ignored: Throwable) {
                    }
                }
                try {
                    copyingMarker.delete()
                } catch (ignored: Throwable) {
                }
                try {
                    if (wakeLock != null && wakeLock.isHeld) wakeLock.release()
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    companion object {
        const val NOTIFICATION_ID = 7301
        private const val CHANNEL_ID = "mystreams_recording"
        private const val CHUNK = 65536

        // Running recordings by their schedule key.
        @JvmField
        val activeRecordings = ConcurrentHashMap<String, JsonPayload>()

        // Appends the stream at the schedule's "url" to the file until the deadline passes or a stop is
        // requested, and returns the number of bytes written.
        @Suppress("WeakerAccess")
        @JvmStatic
        fun downloadStream(payload: JsonPayload, file: File, deadline: Long): Long {
            var gotBytes: Long = 0
            var connection: HttpURLConnection? = null
            try {
                val url = payload.json.optString("url")
                val userAgent = payload.json.optString("ua")
                var hops = 0
                var location: String = url
                // The loop repeats only when a redirect resets connection to null; every other
                // path breaks out or returns.
                while (connection == null) {
                    connection = URL(location).openConnection() as HttpURLConnection

                    // Redirects are followed by hand, at most six of them.
                    connection.instanceFollowRedirects = false
                    connection.connectTimeout = 15000
                    connection.readTimeout = 30000
                    if (userAgent.isNotEmpty()) connection.setRequestProperty(
                        "User-Agent",
                        userAgent
                    )
                    connection.setRequestProperty("X-Ironbark-App", "1")

                    val status = connection.responseCode
                    when (status) {
                        in 300..399 -> {
                            val next = connection.getHeaderField("Location")
                            connection.disconnect()
                            // A 3xx response without a Location header, or one more redirect past
                            // the limit, ends the call with zero bytes written.
                            if (next.isNullOrEmpty() || hops >= 6) break
                            // Location may be relative; a value such as "/live" is resolved
                            // against the address just requested.
                            location = URL(URL(location), next).toString()
                            hops++
                            connection = null
                            continue
                        }
                    }
                    // Any status other than 200, including other 2xx codes, ends the call without
                    // opening the file.
                    if (status != HttpURLConnection.HTTP_OK) {
                        break
                    }

                    // A notice header means the server answered with a message instead of the stream.
                    val reason = connection.getHeaderField("X-Ironbark-Notice")
                    if (reason.orEmpty().isNotEmpty()) {
                        break
                    }
                    val input = connection.inputStream
                    // The file is opened for appending, so repeated calls add to what earlier
                    // calls wrote; the returned count covers only this call's bytes.
                    val output = FileOutputStream(file, true)
                    try {
                        val buffer = ByteArray(CHUNK)
                        // The deadline and the flag are checked only between reads, so a stalled
                        // stream can hold the loop until the 30-second read timeout throws.
                        while (!payload.flagged && System.currentTimeMillis() < deadline) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            gotBytes += read.toLong()
                        }
                    } finally {
                        try {
                            output.flush()
                        } catch (ignored: Throwable) {
                        }
                        output.close()
                    }
                    // The connection is still disconnected by the outer finally after this return.
                    return gotBytes
                }
            } catch (ignored: Throwable) {
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect()
                    } catch (ignored: Throwable) {
                    }
                }
            }

            // A read timeout or network error is caught here, and the bytes already written before
            // it are still returned.
            return gotBytes
        }
    }
}
