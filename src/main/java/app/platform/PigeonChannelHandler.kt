/*
 * Connects calls and replies from the Dart side to Android playback code. A single class takes on
 * several roles: its integer kind chooses the role, and its target holds the object that role
 * works on. Most of the work happens in onMethodCall. It keeps the main player and its views in
 * shared PlayerManager state, and numbered secondary players in SlotRegistry. "open" builds the
 * main player when none exists, and "setOptions" tears it down when buffer, software or
 * passthrough settings change, so option calls should come before the next "open" to take effect.
 * The other overrides turn timed cue data into samples, scale a time value into a bounded range,
 * build one entry per track in a group, and read replies from the Dart side.
 */
package app.platform

import A0.j_2
import A0.m_2
import a0.W_2
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import com.google.common.base.Function
import com.google.common.collect.ImmutableCollection
import com.google.common.collect.ImmutableList
import com.google.android.gms.internal.ads.m6
import com.galvoto.mystreams_player.MainActivity
import h0.G_2
import h0.a0_2
import java.io.File
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject
import app.player.DecoderMonitor
import app.player.PlayerErrorListener
import app.player.PlayerManager
import app.player.PlayerSlot
import app.player.SlotListener
import app.player.SlotRegistry

/**
 * The overrides that branch on kind use it as follows: accept treats 7 specially, e treats 4 and
 * 11 specially and maps 12 to 27 to class names, and o treats 18 specially. Every other value
 * falls to each method's default branch. Methods that do not branch cast target regardless of
 * kind. Each branch casts target to a different type, so pairing a kind with the wrong target
 * throws ClassCastException at the first cast.
 */
class PigeonChannelHandler(val target: Any, val kind: Int) :
    A0.r_2, R3.o_2, F0.g, R3.c_2, Function<Any?, Any?>, d0.c_2, R3.b_2 {

    override fun accept(value: Any?) {
        when (kind) {
            7 -> {
                val extractor = target as c1.h_2
                val cuesWithTiming = value as c1.a_2
                // Both the start time b and the cue list a are taken from the same value, and its
                // c field goes with the cues into T.c_2.l to produce the sample data.
                val startTimeUs = cuesWithTiming.b
                val cues = cuesWithTiming.a
                val data = T.c_2.l(cuesWithTiming.c, cues)
                val sample = c1.g(startTimeUs, data)
                // The sample is stored in extractor.c whether or not it is passed on below.
                extractor.c.add(sample)
                val seekTimeUs = extractor.j
                // The sample goes to extractor.d only when j equals Long.MIN_VALUE + 1 or the cue
                // starts at or after j. For example, with j = 5000000 a cue with b = 4000000 is
                // stored but not passed on, while one with b = 5000000 is both stored and passed
                // on.
                if (seekTimeUs == -9223372036854775807L || cuesWithTiming.b >= seekTimeUs) {
                    extractor.d(sample)
                }
            }
            else -> {
                (target as ImmutableCollection.Builder<Any>).add(value as c1.a_2)
            }
        }
    }

    override fun apply(value: Any?): Any? {
        // Only narrows the type, so a value of any other type throws ClassCastException here.
        return value as Z0.t_2
    }

    override fun c(timeUs: Long): Long {
        val metadata = target as F0.v_2
        // Multiplies before dividing, so small times keep their precision. For example, timeUs =
        // 1500000 with metadata.e = 44100 gives 66150. That value goes to d0.s_2.j together with
        // the bounds 0 and metadata.j - 1.
        return d0.s_2.j(timeUs * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    /**
     * Builds one j_2 per track index in the group, passing the renderer index, the group, the
     * index, the parameters from target and that track's entry in formatSupports. formatSupports
     * therefore needs at least trackGroup.a entries, and a group with no tracks adds nothing to
     * the builder.
     */
    override fun d(rendererIndex: Int, trackGroup: W_2, formatSupports: IntArray): ImmutableList<j_2> {
        val parameters = target as m_2
        val builder = ImmutableList.builder<j_2>()
        for (i in 0 until trackGroup.a) {
            builder.add(j_2(rendererIndex, trackGroup, i, parameters, formatSupports[i]))
        }
        return builder.build()
    }

    override fun e(reply: Any?) {
        when (kind) {
            4 -> {
                // For kind 4, target is itself a PigeonChannelHandler, and the object that
                // receives the outcome is that handler's own target.
                val parent = target as PigeonChannelHandler
                var handled = false
                // A null reply, or a JSONObject whose handled field is missing or not a boolean,
                // leaves handled false. Only JSONException is caught, so the reply must be null or
                // a JSONObject.
                if (reply != null) {
                    try {
                        handled = (reply as JSONObject).getBoolean("handled")
                    } catch (e: JSONException) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                    }
                }
                (parent.target as G3.z_2).a(handled)
            }
            11 -> {
                // The reply follows the layout built in o: one entry on success, and three entries
                // (code, message, details) on error. Only the error case and a reply that is not a
                // list, null included, are logged, each with the identifier taken from the
                // target's u field.
                val identifier = (target as f4.h_2).u
                if (reply is List<*>) {
                    // A reply with more than one entry carries an error.
                    if (reply.size > 1) {
                        Result.failure<Unit>(f4.a_2(reply[0] as String, reply[1] as String, reply[2] as String?))
                        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
                    }
                } else {
                    Result.failure<Unit>(
                        f4.a_2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                    Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
                }
            }
            else -> {
                val instance = (target as f4.f_2).v
                // Kinds 12 to 27 name the instance class used in the error and channel text. Any
                // kind not listed here, such as 18 or 23, is named SslError.
                val className = when (kind) {
                    12 -> "AndroidMessage"
                    13 -> "Certificate"
                    14 -> "ClientCertRequest"
                    15 -> "ConsoleMessage"
                    16 -> "CookieManager"
                    17 -> "CustomViewCallback"
                    19 -> "FileChooserParams"
                    20 -> "FlutterAssetManager"
                    21 -> "GeolocationPermissionsCallback"
                    22 -> "HttpAuthHandler"
                    24 -> "PermissionRequest"
                    25 -> "PrivateKey"
                    26 -> "SslCertificate"
                    27 -> "SslCertificateDName"
                    else -> "SslError"
                }
                if (reply is List<*>) {
                    // A reply with more than one entry carries an error.
                    if (reply.size > 1) {
                        // The three error fields are wrapped in an f4.a_2 and passed to m6.t along
                        // with the class name and the instance from the target's v field. A
                        // one-entry reply passes nothing on.
                        m6.t(f4.a_2(reply[0] as String, reply[1] as String, reply[2] as String?), className, instance)
                    }
                } else {
                    // A reply that is not a list, null included, sends a channel-error code to
                    // m6.v with text naming the pigeon_newInstance channel of the chosen class.
                    m6.v(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.$className.pigeon_newInstance'.",
                        "",
                        className,
                        instance
                    )
                }
            }
        }
    }

    /**
     * The message must be a list whose first element is a Long, and for kinds other than 18 whose
     * second element is a String. These casts run before the try, so only failures inside the call
     * become error replies.
     */
    override fun o(message: Any?, reply: A4.k_2) {
        when (kind) {
            18 -> {
                val api = target as f4.q_2
                val identifier = (message as List<*>)[0] as Long
                // The reply is a one-entry list holding null on success, or a three-entry list on
                // failure. An f4.a_2 contributes its own u, v and w fields; any other throwable
                // contributes its simple class name, its toString, and its cause with a stack
                // trace. e reads replies in this same layout.
                val wrapped: List<Any?> = try {
                    (api.a.w as f4.c_2).a(identifier, f4.p_2(api))
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is f4.a_2) {
                        listOf(e.u, e.v, e.w)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                // Every Throwable from the call is caught, so each message that passes the casts
                // gets exactly one reply.
                reply.e(wrapped)
            }
            else -> {
                val api = target as f4.q_2
                val args = message as List<*>
                val identifier = args[0] as Long
                val text = args[1] as String
                val wrapped: List<Any?> = try {
                    (api.a.w as f4.c_2).a(identifier, f4.t_2(text, api))
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is f4.a_2) {
                        listOf(e.u, e.v, e.w)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                reply.e(wrapped)
            }
        }
    }

    /**
     * Dispatches on the method name in call.a. Each branch that completes answers through result
     * once, and an unknown name goes to result.b. Main-player state lives in PlayerManager and
     * secondary players in SlotRegistry.slots, so branches here share and change state that other
     * branches read.
     */
    override fun onMethodCall(call: R3.n_2, result: R3.p_2) {
        val mainActivity = target as MainActivity
        when (call.a) {
            "setPrefs" -> {
                val audioLang = call.a<String>("audioLang")
                val subMode = call.a<String>("subMode")
                val subLang = call.a<String>("subLang")
                // Missing and empty strings both become null for the audio and subtitle languages,
                // and a missing subMode becomes default.
                PlayerManager.preferredAudio = if (audioLang == null || audioLang.length <= 0) null else audioLang
                PlayerManager.textMode = subMode ?: "default"
                PlayerManager.preferredText = if (subLang == null || subLang.length <= 0) null else subLang
                val player = PlayerManager.player
                // A running player gets the new preferences at once. With no player, open applies
                // them when it builds one.
                if (player != null) {
                    PlayerManager.applyTrackPreferences(player)
                }
                result.a(null)
            }
            "setOptions" -> {
                // Any option that is absent from the call leaves its current setting unchanged.
                val userAgent = call.a<String>("userAgent")
                val buffer = call.a<String>("buffer")
                val software = call.a<Boolean>("software")
                val resize = call.a<String>("resize")
                val subScale = call.a<Number>("subScale")?.toFloat()
                val subColor = call.a<Number>("subColor")?.toInt()
                val subBackground = call.a<Number>("subBackground")?.toInt()
                val passthrough = call.a<Boolean>("passthrough")
                val playerViews = PlayerManager.viewsByIndex
                if (userAgent != null) {
                    // A blank user agent resets to the built-in default rather than sending an
                    // empty header value.
                    PlayerManager.userAgent = if (userAgent.isBlank()) "ScreenTimePlayer/1.0" else userAgent
                }
                // Buffer, decoder and passthrough changes need a new player.
                var needsRebuild = false
                // A value equal to the current one does not set needsRebuild, so resending the
                // same options keeps playback running.
                if (buffer != null && buffer != PlayerManager.bufferSize) {
                    PlayerManager.bufferSize = buffer
                    needsRebuild = true
                }
                if (software != null && software != PlayerManager.softwareFirst) {
                    PlayerManager.softwareFirst = software
                    needsRebuild = true
                }
                if (passthrough != null && passthrough != PlayerManager.passthroughAllowed) {
                    PlayerManager.passthroughAllowed = passthrough
                    needsRebuild = true
                }
                if (resize != null) {
                    // stretch gives 3 and zoom gives 4. Any other string, unknown ones included,
                    // gives 0.
                    PlayerManager.resizeMode = if (resize == "stretch") 3 else if (resize == "zoom") 4 else 0
                }
                if (subScale != null) {
                    // For example, 3.0 becomes 2.5 and 0.2 becomes 0.5.
                    PlayerManager.subtitleScale = subScale.coerceIn(0.5f, 2.5f)
                }
                if (subColor != null) {
                    PlayerManager.subtitleColor = subColor
                }
                if (subBackground != null) {
                    PlayerManager.subtitleBackground = subBackground
                }
                // View options go to every registered view, not only the one holding the player,
                // and this happens before any teardown below.
                for (view in playerViews.values) {
                    PlayerManager.applySubtitleStyle(view)
                }
                // A rebuild only tears the player down; no new player is created here. The next
                // open call builds one with the new buffer size and flags.
                if (needsRebuild) {
                    val player = PlayerManager.player
                    if (player != null) {
                        val playerView = PlayerManager.playerView
                        if (playerView != null) {
                            // Remember which view held the player so it can be reattached later.
                            val entry = playerViews.entries.firstOrNull { it.value === playerView }
                            // The view is matched by identity. If no registered view matches,
                            // currentIndex keeps its old value.
                            PlayerManager.currentIndex = entry?.key ?: PlayerManager.currentIndex
                        }
                        PlayerManager.playerView?.setPlayer(null)
                        PlayerManager.playerView = null
                        // The view lets go of the player before player.R() runs, and the shared
                        // fields are cleared after it, so no branch finds a player that R() has
                        // already been called on.
                        player.R()
                        PlayerManager.player = null
                        PlayerManager.ready = false
                        PlayerManager.refreshPlayingState()
                    }
                }
                result.a(null)
            }
            "xAttach" -> {
                // A missing slot or id defaults to -1, which matches no entry. The call then
                // changes nothing but still answers.
                val slot = call.a<Number>("slot")?.toInt() ?: -1
                val viewId = call.a<Number>("id")?.toInt() ?: -1
                val playerSlot = SlotRegistry.slots[slot]
                if (playerSlot != null) {
                    val slotPlayer = playerSlot.player
                    val playerViews = PlayerManager.viewsByIndex
                    val playerView = playerViews[viewId]
                    if (playerView != null) {
                        val previousViewId = playerSlot.attachedViewIndex
                        if (previousViewId != viewId) {
                            val previousView = playerViews[previousViewId]
                            // The previous view is cleared only while it still shows this slot's
                            // player, so a view that has since been given another player keeps
                            // that player.
                            if (previousView != null && previousView.player === slotPlayer) {
                                previousView.setPlayer(null)
                            }
                        }
                        // Skipping setPlayer when the view already holds this player avoids
                        // rebinding on repeated attach calls.
                        if (playerView.player !== slotPlayer) {
                            playerView.setPlayer(slotPlayer)
                        }
                        playerSlot.attachedViewIndex = viewId
                        // The view and its descendants are kept out of key focus, so attaching a
                        // slot does not move focus away from other views.
                        playerView.setFocusable(false)
                        playerView.setFocusableInTouchMode(false)
                        playerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                    }
                }
                result.a(null)
            }
            "seekTo" -> {
                val positionMs = call.a<Number>("ms")?.toLong() ?: 0L
                val player = PlayerManager.player
                // A missing or negative position seeks to 0. The value goes to m with a fixed
                // first argument of 5.
                player?.m(5, if (positionMs < 0L) 0L else positionMs)
                result.a(null)
            }
            "seekBy" -> {
                val offsetMs = call.a<Number>("ms")?.toLong() ?: 0L
                val player = PlayerManager.player
                if (player != null) {
                    // The seek is relative to C(). For example, C() = 10000 with ms = -15000 gives
                    // -5000, which is clamped to 0. There is no upper bound here.
                    val positionMs = player.C() + offsetMs
                    player.m(5, if (positionMs < 0L) 0L else positionMs)
                }
                result.a(null)
            }
            "reseat" -> {
                val player = PlayerManager.player
                // Answers true only when the player ends up in a view. With no current view it
                // tries currentIndex through selectView and reports whether that set playerView.
                // With a view it detaches and reattaches the same player so the view binds to it
                // afresh.
                val reseated = if (player != null) {
                    val playerView = PlayerManager.playerView
                    if (playerView == null) {
                        val viewId = PlayerManager.currentIndex
                        if (viewId == null) {
                            false
                        } else {
                            PlayerManager.selectView(viewId)
                            PlayerManager.playerView != null
                        }
                    } else {
                        playerView.setPlayer(null)
                        playerView.setPlayer(player)
                        playerView.setFocusable(false)
                        playerView.setFocusableInTouchMode(false)
                        playerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                        true
                    }
                } else {
                    false
                }
                result.a(reseated)
            }
            "canInstallApps" -> {
                // Before API 26, installing from unknown sources had no per-app permission to
                // check, so the call reports true there.
                val canInstallApps = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mainActivity.packageManager.canRequestPackageInstalls() else true
                result.a(canInstallApps)
            }
            "openInstallSettings" -> {
                // Try the most specific settings screen first, then fall back.
                var opened = false
                // The per-app screen exists only from API 26, so older devices start at
                // development settings. Any exception moves on to the next screen, and false is
                // reported only when all attempts fail.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val uri = Uri.parse("package:" + mainActivity.packageName)
                        mainActivity.startActivity(Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri))
                        opened = true
                    } catch (e: Exception) {
                        opened = false
                    }
                }
                if (!opened) {
                    try {
                        mainActivity.startActivity(Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"))
                        opened = true
                    } catch (e: Exception) {
                    }
                }
                if (!opened) {
                    try {
                        mainActivity.startActivity(Intent("android.settings.SECURITY_SETTINGS"))
                        opened = true
                    } catch (e: Exception) {
                    }
                }
                result.a(opened)
            }
            "selectTrack" -> {
                // Missing arguments default to audio for the type and -1 for group and index. They
                // are passed on in the order group, index, type.
                val type = call.a<String>("type") ?: "audio"
                val group = call.a<Number>("group")?.toInt() ?: -1
                val index = call.a<Number>("index")?.toInt() ?: -1
                PlayerManager.selectTrack(group, index, type)
                result.a(null)
            }
            "openExternal" -> {
                val url = call.a<String>("url")
                if (url == null) {
                    result.a(false)
                    return
                }
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setDataAndType(Uri.parse(url), "video/*")
                    val title = call.a<String>("title")
                    intent.putExtra("title", title ?: "")
                    mainActivity.startActivity(Intent.createChooser(intent, "Open with"))
                    result.a(true)
                } catch (e: Exception) {
                    result.a(false)
                }
            }
            "setAudioOffset" -> {
                val offsetMs = call.a<Number>("ms")?.toLong() ?: 0L
                // The offset is clamped to 2000 ms either way, then multiplied by 1000. For
                // example, 2500 becomes 2000000 and -300 becomes -300000.
                PlayerManager.audioOffsetUs = offsetMs.coerceIn(-2000L, 2000L) * 1000L
                result.a(null)
            }
            "installApk" -> {
                val path = call.a<String>("path")
                var started = false
                if (path != null) {
                    try {
                        // The file's uri comes from z.b_2.d with the authority set to the package
                        // name plus .updates. Read permission is granted on it to the receiving
                        // app.
                        val uri = z.b_2.d(mainActivity, mainActivity.packageName + ".updates", File(path))
                        val intent = Intent("android.intent.action.VIEW")
                        intent.setDataAndType(uri, "application/vnd.android.package-archive")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        mainActivity.startActivity(intent)
                        started = true
                    } catch (e: Exception) {
                        started = false
                    }
                }
                // true means only that the activity was started. A missing path or any exception
                // gives false.
                result.a(started)
            }
            "selfUpdateBuilt" -> {
                // Checks whether the app's manifest requests REQUEST_INSTALL_PACKAGES. A lookup
                // failure, or an app with no requested permissions, gives false.
                val declared = try {
                    val requestedPermissions = mainActivity.packageManager
                        .getPackageInfo(mainActivity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
                    requestedPermissions != null && requestedPermissions.contains("android.permission.REQUEST_INSTALL_PACKAGES")
                } catch (e: Exception) {
                    false
                }
                result.a(declared)
            }
            "attach" -> {
                // A missing id becomes -1 before it is passed to selectView.
                PlayerManager.selectView(call.a<Number>("id")?.toInt() ?: -1)
                result.a(null)
            }
            "detach" -> {
                // Clearing currentIndex as well as the view stops later open and reseat calls from
                // reattaching a view. The player itself is neither released nor paused here.
                PlayerManager.currentIndex = null
                val playerView = PlayerManager.playerView
                playerView?.setPlayer(null)
                PlayerManager.playerView = null
                result.a(null)
            }
            "seekToLive" -> {
                val player = PlayerManager.player
                if (player != null) {
                    // Passes the current B() value and Long.MIN_VALUE + 1 to l. Without a main
                    // player nothing happens, but the call still answers.
                    player.l(player.B(), -9223372036854775807L, false)
                }
                result.a(null)
            }
            "status" -> {
                result.a(PlayerManager.getPlaybackStats())
            }
            "tracks" -> {
                result.a(PlayerManager.getPlayerInfo())
            }
            "pause" -> {
                // pause passes false to Y and play passes true. Both do nothing when there is no
                // main player.
                PlayerManager.player?.Y(false)
                result.a(null)
            }
            "takeFocus" -> {
                // Answers with a text report rather than a boolean. The report covers window
                // focus, which view held key focus before and after focus was requested on the
                // view with id G3.d_2.y, and the result of that request. tookFocus is null when
                // that view is not found.
                val report = try {
                    val currentFocus = mainActivity.currentFocus
                    val appView = mainActivity.findViewById<View>(G3.d_2.y)
                    val tookFocus = appView?.requestFocus()
                    val newFocus = mainActivity.currentFocus
                    var text = "window focused " + mainActivity.hasWindowFocus() +
                        ", key focus was on " + (currentFocus?.javaClass?.simpleName ?: "nothing") +
                        ", now on " + (newFocus?.javaClass?.simpleName ?: "nothing") +
                        ", app view found " + (appView != null) + ", took it " + tookFocus
                    val group = appView as? ViewGroup
                    if (group != null) {
                        // Children are listed in child-index order, which is the default drawing
                        // order, so the first entry is at the bottom. The hidden mark covers both
                        // invisible and gone children.
                        val layers = ArrayList<String>()
                        val childCount = group.childCount
                        for (i in 0 until childCount) {
                            val child = group.getChildAt(i)
                            layers.add(
                                child.javaClass.simpleName +
                                    (if (child.visibility == View.VISIBLE) "" else "(hidden)") + " " +
                                    child.width + "x" + child.height
                            )
                        }
                        text = text + ". Layers, bottom first: " + layers.joinToString(", ")
                        // Once the report text is complete, a fresh layout pass and a redraw are
                        // requested on the group.
                        group.requestLayout()
                        group.invalidate()
                    }
                    // Any throwable becomes a failed report, so this branch always answers with a
                    // string.
                    text
                } catch (e: Throwable) {
                    "failed " + e.javaClass.simpleName
                }
                result.a(report)
            }
            "play" -> {
                PlayerManager.player?.Y(true)
                result.a(null)
            }
            "open" -> {
                val url = call.a<String>("url")
                // A missing url is reported through result.c with code no_url, and no state
                // changes.
                if (url == null) {
                    result.c(null, "no_url", "url required")
                    return
                }
                val headers = call.a<Map<String, String>>("headers")
                // Headers are kept per URL in the shared headersByUrl map. A missing or empty map
                // removes any stored headers, so reopening a URL does not reuse old ones.
                val headerMap = PlayerManager.headersByUrl
                if (headers != null && !headers.isEmpty()) {
                    headerMap.put(url, headers)
                } else {
                    headerMap.remove(url)
                }
                val applicationContext = mainActivity.applicationContext
                val bufferSize = PlayerManager.bufferSize
                // Each preset holds, in order, minimum, maximum, playback and after-rebuffer times
                // in ms. Any bufferSize other than small or large, null included, uses the middle
                // preset.
                val bufferMs = if (bufferSize == "small") {
                    intArrayOf(15000, 30000, 1500, 3000)
                } else if (bufferSize == "large") {
                    intArrayOf(60000, 240000, 5000, 10000)
                } else {
                    intArrayOf(30000, 120000, 2500, 5000)
                }
                val minBufferMs = bufferMs[0]
                val maxBufferMs = bufferMs[1]
                val bufferForPlaybackMs = bufferMs[2]
                val bufferForPlaybackAfterRebufferMs = bufferMs[3]
                // The five h0.i_2.a calls each take two preset values with their names, ahead of
                // the h0.i_2 constructor. In all three presets the first value is at least the
                // second; for example, large has 60000 against 5000 and 10000, and 240000 against
                // 60000.
                h0.i_2.a(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0")
                h0.i_2.a(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0")
                h0.i_2.a(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs")
                h0.i_2.a(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
                h0.i_2.a(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs")
                // Two fifths of the heap, kept between 24 MiB and 160 MiB.
                val targetBufferBytes = (Runtime.getRuntime().maxMemory() * 2 / 5).coerceIn(25165824L, 167772160L).toInt()
                val loadControl = h0.i_2(
                    B0.f_2(),
                    minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs,
                    targetBufferBytes
                )
                // The load control is built on every call but only reaches a newly created player,
                // so a buffer change needs setOptions to clear the player first. Listeners and
                // track preferences are attached once, when the player is created.
                var player = PlayerManager.player
                if (player == null) {
                    val appContext = applicationContext.applicationContext
                    val renderersFactory = PlayerManager.createPlayerBuilder(applicationContext)
                    val builder = h0.n_2(appContext, renderersFactory)
                    // The same builder sequence creates slot players in xOpen, differing only in
                    // load control values.
                    d0.a_2.j(!builder.v)
                    builder.f = h0.l_2(loadControl, 0)
                    player = builder.a()
                    player.l.a(PlayerErrorListener())
                    val analytics = player.r
                    analytics.z.a(DecoderMonitor())
                    PlayerManager.player = player
                    PlayerManager.applyTrackPreferences(player)
                }
                // A view remembered in currentIndex, for example by setOptions before teardown, is
                // attached again here.
                if (PlayerManager.playerView == null) {
                    val viewId = PlayerManager.currentIndex
                    if (viewId != null) {
                        PlayerManager.selectView(viewId)
                    }
                }
                // Error, format and counter state is reset before the new source is built, so none
                // of it carries over from the previous URL.
                PlayerManager.retryCount = 0
                PlayerManager.lastError = null
                PlayerManager.lastErrorKind = null
                PlayerManager.lastErrorCode = null
                PlayerManager.videoFormatLabel = ""
                PlayerManager.audioFormatLabel = ""
                PlayerManager.stallCount = 0
                PlayerManager.firstFrameRendered = false
                PlayerManager.droppedFrameCount.set(0)
                PlayerManager.rebufferCount.set(0)
                PlayerManager.loadedBytes.set(0L)
                // Main and slot players create media sources through the same call; the main
                // player passes true and xOpen passes false.
                val mediaSource = PlayerManager.createMediaSource(applicationContext, url, true)
                player.l0()
                val sources = Collections.singletonList(mediaSource)
                player.l0()
                player.l0()
                // The single-source list goes to W with -1 and Long.MIN_VALUE + 1, then Q and
                // Y(true) follow. xOpen uses the same sequence when no start position is given.
                player.W(sources, -1, -9223372036854775807L, true)
                player.Q()
                player.Y(true)
                result.a(null)
            }
            "xRelease" -> {
                // A missing slot becomes -1 and is passed to releaseSlot as it is.
                SlotRegistry.releaseSlot(call.a<Number>("slot")?.toInt() ?: -1)
                result.a(null)
            }
            "xVolume" -> {
                val slot = call.a<Number>("slot")?.toInt() ?: -1
                val volume = call.a<Number>("volume")?.toFloat() ?: 0.0f
                val playerSlot = SlotRegistry.slots[slot]
                if (playerSlot != null) {
                    // For example, 1.4 becomes 1.0. A missing volume gives 0, and an unknown slot
                    // is ignored.
                    playerSlot.player.f0(volume.coerceIn(0.0f, 1.0f))
                }
                result.a(null)
            }
            "xStatus" -> {
                val slot = call.a<Number>("slot")?.toInt() ?: -1
                val playerSlot = SlotRegistry.slots[slot]
                // An unknown slot still answers with every key present and exists set to false, so
                // the caller can read the same fields in both cases.
                val status = if (playerSlot == null) {
                    mapOf(
                        "exists" to false,
                        "playbackState" to 1,
                        "isPlaying" to false,
                        "position" to 0L,
                        "duration" to 0L,
                        "error" to null,
                        "errorKind" to null
                    )
                } else {
                    val slotPlayer = playerSlot.player
                    // A duration equal to Long.MIN_VALUE + 1 is reported as 0.
                    val durationMs = slotPlayer.H()
                    mapOf(
                        "exists" to true,
                        "playbackState" to slotPlayer.J(),
                        "isPlaying" to slotPlayer.k(),
                        "position" to slotPlayer.C(),
                        "duration" to (if (durationMs != -9223372036854775807L) durationMs else 0L),
                        "error" to playerSlot.errorMessage,
                        "errorKind" to playerSlot.errorType
                    )
                }
                result.a(status)
            }
            "xOpen" -> {
                val url = call.a<String>("url")
                val slot = call.a<Number>("slot")?.toInt() ?: -1
                // slot must be 0 or more and url must be present; otherwise bad_args is reported
                // and nothing changes. Headers then follow the same per-URL rule as in open.
                if (url == null || slot < 0) {
                    result.c(null, "bad_args", "slot and url required")
                    return
                }
                val headers = call.a<Map<String, String>>("headers")
                val headerMap = PlayerManager.headersByUrl
                if (headers != null && !headers.isEmpty()) {
                    headerMap.put(url, headers)
                } else {
                    headerMap.remove(url)
                }
                val applicationContext = mainActivity.applicationContext
                val positionMs = call.a<Number>("position")?.toLong() ?: 0L
                val slots = SlotRegistry.slots
                var playerSlot = slots[slot]
                // Slot players are created once per slot number and reused by later xOpen calls
                // for that slot. Their buffer is fixed at 12000 to 24000 ms with 2000 and 4000 ms
                // thresholds, whatever bufferSize says.
                if (playerSlot == null) {
                    h0.i_2.a(2000, 0, "bufferForPlaybackMs", "0")
                    h0.i_2.a(4000, 0, "bufferForPlaybackAfterRebufferMs", "0")
                    h0.i_2.a(12000, 2000, "minBufferMs", "bufferForPlaybackMs")
                    h0.i_2.a(12000, 4000, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
                    h0.i_2.a(24000, 12000, "maxBufferMs", "minBufferMs")
                    // Secondary players get a quarter of the main player's buffer budget.
                    val targetBufferBytes = (Runtime.getRuntime().maxMemory() * 2 / 5).coerceIn(25165824L, 167772160L).toInt() / 4
                    val loadControl = h0.i_2(B0.f_2(), 12000, 24000, 2000, 4000, targetBufferBytes)
                    val appContext = applicationContext.applicationContext
                    val renderersFactory = PlayerManager.createPlayerBuilder(applicationContext)
                    val builder = h0.n_2(appContext, renderersFactory)
                    d0.a_2.j(!builder.v)
                    builder.f = h0.l_2(loadControl, 0)
                    val newPlayer = builder.a()
                    playerSlot = PlayerSlot(newPlayer)
                    // f0 gets 0 at creation; xVolume uses the same call with its clamped volume. A
                    // new slot player therefore stays at 0 until xVolume is called. Its listener
                    // receives the slot number, the player and the slot record.
                    newPlayer.f0(0.0f)
                    newPlayer.l.a(SlotListener(slot, newPlayer, playerSlot))
                    slots.put(slot, playerSlot)
                }
                val slotPlayer = playerSlot.player
                // Error and retry state is cleared on every xOpen, including when an existing slot
                // is reopened.
                playerSlot.errorMessage = null
                playerSlot.errorType = null
                playerSlot.retryCount = 0
                val mediaSource = PlayerManager.createMediaSource(applicationContext, url, false)
                // A positive position sends the source to W with index 0 and that position. Zero
                // or negative takes the same path that open uses.
                if (positionMs > 0L) {
                    slotPlayer.l0()
                    val sources = Collections.singletonList(mediaSource)
                    slotPlayer.l0()
                    slotPlayer.W(sources, 0, positionMs, false)
                } else {
                    slotPlayer.l0()
                    val sources = Collections.singletonList(mediaSource)
                    slotPlayer.l0()
                    slotPlayer.l0()
                    slotPlayer.W(sources, -1, -9223372036854775807L, true)
                }
                slotPlayer.Q()
                slotPlayer.Y(true)
                result.a(null)
            }
            "xReleaseAll" -> {
                // The keys are copied into a list first, so the loop does not walk the live key
                // set of the map that releaseSlot works on.
                for (slot in SlotRegistry.slots.keys.toList()) {
                    SlotRegistry.releaseSlot(slot)
                }
                result.a(null)
            }
            "stop" -> {
                val player = PlayerManager.player
                // Without a main player nothing happens. The player object is kept; only its queue
                // and state change.
                if (player != null) {
                    // Stop playback, then drop every queued media source.
                    player.l0()
                    player.B.d(1, player.I())
                    player.g0(null)
                    player.e0 = c0.c_2(ImmutableList.of<Any>())
                    val holders = player.o
                    player.l0()
                    val size = holders.size
                    // size is an Int, so count always equals size and every entry in o is removed.
                    // An empty list skips the rest.
                    val count = Math.min(Int.MAX_VALUE, size)
                    if (size > 0 && count != 0) {
                        val playbackInfo = player.l0
                        val windowIndex = player.G(playbackInfo)
                        val contentPositionMs = player.y(playbackInfo)
                        val oldTimeline = playbackInfo.a
                        val oldSize = holders.size
                        // H is incremented before T(count), and the new timeline is built from o
                        // and L only after T runs.
                        player.H++
                        player.T(count)
                        val newTimeline = a0_2(player.o, player.L)
                        var periodPosition: Pair<Any, Long>?
                        if (!oldTimeline.p() && !newTimeline.p()) {
                            periodPosition = oldTimeline.i(player.a, player.n, windowIndex, d0.s_2.N(contentPositionMs))
                            val periodUid = periodPosition.first
                            if (newTimeline.b(periodUid) == -1) {
                                val newWindowIndex = G_2.G(player.a, player.n, player.F, player.G, periodUid, oldTimeline, newTimeline)
                                if (newWindowIndex != -1) {
                                    val window = player.a
                                    newTimeline.m(newWindowIndex, window, 0L)
                                    periodPosition = player.O(newTimeline, newWindowIndex, d0.s_2.a0(window.l))
                                } else {
                                    periodPosition = player.O(newTimeline, -1, -9223372036854775807L)
                                }
                            }
                        } else {
                            // When the old timeline had windows and the new one has none, the
                            // position becomes -1 with Long.MIN_VALUE + 1. Otherwise the old
                            // window index and content position are kept.
                            val becameEmpty = !oldTimeline.p() && newTimeline.p()
                            periodPosition = player.O(
                                newTimeline,
                                if (becameEmpty) -1 else windowIndex,
                                if (becameEmpty) -9223372036854775807L else contentPositionMs
                            )
                        }
                        var newPlaybackInfo = player.N(playbackInfo, newTimeline, periodPosition)
                        val state = newPlaybackInfo.e
                        // State 4 is forced only when the state is neither 1 nor 4, every item was
                        // removed, and the old window index is at or beyond the new timeline's o()
                        // count.
                        if (state != 1 && state != 4 && count > 0 && count == oldSize && windowIndex >= newPlaybackInfo.a.o()) {
                            newPlaybackInfo = newPlaybackInfo.g(4)
                        }
                        val internalPlayer = player.k
                        val shuffleOrder = player.L
                        val handler = internalPlayer.B
                        val handlerMessage = d0.p_2.b()
                        // The removal is also sent to the internal player's handler as message 20,
                        // carrying count and the shuffle order, before j0 applies the new playback
                        // info.
                        handlerMessage.a = handler.a.obtainMessage(20, 0, count, shuffleOrder)
                        handlerMessage.b()
                        player.j0(
                            newPlaybackInfo, 0, newPlaybackInfo.b.a != player.l0.b.a, 4,
                            player.D(newPlaybackInfo), -1, false
                        )
                    }
                }
                // stop answers the same way whether or not anything was removed.
                result.a(null)
            }
            else -> result.b()
        }
    }
}
