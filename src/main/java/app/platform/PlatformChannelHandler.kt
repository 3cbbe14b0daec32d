/*
 * Serves as a single callback object whose integer kind decides which role it plays: building
 * per-track option lists for video or text track selection, forwarding analytics events to a
 * PlaybackListener, or answering channel method calls. The two untyped fields hold whatever values
 * that role needs, and each method casts them to the types its kind expects, so a mismatched kind
 * and field pairing fails with a ClassCastException. Channel calls go through onMethodCall and are
 * split into a text-input handler and a recorder/device handler. Those handlers share mutable
 * state held in AdHelper, SpeechState and RecordingService.
 */
package app.platform

import analytics.AnalyticsCollector
import analytics.EventTime
import analytics.PlaybackListener
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.inputmethod.InputMethodManager
import channel.Channel
import channel.ChannelCall
import channel.ChannelHandler
import channel.ChannelResult
import com.galvoto.mystreams_player.MainActivity
import com.galvoto.mystreams_player.RecordingService
import com.google.common.collect.ImmutableList
import events.ListenerEvents
import app.bridge.AdHelper
import media.EventFlags
import media.Player
import media.TrackSet
import org.json.JSONArray
import playback.StreamEvent
import recorder.RecorderAlarms
import recorder.RecordingStarter
import reply.ReplyResult
import selection.SelectionParameters
import source.LoadData
import speech.SpeechState
import util.ListenerEvent
import util.ListenerFlagsEvent
import util.MediaConstants

/**
 * The meaning of primary and secondary depends on kind and on which interface method is invoked.
 * For createTrackOptions they are SelectionParameters plus an IntArray (kind 0) or a nullable String. For
 * invoke they are an EventTime plus a LoadData (kind 5) or a StreamEvent. For clear they are an
 * AnalyticsCollector and a Player. For onMethodCall they are a Context and an Activity (kind 2) or
 * a MainActivity and a Channel.
 */
class PlatformChannelHandler(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : TrackOptionFactory, ChannelHandler, ListenerEvent, ListenerFlagsEvent {

    /**
     * Kind 0 returns one VideoTrackOption per track in group, and any other kind returns one
     * TextTrackOption per track. Both keep the tracks' order, and the per-track support flag is
     * read from support by the same index.
     */
    override fun createTrackOptions(inputId: Int, group: TrackSet, support: IntArray): ImmutableList<Any> {
        when (kind) {
            0 -> {
                val parameters = primary as SelectionParameters
                // The preferred support value is picked by inputId, so secondary must have at
                // least inputId + 1 entries.
                val preferredSupport = (secondary as IntArray)[inputId]
                val viewportWidth = parameters.viewportWidth
                val viewportHeight = parameters.viewportHeight
                val orientationMayChange = parameters.viewportOrientationMayChange
                // Smallest pixel count among tracks that still fill the viewport
                var maxVideoPixels = Int.MAX_VALUE
                // Int.MAX_VALUE in either viewport dimension means no viewport limit, so
                // maxVideoPixels stays at Int.MAX_VALUE and every track counts as within size.
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    for (index in 0 until group.length) {
                        val format = group.formats[index]
                        val width = format.width
                        val height = format.height
                        // Tracks with unknown or non-positive dimensions are skipped here, so they
                        // can never lower the limit.
                        if (width > 0 && height > 0) {
                            // Swap the viewport bounds when rotation is allowed and the orientations differ
                            val boundWidth: Int
                            val boundHeight: Int
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                boundHeight = viewportWidth
                                boundWidth = viewportHeight
                            } else {
                                boundWidth = viewportWidth
                                boundHeight = viewportHeight
                            }
                            // Comparing width*boundHeight with height*boundWidth checks whether
                            // the track is wider than the bounds. A wider track is fitted to the
                            // full bound width, and a taller one to the full bound height. For
                            // example, a 1280x720 track in 1920x1080 bounds gives 1382400 on both
                            // sides, so it fits to (1920, ceil(1382400/1280) = 1080).
                            val scaledByHeight = width * boundHeight
                            val scaledByWidth = height * boundWidth
                            val fitted = if (scaledByHeight >= scaledByWidth) {
                                Point(boundWidth, MediaConstants.ceilDivide(scaledByWidth, width))
                            } else {
                                Point(MediaConstants.ceilDivide(scaledByHeight, height), boundHeight)
                            }
                            val pixels = width * height
                            // A track qualifies only if it is at least 98% of the fitted size in
                            // both dimensions, and the smallest qualifying pixel count wins. With
                            // a 1920x1080 viewport: 1280x720 fails because 1280 < 1881. Both
                            // 1920x1080 and 3840x2160 qualify, so the limit becomes 2073600, which
                            // marks 4K as over the limit.
                            if (width >= (fitted.x * 0.98f).toInt() &&
                                height >= (fitted.y * 0.98f).toInt() &&
                                pixels < maxVideoPixels
                            ) {
                                maxVideoPixels = pixels
                            }
                        }
                    }
                }
                val builder = ImmutableList.builder<Any>()
                for (index in 0 until group.length) {
                    val format = group.formats[index]
                    // A width or height of -1 gives pixelCount -1, and such a track is within size
                    // only when there is no limit at all.
                    val pixelCount = if (format.width != -1 && format.height != -1) format.width * format.height else -1
                    val withinMaxSize = maxVideoPixels == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxVideoPixels)
                    builder.add(
                        VideoTrackOption(inputId, group, index, parameters, support[index], preferredSupport, withinMaxSize)
                    )
                }
                return builder.build()
            }
            else -> {
                // Any kind other than 0 builds text options, passing the optional language string
                // through to each one.
                val parameters = primary as SelectionParameters
                val language = secondary as String?
                val builder = ImmutableList.builder<Any>()
                for (index in 0 until group.length) {
                    builder.add(TextTrackOption(inputId, group, index, parameters, support[index], language))
                }
                return builder.build()
            }
        }
    }

    /**
     * Kind 5 delivers a load event and every other kind a stream event. listener must be a
     * PlaybackListener, and the same EventTime is passed along unchanged.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            5 -> {
                val eventTime = primary as EventTime
                val loadData = secondary as LoadData
                (listener as PlaybackListener).onLoadEvent(eventTime, loadData)
                return
            }
            else -> {
                val eventTime = primary as EventTime
                val streamEvent = secondary as StreamEvent
                (listener as PlaybackListener).onStreamEvent(eventTime, streamEvent)
                return
            }
        }
    }

    /**
     * Ignores kind: it bundles the given flags with the collector's event times into a
     * ListenerEvents and hands it, together with the player, to the listener.
     */
    override fun clear(listener: Any?, flags: EventFlags) {
        val collector = primary as AnalyticsCollector
        val player = secondary as Player
        (listener as PlaybackListener).onEvents(player, ListenerEvents(flags, collector.eventTimes))
    }

    /**
     * Kind 2 routes to the recorder and device handler, and anything else to the text-input
     * handler. result must be a ReplyResult in both cases.
     */
    override fun onMethodCall(call: ChannelCall, result: ChannelResult) {
        when (kind) {
            2 -> handleRecorderCall(call, result as ReplyResult, primary as Context?, secondary as Activity?)
            else -> handleTextInputCall(call, result as ReplyResult, primary as MainActivity, secondary as Channel)
        }
    }

    private fun handleTextInputCall(call: ChannelCall, result: ReplyResult, activity: MainActivity, inputChannel: Channel) {
        // Any throw from a branch, including a failed cast, is turned into an error reply carrying
        // the exception message, so the caller always gets an answer.
        try {
            when (call.method) {
                "open" -> {
                    // Arguments that are not a map produce an error reply, and no dialog is shown.
                    val arguments = call.arguments as? Map<*, *>
                    if (arguments == null) {
                        result.error(null, "typing", "no details")
                        return
                    }
                    AdHelper.showTextInputDialog(activity, inputChannel, arguments)
                    result.success(null)
                }

                "setText" -> {
                    val id = (call.argument("id") as Int?) ?: -1
                    val text = (call.argument("text") as String?) ?: ""
                    val field = AdHelper.inputField
                    // Only the field of the currently active input is updated, and only when its
                    // text differs. This avoids resetting identical text and jumping the cursor.
                    // After a close, the field is null, so even a default id of -1 changes
                    // nothing.
                    if (field != null && id == AdHelper.activeInputId && field.text.toString() != text) {
                        // The flag is raised only around the programmatic edit, and the finally
                        // block lowers it even if setText or setSelection throws.
                        AdHelper.inputDismissing = true
                        try {
                            field.setText(text)
                            field.setSelection(field.text.length)
                        } finally {
                            AdHelper.inputDismissing = false
                        }
                    }
                    result.success(null)
                }

                "close" -> {
                    AdHelper.inputBusy = true
                    val dlg = AdHelper.inputDialog
                    val field = AdHelper.inputField
                    // The shared references are cleared before hiding and dismissing, so a failure
                    // in either step cannot leave a stale dialog or field registered. inputBusy is
                    // set but not reset in this branch.
                    AdHelper.inputDialog = null
                    AdHelper.inputField = null
                    AdHelper.activeInputId = -1
                    if (field != null) {
                        // Failures to hide the keyboard or dismiss the dialog are swallowed so
                        // that the success reply is still sent.
                        try {
                            val imm =
                                field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(field.windowToken, 0)
                        } catch (e: Throwable) {
                        }
                    }
                    if (dlg != null) {
                        try {
                            dlg.dismiss()
                        } catch (e: Throwable) {
                        }
                    }
                    result.success(null)
                }

                else -> result.notImplemented()
            }
        } catch (e: Throwable) {
            result.error(null, "typing", e.message)
        }
    }

    private fun handleRecorderCall(call: ChannelCall, result: ReplyResult, context: Context?, activity: Activity?) {
        when (call.method) {
            "recSync" -> {
                val appContext = context!!
                // A missing items argument becomes "[]" and malformed JSON becomes an empty array.
                // Either way, every stored alarm is cancelled and every active recording is
                // flagged.
                val js = call.argument("items") as String? ?: "[]"
                val arr = try {
                    org.json.JSONArray(js)
                } catch (e: Throwable) {
                    org.json.JSONArray()
                }
                // The stored list must be read before it is overwritten below, because its ids
                // decide which alarms to cancel.
                val storedIds = RecorderAlarms.idsOf(RecorderAlarms.loadItems(appContext))
                val newIds = RecorderAlarms.idsOf(arr)
                val iterator = storedIds.iterator()
                while (iterator.hasNext()) {
                    val id = iterator.next()
                    // Only ids that were stored but are absent from the new list have their alarms
                    // cancelled. Ids present in both are left to rescheduleAlarms.
                    if (!newIds.contains(id)) {
                        try {
                            (appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(
                                RecorderAlarms.alarmIntent(appContext, id))
                        } catch (e: Throwable) {
                        }
                    }
                }
                // apply() updates the in-memory preferences at once, so reads that follow in this
                // process see the new list before the disk write completes.
                appContext.getSharedPreferences("ms_recorder", Context.MODE_PRIVATE).edit().putString("items", arr.toString()).apply()
                RecorderAlarms.rescheduleAlarms(appContext)
                // Recordings already running whose id was removed are only flagged, not stopped
                // here.
                for ((id, payload) in RecordingService.activeRecordings) {
                    if (!newIds.contains(id)) payload.flagged = true
                }
                result.success(RecorderAlarms.updateService(appContext))
            }

            "recStart" -> {
                val appContext = context!!
                val key = call.argument("key") as String? ?: ""
                // A missing key is passed as an empty string, and the call's return value is sent
                // back unchanged.
                result.success(RecordingStarter.start(appContext, key))
            }

            "recAskWake" -> {
                val host = activity!!
                var granted = false
                try {
                    // On Android 12 (API 31, S) and later, this opens the exact-alarm settings
                    // screen and reports true once the screen is launched. On older versions, or
                    // if the launch throws, it reports false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        host.startActivity(
                            Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                                Uri.parse("package:" + host.packageName))
                        )
                        granted = true
                    }
                } catch (e: Throwable) {
                }
                result.success(granted)
            }

            "recCanWake" -> {
                val appContext = context!!
                var canScheduleExact = false
                try {
                    // Below API 31 exact alarms need no permission, so the answer is true. Any
                    // exception leaves it false.
                    canScheduleExact = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        true
                    } else {
                        (appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
                    }
                } catch (e: Throwable) {
                }
                result.success(canScheduleExact)
            }

            "recActive" -> result.success(ArrayList(RecordingService.activeRecordings.keys))
            "androidId" -> {
                val androidId = try {
                    // A null context makes the !! throw a NullPointerException, which this catch
                    // also turns into an empty string.
                    Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                } catch (e: Exception) {
                    ""
                }
                result.success(androidId)
            }

            "ffmpegAudio" -> {
                var available = false
                try {
                    // Reflection keeps this branch working when the decoder library is absent. Any
                    // lookup or invocation failure, or a non-Boolean return, reports false.
                    val clazz = Class.forName("androidx.media3.decoder.ffmpeg.FfmpegLibrary")
                    val isAvailable = clazz.getMethod("isAvailable").invoke(null)
                    available = (isAvailable as? Boolean) ?: false
                } catch (e: Throwable) {
                }
                result.success(available)
            }

            "voiceAvailable" -> {
                val appContext = context!!
                var available = false
                try {
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
                    }
                    // False means no installed activity handles free-form speech recognition.
                    available = intent.resolveActivity(appContext.packageManager) != null
                } catch (e: Throwable) {
                }
                result.success(available)
            }

            "voiceListen" -> {
                val prompt = call.argument("prompt") as String? ?: ""
                // A previous listen that is still waiting is answered with null
                val pending = SpeechState.pendingResult
                // The slot is cleared before the old result is answered, so an earlier caller is
                // not left waiting and a throwing reply cannot leave it registered.
                SpeechState.pendingResult = null
                pending?.let {
                    try {
                        it.success(null)
                    } catch (e: Throwable) {
                    }
                }
                try {
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
                        if (prompt.isNotEmpty()) putExtra(RecognizerIntent.EXTRA_PROMPT, prompt)
                    }
                    // Request code of the speech recognizer result
                    activity!!.startActivityForResult(intent, 47110)
                    // The result is stored only after the launch succeeds, so the reply arrives
                    // later with the recognition outcome.
                    SpeechState.pendingResult = result
                } catch (e: Throwable) {
                    // If building or launching the intent throws, the caller gets null immediately
                    // and nothing stays pending.
                    result.success(null)
                }
            }

            else -> result.notImplemented()
        }
    }
}
