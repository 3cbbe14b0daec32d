/*
 * Collects unrelated Android helpers in one abstract class, and most of them are static functions
 * in its companion object. A text-input dialog is opened by showTextInputDialog, reports through
 * notifyInputClosed and is torn down by dismissInputDialog. All three share the companion's static
 * input fields, and inputBusy and activeInputId keep a dialog from reporting its close twice.
 * Parcel field writers reserve a length slot with beginObjectHeader, write the payload, then
 * backfill the length with finishObjectHeader, so those two are always called as a pair. JSON
 * builders measure views in dp through the ad SDK's size converter, some of them gated by
 * configuration flags, and the rest of the functions dispatch on the SDK version, register channel
 * handlers or throw formatted index errors.
 */
package app.bridge

import app.adcore.AdServices
import app.adutil.AdLogWriter
import app.adview.AdLogger
import app.adview.AdViewUtils
import app.callbacks.DisplayUpdater
import app.callbacks.ViewPredicate
import app.channel.Codec
import app.channel.EventSink
import app.channel.Messenger
import app.codec.DefaultCodec
import app.compat.IconApi34Helper
import app.datasource.ClosableStream
import app.datasource.DataSourceSpec
import app.decoder.FrameDecodeInput
import app.display.DisplayMetricsSink
import app.edge.EdgeEffectApi21Helper
import app.edge.EdgeEffectApi31Helper
import app.emoji.EmojiConfigApi28
import app.emoji.EmojiConfigDefault
import app.emoji.EmojiConfigHolder
import app.emoji.EmojiFontLoader
import app.fonts.FontProviderRequest
import app.frames.DecodedFrame
import app.futures.NodeHolder
import app.futures.NodeQueue
import app.futures.NodeRef
import app.insets.InsetsBuilderApi29
import app.insets.InsetsBuilderApi30
import app.insets.InsetsBuilderApi31
import app.insets.InsetsBuilderApi34
import app.insets.InsetsBuilderBase
import app.insets.WindowInsetsState
import app.loadpolicy.FallbackInfo
import app.media.ByteReader
import app.media.MediaAssertions
import app.media.MediaUtil
import app.metrics.WindowMetricsDefaults
import app.pigeon.ErrorWithCode
import app.player.BackKeyEditText
import app.player.DeferredCall
import app.player.InputCancelListener
import app.player.InputEditorActionListener
import app.player.InputTextWatcher
import app.shared.AdSdkConfig
import app.shared.AdSdkInstance
import app.tooltip.LongClickTooltip
import app.tooltip.ViewAccessibilityCompat
import app.trackselection.TrackSelectionState
import app.webview.FlutterAssetHandler
import app.webview.FlutterAssetManagerHandle
import app.webview.WebChromeClientCallbackImpl
import app.webview.WebChromeClientHandle
import app.windowinsets.InsetsReader
import app.work.WorkItem
import app.work.WorkLog
import app.workimpl.WorkChain
import app.workimpl.WorkController
import app.workutil.EnqueueTask

import androidx.datastore.preferences.protobuf.A_2

import com.google.android.gms.internal.ads.Du
import com.google.android.gms.internal.ads.Fu
import com.google.android.gms.internal.ads.Sq
import com.google.android.gms.internal.ads.Uc
import com.google.android.gms.internal.ads.q7
import com.google.android.gms.internal.ads.su
import com.google.common.base.Preconditions
import com.google.common.base.Strings

import android.app.Activity
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.Spannable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EdgeEffect
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import org.json.JSONException
import org.json.JSONObject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * Instance methods build on the abstract hooks declared below, which subclasses implement.
 * enqueueWork also needs the instance to be a WorkController, because it casts this and would
 * throw ClassCastException otherwise.
 */
abstract class AdHelper {

    /**
     * Wraps the single request in a WorkChain bound to this controller. Only a chain not yet
     * marked enqueued is handed to the controller's task executor as an EnqueueTask. A chain that
     * is already enqueued is not submitted again; its work ids are only written to the debug log,
     * joined with ", ".
     */
    fun enqueueWork(request: WorkItem) {
        val list = Collections.singletonList(request)
        val controller = this as WorkController
        if (list.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        val chain = WorkChain(controller, list)
        if (!chain.enqueued) {
            controller.taskExecutor.execute(EnqueueTask(chain))
        } else {
            WorkLog.get().debug(
                WorkChain.TAG,
                "Already enqueued work ids (" + TextUtils.join(", ", chain.ids) + ")"
            )
        }
    }

    /**
     * Accepts the input's data buffer only when its position is 0, it is backed by an array and
     * that array's offset is 0. A buffer that misses any of the three fails the state check before
     * the subclass is called. A buffer that passes is handed unchanged to createDecodedFrame as
     * its second argument.
     */
    fun createFrame(input: FrameDecodeInput): DecodedFrame? {
        val data = input.data
        MediaAssertions.checkState(
            data.position() == 0
                    && data.hasArray()
                    && data.arrayOffset() == 0
        )
        return createDecodedFrame(
            input,
            data
        )
    }

    abstract fun getFieldAccessor(clazz: Class<*>?, field: Field?): Method?

    @Throws(A_2::class)
    abstract fun decodeUtf8(bytes: ByteArray?, index: Int, size: Int): String?

    abstract fun encodeUtf8(text: String?, out: ByteArray?, offset: Int, length: Int): Int

    /**
     * Receives the FrameDecodeInput together with its data buffer, which createFrame has already
     * checked for position 0, array backing and zero offset.
     */
    abstract fun createDecodedFrame(input: FrameDecodeInput?, data: ByteBuffer?): DecodedFrame?

    abstract fun isInstantiable(clazz: Class<*>?): Boolean

    abstract fun onSwap(holder: NodeHolder?, next: NodeHolder?)

    abstract fun onOwnerChanged(holder: NodeHolder?, thread: Thread?)

    abstract fun compareAndSwapHead(queue: NodeQueue?, expect: NodeHolder?, update: NodeHolder?): Boolean

    abstract fun compareAndSwapValue(queue: NodeQueue?, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSwapNode(queue: NodeQueue?, expect: NodeRef?, update: NodeRef?): Boolean

    abstract fun getFieldNames(clazz: Class<*>?): Array<String>?

    abstract fun getConstructorFor(clazz: Class<*>?): Constructor<*>?

    companion object {
        // Marks a missing timestamp.
        private const val TIME_UNSET = -9223372036854775807L

        // The dialog currently on screen, or null. dismissInputDialog clears this before it
        // dismisses anything.
        @JvmField
        var inputDialog: Dialog? = null

        // The edit field inside inputDialog. notifyInputClosed reads its text before
        // dismissInputDialog clears this reference.
        @JvmField
        var inputField: BackKeyEditText? = null

        // Id of the open dialog as taken from args["id"], or -1 when none is open.
        // notifyInputClosed ignores any id that differs from it.
        @JvmField
        var activeInputId: Int = -1

        // SystemClock.uptimeMillis() taken just before the current dialog is shown.
        @JvmField
        var inputOpenedAt: Long = 0

        @JvmField
        var inputDismissing: Boolean = false

        // Set while the input dialog is being torn down or built; blocks a second "closed" report.
        @JvmField
        var inputBusy: Boolean = false

        // Cached public no-argument constructor of the media3 ScaleAndRotateTransformation builder
        // class, filled by loadScaleRotationBuilder.
        @JvmField
        var builderConstructor: Constructor<*>? = null

        // Cached builder method setRotationDegrees, looked up with a single primitive float
        // parameter.
        @JvmField
        var setRotationMethod: Method? = null

        // Cached no-argument build method. When this field and the two above are all non-null,
        // loadScaleRotationBuilder returns without any lookup.
        @JvmField
        var buildMethod: Method? = null

        // On API 34 and above the lookup goes through IconApi34Helper. Below that, the Bundle's
        // untyped getParcelable is used and its result is returned only when it is an Icon, so a
        // missing key and a Parcelable of any other type both give null.
        @JvmStatic
        fun getParcelableIcon(key: String, b: Bundle): Any? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return IconApi34Helper.getIcon(key, b)
            }
            val parcelable = b.getParcelable<Parcelable>(key)
            if (Icon::class.java.isInstance(parcelable)) {
                return parcelable
            } else {
                return null
            }
        }

        // Pulls the edge effect by deltaDistance at the given displacement and returns the
        // distance consumed. On API 31 and above that is the value the Api31 helper reports. Older
        // versions only do the plain pull, which reports nothing, so the whole deltaDistance is
        // returned as consumed.
        @JvmStatic
        fun setEdgeDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return EdgeEffectApi31Helper.onPullDistance(edgeEffect, deltaDistance, displacement)
            }
            EdgeEffectApi21Helper.onPull(edgeEffect, deltaDistance, displacement)
            return deltaDistance
        }

        // Opens a floating text-entry dialog described by args and replaces any dialog already
        // open. Missing or mistyped entries fall back to defaults: id 0, empty title, hint and
        // text, kind "text", action "done", caps "none", decimal and signed false, soft true and
        // accent -1. The text watcher, the editor-action listener and the cancel listener all
        // carry the same id and sink, and notifyInputClosed matches that id against activeInputId.
        @JvmStatic
        fun showTextInputDialog(activity: Activity, sink: EventSink, args: Map<*, *>) {
            // inputBusy stays true while the old dialog is torn down and the new one is built, so
            // notifyInputClosed drops any close report that arrives in between.
            inputBusy = true
            dismissInputDialog()
            // Any Number is accepted as id and truncated by toInt, so 3.7 becomes 3. A missing key
            // or a non-number value gives 0.
            val id = (args["id"] as? Number)?.toInt() ?: 0
            val title = args["title"] as? String ?: ""
            val hint = args["hint"] as? String ?: ""
            val text = args["text"] as? String ?: ""
            val kind = args["kind"] as? String ?: "text"
            val action = args["action"] as? String ?: "done"
            val caps = args["caps"] as? String ?: "none"
            val decimal = args["decimal"] as? Boolean ?: false
            val signed = args["signed"] as? Boolean ?: false
            val soft = args["soft"] as? Boolean ?: true
            val accent = (args["accent"] as? Number)?.toInt() ?: -1
            val displayMetrics = activity.resources.displayMetrics

            // Converts a value through TypedValue.applyDimension with this activity's display
            // metrics, then truncates the float with toInt, so a result of 2.75 becomes 2.
            fun dp(value: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics).toInt()

            val layout = LinearLayout(activity)
            layout.orientation = LinearLayout.VERTICAL
            layout.setPadding(dp(20.0f), dp(16.0f), dp(20.0f), dp(14.0f))
            val background = GradientDrawable()
            background.setColor(Color.parseColor("#F5141821"))
            background.cornerRadius = dp(12.0f).toFloat()
            background.setStroke(dp(1.0f), Color.parseColor("#33FFFFFF"))
            layout.background = background
            // The title row is added only for a non-empty title. Without a title, the edit field
            // is the first child of the layout.
            if (title.length > 0) {
                val titleView = TextView(activity)
                titleView.text = title
                titleView.setTextColor(Color.parseColor("#CCFFFFFF"))
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
                titleView.setPadding(dp(2.0f), 0, 0, dp(8.0f))
                layout.addView(titleView)
            }
            // The field is built with a DeferredCall that carries the same id and sink as the
            // listeners added below.
            val field = BackKeyEditText(activity, DeferredCall(id, sink))
            // InputType flags per requested keyboard kind.
            var inputType = when (kind) {
                "number" -> {
                    // For "number", decimal adds the decimal flag to the number class, and signed
                    // then adds the signed flag.
                    var type = if (decimal) {
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    } else {
                        InputType.TYPE_CLASS_NUMBER
                    }
                    if (signed) {
                        type = type or InputType.TYPE_NUMBER_FLAG_SIGNED
                    }
                    type
                }
                "url" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                "phone" -> InputType.TYPE_CLASS_PHONE
                "password" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }
            // Capitalization bits are ORed in only when kind is exactly "text". An unknown kind
            // gets the same base value through the else branch above but never gets caps bits,
            // whatever caps holds.
            if (kind == "text") {
                inputType = inputType or when (caps) {
                    "characters" -> InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    "sentences" -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    "words" -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    else -> 0
                }
            }
            field.inputType = inputType
            // Every kind except password, number and phone wraps its text instead of scrolling
            // sideways and grows to at most four lines. This includes url, email and unknown
            // kinds.
            if (kind != "password" && kind != "number" && kind != "phone") {
                field.setHorizontallyScrolling(false)
                field.maxLines = 4
            }
            // Any action other than the four named ones maps to IME_ACTION_DONE, and that includes
            // the default "done".
            val imeAction = when (action) {
                "search" -> EditorInfo.IME_ACTION_SEARCH
                "go" -> EditorInfo.IME_ACTION_GO
                "next" -> EditorInfo.IME_ACTION_NEXT
                "send" -> EditorInfo.IME_ACTION_SEND
                else -> EditorInfo.IME_ACTION_DONE
            }
            // The flags keep the keyboard from going full screen with its own extract view.
            field.imeOptions = imeAction or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
            field.hint = hint
            // The initial text is set first and the cursor is then moved to its end, so typing
            // continues after any prefilled text.
            field.setText(text)
            field.setSelection(field.text.length)
            field.setTextColor(Color.WHITE)
            field.setHintTextColor(Color.parseColor("#66FFFFFF"))
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
            field.setPadding(dp(12.0f), dp(10.0f), dp(12.0f), dp(10.0f))
            val fieldBackground = GradientDrawable()
            fieldBackground.setColor(Color.parseColor("#22FFFFFF"))
            fieldBackground.cornerRadius = dp(8.0f).toFloat()
            // The field border takes the accent value directly as its color int, and this includes
            // the default -1.
            fieldBackground.setStroke(dp(2.0f), accent)
            field.background = fieldBackground
            // showSoftInputOnFocus is changed only when soft is false. The field's own
            // softInputEnabled property mirrors soft in both cases.
            if (!soft) {
                field.showSoftInputOnFocus = false
            }
            field.softInputEnabled = soft
            field.addTextChangedListener(InputTextWatcher(id, sink))
            field.setOnEditorActionListener(InputEditorActionListener(id, sink))
            layout.addView(field, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            val footer = TextView(activity)
            footer.text = "Back closes this box and keeps what you typed."
            footer.setTextColor(Color.parseColor("#80FFFFFF"))
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f)
            footer.setPadding(dp(2.0f), dp(8.0f), 0, 0)
            layout.addView(footer)
            // A touch outside the dialog cancels it, and a cancel reports through
            // InputCancelListener with this dialog's id.
            val dialog = Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(layout)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setOnCancelListener(InputCancelListener(id, sink))
            // The dialog is at least 60% of the screen width and at least dp(320), but never wider
            // than the screen. At 1080 px and density 2.75, 60% is 648 and dp(320) is 880, so it
            // is 880 px. On a 2560 px tablet at density 2, 1536 beats 640. On a 600 px screen at
            // density 2, 640 is capped to 600.
            val widthPixels = displayMetrics.widthPixels
            val width = Math.min(widthPixels, Math.max((widthPixels * 0.6f).toInt(), dp(320.0f)))
            // When the dialog has no window, all window styling is skipped. The setLayout after
            // show is null-guarded as well, so the computed width is not applied either.
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                val attributes = window.attributes
                attributes.y = dp(36.0f)
                attributes.dimAmount = 0.35f
                window.attributes = attributes
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // The soft-input state depends on soft, and both choices leave the layout unadjusted.
                window.setSoftInputMode(
                    (if (soft) WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    else WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                            or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                )
            }
            // The new dialog is published and inputBusy is released only once the dialog is fully
            // built. Close reports for this id are accepted from this point on.
            inputDialog = dialog
            inputField = field
            activeInputId = id
            inputOpenedAt = SystemClock.uptimeMillis()
            inputBusy = false
            // If show throws, the half-opened dialog is torn down with inputBusy set, so no
            // "closed" event is sent. The exception is then rethrown to the caller.
            try {
                dialog.show()
            } catch (e: Throwable) {
                inputBusy = true
                dismissInputDialog()
                throw e
            }
            // The computed width is applied only after show has returned.
            dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            field.requestFocus()
            // The keyboard is requested here only when the field already has window focus.
            // Otherwise only the soft-input mode set on the window asks for it.
            if (soft && field.hasWindowFocus()) {
                field.showKeyboard()
            }
        }

        // Looks up the builder class by name through reflection and caches its constructor and two
        // methods. If forName throws, nothing is cached. If a getMethod call throws, the fields
        // set before it stay cached, and the next call repeats every lookup because not all three
        // are set.
        @JvmStatic
        @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
        fun loadScaleRotationBuilder() {
            if (builderConstructor != null && setRotationMethod != null && buildMethod != null) {
                return
            }

            val clazz = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
            builderConstructor = clazz.getConstructor()

            setRotationMethod = clazz.getMethod(
                "setRotationDegrees",
                Float::class.javaPrimitiveType
            )
            buildMethod = clazz.getMethod("build")
        }

        // Reads the 33-bit clock base from the adaptation field of the transport packet at [position].
        @JvmStatic
        fun readPcrFromPacket(reader: ByteReader, position: Int, pid: Int): Long {
            // Returns TIME_UNSET (Long.MIN_VALUE + 1) in four cases: fewer than 5 bytes remain,
            // header bit 0x800000 is set, the id bits differ from pid, or no clock base is
            // present.
            reader.setPosition(position)
            if (reader.bytesLeft() < 5) {
                return TIME_UNSET
            }
            val header = reader.readInt()
            if ((0x800000 and header) != 0) {
                return TIME_UNSET
            }
            // The id sits in the 13 header bits under mask 0x1fff00. A header of 0x47010030 passes
            // the 0x800000 test and yields id 0x100, which is 256.
            if ((0x1fff00 and header) shr 8 != pid) {
                return TIME_UNSET
            }
            // The adaptation field is read only when header bit 0x20 is set. Its length byte must
            // be at least 7, at least 7 bytes must remain, and the flags byte must have bit 0x10
            // set before 6 bytes are read. Each readUnsignedByte in the condition advances the
            // reader even when a later test fails.
            if ((header and 0x20) != 0 && reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7
                && (reader.readUnsignedByte() and 0x10) == 16
            ) {
                val bytes = ByteArray(6)
                reader.readBytes(bytes, 0, 6)
                // Bytes 0 to 3 supply bits 32 down to 1, and only the top bit of byte 4 supplies
                // bit 0, which makes 33 bits. Bytes 00 00 00 01 80 give 2 + 1 = 3.
                return ((bytes[0].toLong() and 0xffL) shl 25) or
                        ((bytes[1].toLong() and 0xffL) shl 17) or
                        ((bytes[2].toLong() and 0xffL) shl 9) or
                        ((bytes[3].toLong() and 0xffL) shl 1) or
                        ((bytes[4].toLong() and 0xffL) shr 7)
            }
            return TIME_UNSET
        }

        @JvmStatic
        fun buildRtpSource(port: Int): DataSourceSpec {
            val sdkInt = MediaUtil.sdkInt
            val locale = Locale.US
            return DataSourceSpec(
                Uri.parse("rtp://0.0.0.0:$port"),
                1,
                null,
                Collections.emptyMap<String, String>(),
                0L,
                -1L,
                null,
                0,
            )
        }

        // First removes every span of the same class that covers exactly start to end with
        // SPAN_EXCLUSIVE_EXCLUSIVE flags, then sets the new span over that range. Repeated calls
        // with the same range therefore do not stack spans. Same-class spans with a different
        // range or different flags are left in place.
        @JvmStatic
        fun setSpanReplacing(
            string: SpannableStringBuilder,
            span: Any,
            start: Int,
            end: Int,
        ) {
            for (existing in string.getSpans(start, end, span.javaClass)) {
                if (string.getSpanStart(existing) == start
                    && string.getSpanEnd(existing) == end
                    && string.getSpanFlags(existing) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    string.removeSpan(existing)
                }
            }
            string.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Reads the edge effect's current distance on API 31 and above. Below that there is no
        // query, so the result is always 0.
        @JvmStatic
        fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return EdgeEffectApi31Helper.getDistance(edgeEffect)
            }
            return 0.0f
        }

        // On API 26 and above the platform call handles everything. Below that, a pending tooltip
        // anchored on this view is dropped first. Non-empty text hands the view to a new
        // LongClickTooltip. Null or empty text hides the active tooltip if it belongs to this
        // view, then clears the long-click and hover listeners and long-clickability.
        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ViewAccessibilityCompat.setTooltipText(view, tooltipText)
                return
            }
            val tooltip = LongClickTooltip.pendingHandler
            if (tooltip != null && tooltip.anchor == view) {
                LongClickTooltip.setPendingHandler(null)
            }
            if (!TextUtils.isEmpty(tooltipText)) {
                LongClickTooltip(view, tooltipText)
                return
            }
            val longClickTooltip = LongClickTooltip.activeHandler
            if (longClickTooltip != null && longClickTooltip.anchor == view) {
                longClickTooltip.hide()
            }
            view.setOnLongClickListener(null)
            view.setLongClickable(false)
            view.setOnHoverListener(null)
        }

        // Registers three asset-manager channels on the messenger, each built with the same codec
        // and the arguments null and 3. The codec comes from the api's registrar, or is a new
        // DefaultCodec(1) when the api or its registrar is null. FlutterAssetHandler gets index 0,
        // 1 and 2 for instance, list and getAssetFilePathByName in that order. A null api passes
        // null to all three in place of a handler.
        @JvmStatic
        fun setUpAssetManagerApi(binaryMessenger: Messenger, api: FlutterAssetManagerHandle?) {
            val registrar = api?.registrar
            val codec: Codec? = if (registrar != null) registrar.getCodec() else DefaultCodec(1)
            val instanceChannel = Uc(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.instance", codec, null, 3
            )
            if (api != null) {
                instanceChannel.l(FlutterAssetHandler(api, 0))
            } else {
                instanceChannel.l(null)
            }
            val listChannel = Uc(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.list", codec, null, 3
            )
            if (api != null) {
                listChannel.l(FlutterAssetHandler(api, 1))
            } else {
                listChannel.l(null)
            }
            val pathChannel = Uc(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.getAssetFilePathByName", codec, null, 3
            )
            if (api != null) {
                pathChannel.l(FlutterAssetHandler(api, 2))
                return
            }
            pathChannel.l(null)
        }

        // Follows the same pattern for six WebChromeClient channels. WebChromeClientCallbackImpl
        // gets indexes 0 to 5 in order: the default constructor, then the file-chooser,
        // console-message, alert, confirm and prompt return-value setters. A null api passes null
        // to each channel.
        @JvmStatic
        fun setUpWebChromeClientApi(binaryMessenger: Messenger, api: WebChromeClientHandle?) {
            val registrar = api?.registrar
            val codec: Codec? = if (registrar != null) registrar.getCodec() else DefaultCodec(1)
            val constructorChannel = Uc(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.pigeon_defaultConstructor", codec, null, 3
            )
            if (api != null) {
                constructorChannel.l(WebChromeClientCallbackImpl(api, 0))
            } else {
                constructorChannel.l(null)
            }
            val fileChooserChannel = Uc(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnShowFileChooser",
                codec, null, 3
            )
            if (api != null) {
                fileChooserChannel.l(WebChromeClientCallbackImpl(api, 1))
            } else {
                fileChooserChannel.l(null)
            }
            val consoleChannel = Uc(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnConsoleMessage",
                codec, null, 3
            )
            if (api != null) {
                consoleChannel.l(WebChromeClientCallbackImpl(api, 2))
            } else {
                consoleChannel.l(null)
            }
            val alertChannel = Uc(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsAlert",
                codec, null, 3
            )
            if (api != null) {
                alertChannel.l(WebChromeClientCallbackImpl(api, 3))
            } else {
                alertChannel.l(null)
            }
            val confirmChannel = Uc(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsConfirm",
                codec, null, 3
            )
            if (api != null) {
                confirmChannel.l(WebChromeClientCallbackImpl(api, 4))
            } else {
                confirmChannel.l(null)
            }
            val promptChannel = Uc(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.setSynchronousReturnValueForOnJsPrompt",
                codec, null, 3
            )
            if (api != null) {
                promptChannel.l(WebChromeClientCallbackImpl(api, 5))
                return
            }
            promptChannel.l(null)
        }

        // Runs a depth-first, pre-order search. A view is tested before its children, children are
        // visited in index order, and the search stops at the first match. A null view gives
        // false, and so does a non-group view that fails the predicate.
        @JvmStatic
        fun anyViewMatches(view: View?, predicate: ViewPredicate): Boolean {
            if (view != null) {
                if (!predicate.test(view)) {
                    if (view is ViewGroup) {
                        for (index in 0 until view.childCount) {
                            if (anyViewMatches(view.getChildAt(index), predicate)) {
                                return true
                            }
                        }
                        return false
                    }
                    return false
                }
                return true
            }
            return false
        }

        // Always returns three entries. An ErrorWithCode contributes its code, its message and a
        // null third entry. Any other throwable gets the same list that getErrorInfo builds.
        @JvmStatic
        fun getErrorDetails(e: Throwable): ArrayList<Any?> {
            if (e !is ErrorWithCode) return getErrorInfo(e)
            val details = ArrayList<Any?>(3)
            details.add(e.code)
            details.add(e.message)
            details.add(null)
            return details
        }

        // Returns e.toString(), then the simple class name such as "IllegalStateException", then
        // "Cause: <cause>, Stacktrace: <trace>". A missing cause prints as null.
        @JvmStatic
        fun getErrorInfo(e: Throwable): ArrayList<Any?> {
            val info = ArrayList<Any?>(3)
            info.add(e.toString())
            info.add(e.javaClass.simpleName)
            info.add("Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
            return info
        }

        // A null bundle writes nothing, not even a header, so the field is simply absent.
        // Otherwise the bundle is framed by beginObjectHeader and finishObjectHeader, which
        // records its byte length under id.
        @JvmStatic
        fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
            if (bundle == null) {
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeBundle(bundle)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeByteArray(parcel: Parcel, id: Int, bytes: ByteArray?) {
            if (bytes == null) {
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeByteArray(bytes)
            finishObjectHeader(parcel, start)
        }

        // Writes a strong binder reference inside the same length-framed field, and a null binder
        // leaves the field out.
        @JvmStatic
        fun writeBinder(parcel: Parcel, id: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeStrongBinder(binder)
            finishObjectHeader(parcel, start)
        }

        // The parcelable writes itself with the caller's flags between the header and the
        // backfilled length. The recorded length therefore covers exactly the bytes that
        // writeToParcel produced.
        @JvmStatic
        fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int) {
            if (parcelable == null) {
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcelable.writeToParcel(parcel, flags)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeString(parcel: Parcel, id: Int, value: String?) {
            if (value == null) {
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeString(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeStringArray(parcel: Parcel, id: Int, values: Array<String?>?) {
            if (values == null) {
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeStringArray(values)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeStringList(parcel: Parcel, id: Int, list: List<String?>?) {
            if (list == null) {
                return
            }
            val start = beginObjectHeader(parcel, id)
            parcel.writeStringList(list)
            finishObjectHeader(parcel, start)
        }

        // Opening a FileOutputStream in its default, non-append mode truncates the file. use
        // closes the stream even when the write throws, and the IOException is passed on to the
        // caller.
        @JvmStatic
        @Throws(IOException::class)
        fun clearFile(file: File) {
            FileOutputStream(file).use { stream ->
                stream.write("".toByteArray(Charsets.UTF_8))
            }
        }

        // Each element is written as a presence flag followed by its size and body.
        @JvmStatic
        fun writeTypedArray(parcel: Parcel, id: Int, parcelables: Array<out Parcelable?>?, flags: Int) {
            if (parcelables == null) {
                return
            }
            // Like the other writers, a null array writes no field at all. A present array is
            // framed by the object header and starts with its element count.
            val start = beginObjectHeader(parcel, id)
            val length = parcelables.size
            parcel.writeInt(length)
            for (index in 0 until length) {
                val parcelable = parcelables[index]
                // A null element takes one int, 0, and has no body.
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    // A non-null element first reserves one int slot, then writes its body, then
                    // goes back and overwrites that slot with the body's byte length before
                    // returning to the end. A 24-byte body leaves 24 in the slot.
                    val sizePosition = parcel.dataPosition()
                    parcel.writeInt(1)
                    val bodyStart = parcel.dataPosition()
                    parcelable.writeToParcel(parcel, flags)
                    val bodyEnd = parcel.dataPosition()
                    parcel.setDataPosition(sizePosition)
                    parcel.writeInt(bodyEnd - bodyStart)
                    parcel.setDataPosition(bodyEnd)
                }
            }
            finishObjectHeader(parcel, start)
        }

        // Uses the same layout as writeTypedArray, but every element is written with flags 0. Each
        // element is cast to Parcelable, so an entry of any other type throws ClassCastException
        // partway through the field.
        @JvmStatic
        fun writeTypedList(parcel: Parcel, id: Int, list: List<*>?) {
            if (list == null) {
                return
            }
            val start = beginObjectHeader(parcel, id)
            val size = list.size
            parcel.writeInt(size)
            for (index in 0 until size) {
                val parcelable = list[index] as Parcelable?
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePosition = parcel.dataPosition()
                    parcel.writeInt(1)
                    val bodyStart = parcel.dataPosition()
                    parcelable.writeToParcel(parcel, 0)
                    val bodyEnd = parcel.dataPosition()
                    parcel.setDataPosition(sizePosition)
                    parcel.writeInt(bodyEnd - bodyStart)
                    parcel.setDataPosition(bodyEnd)
                }
            }
            finishObjectHeader(parcel, start)
        }

        // Writes a field header with a placeholder length and returns where the payload starts.
        @JvmStatic
        fun beginObjectHeader(parcel: Parcel, id: Int): Int {
            // The first int holds id in the low 16 bits with all 16 high bits set. writeHeader
            // puts a length there instead. The 0 that follows is the slot that finishObjectHeader
            // overwrites. Id 5 writes 0xffff0005 and then 0, and the function returns the position
            // just past both ints.
            parcel.writeInt(id or 0xffff0000.toInt())
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        @JvmStatic
        fun createOverlayLayoutParams(): WindowManager.LayoutParams {
            val params =
                WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    0,
                    0,
                    PixelFormat.TRANSPARENT,
                )
            // The window flags are the value of flags.a(q7.F7) cast to Int, so a result of any
            // other type throws ClassCastException.
            params.flags = AdSdkConfig.instance.flags.a(
                q7.F7
            ) as Int
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION
            params.gravity = Gravity.TOP or Gravity.START
            return params
        }

        @JvmStatic
        fun positionIndexMessage(index: Int, size: Int, desc: String): String {
            // Only builds the message; callers use it after a check has already failed. A negative
            // index is reported no matter what size is. Otherwise a negative size throws
            // IllegalArgumentException instead of returning. Any other case is worded as exceeding
            // size: index 7, size 5 and desc "end index" give "end index (7) must not be greater
            // than size (5)".
            if (index < 0) {
                return Strings.lenientFormat("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        // Fills in the length placeholder written by beginObjectHeader.
        @JvmStatic
        fun finishObjectHeader(parcel: Parcel, start: Int) {
            // start is the value that beginObjectHeader returned, and the length slot sits 4 bytes
            // before it. If start is 40 and the payload ends at 72, then 32 is written at 36 and
            // the position goes back to 72, so later writes append.
            val dataPosition = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(dataPosition - start)
            parcel.setDataPosition(dataPosition)
        }

        // Does nothing unless the context unwraps to an Activity. On API 30 and above the bounds
        // are the maximum window metrics; below that they are a rect at 0,0 with the display's
        // real size. Width and height are taken as floats, so 1080 by 2400 bounds become 1080f and
        // 2400f, and these are passed with the density to displayUpdater's target. displayUpdater
        // must be a DisplayMetricsSink, or the cast throws.
        @JvmStatic
        fun updateDisplayMetrics(context: Context, displayUpdater: DisplayUpdater) {
            val activity: Activity = findActivity(context) ?: return
            val metricsLevel = WindowMetricsDefaults.level
            val sdkInt = Build.VERSION.SDK_INT
            val bounds: Rect
            if (sdkInt >= Build.VERSION_CODES.R) {
                bounds = activity.getSystemService(WindowManager::class.java)!!
                    .getMaximumWindowMetrics().bounds
            } else {
                val display: Display =
                    (activity.getSystemService("window") as WindowManager).defaultDisplay
                val point = Point()
                display.getRealSize(point)
                bounds = Rect(0, 0, point.x, point.y)
            }
            val insets: WindowInsetsState
            if (sdkInt >= Build.VERSION_CODES.R) {
                if (sdkInt < Build.VERSION_CODES.R) {
                    throw Exception("Incompatible SDK version")
                }
                insets = InsetsReader.instance.compute(activity)
            } else {
                val builder: InsetsBuilderBase =
                    if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) InsetsBuilderApi34()
                    else if (sdkInt >= Build.VERSION_CODES.S) InsetsBuilderApi31()
                    else if (sdkInt >= Build.VERSION_CODES.R) InsetsBuilderApi30()
                    else if (sdkInt >= Build.VERSION_CODES.Q) InsetsBuilderApi29()
                    else InsetsBuilderBase()
                insets = builder.build()
            }
            val left = bounds.left
            val top = bounds.top
            val right: Int = bounds.right
            val bottom: Int = bounds.bottom
            // Inverted bounds are rejected with IllegalArgumentException before any size is
            // reported.
            if (left > right) {
                throw IllegalArgumentException(
                    "Left must be less than or equal to right, left: $left, right: $right"
                )
            }
            if (top > bottom) {
                throw IllegalArgumentException(
                    "top must be less than or equal to bottom, top: $top, bottom: $bottom"
                )
            }
            val width: Float = Rect(left, top, right, bottom).width().toFloat()
            val height: Float = Rect(left, top, right, bottom).height().toFloat()
            val deviceDensity: Float = context.resources.displayMetrics.density
            (displayUpdater as DisplayMetricsSink).target.updateDisplayMetrics(
                0,
                width,
                height,
                deviceDensity
            )
        }

        // The click point and the start point are converted from pixels to dp and stored as x, y,
        // start_x and start_y under click_point, next to asset_id. The result is null only when
        // creating the first JSONObject fails. Any later failure is logged, and the object built
        // so far is returned.
        @JvmStatic
        fun buildClickSignals(assetId: String?, context: Context, startPoint: Point, clickPoint: Point): JSONObject? {
            var pointObject: JSONObject? = null
            val signals: JSONObject
            try {
                signals = JSONObject()
            } catch (e: Exception) {
                AdLogWriter.logError("Error occurred while grabbing click signals.", e)
                return null
            }
            try {
                val pointJson = JSONObject()
                try {
                    val adSdk = AdSdkInstance.instance
                    pointJson.put("x", adSdk.sizeConverter.toDp(context, clickPoint.x))
                    pointJson.put("y", adSdk.sizeConverter.toDp(context, clickPoint.y))
                    pointJson.put("start_x", adSdk.sizeConverter.toDp(context, startPoint.x))
                    pointJson.put("start_y", adSdk.sizeConverter.toDp(context, startPoint.y))
                    pointObject = pointJson
                } catch (e: JSONException) {
                    AdLogWriter.logError("Error occurred while putting signals into JSON object.", e)
                }
                signals.put("click_point", pointObject)
                signals.put("asset_id", assetId)
                return signals
            } catch (e: Exception) {
                AdLogWriter.logError("Error occurred while grabbing click signals.", e)
                return signals
            }
        }

        // Packs id into the low 16 bits and length into the high 16 bits of one int, so id 3 with
        // length 8 gives 0x00080003.
        @JvmStatic
        fun writeHeader(parcel: Parcel, id: Int, length: Int) {
            parcel.writeInt(id or (length shl 16))
        }

        @JvmStatic
        fun buildViewsInfo(
            context: Context,
            viewMap: Map<*, *>?,
            clickableViewMap: Map<*, *>?,
            mediaView: View?,
            scaleType: ImageView.ScaleType?
        ): JSONObject {
            // Returns one JSON entry per live asset view, keyed by its map key, or an empty object
            // when viewMap or mediaView is null. Map values must be WeakReference and keys must be
            // String. A failed cast throws past the JSONException handler, while a reference that
            // is already cleared is skipped.
            val result = JSONObject()
            if (viewMap != null && mediaView != null) {
                val mediaViewLocation = IntArray(2)
                mediaView.getLocationOnScreen(mediaViewLocation)
                for (entry in viewMap.entries) {
                    val view = (entry.value as WeakReference<*>).get() as View?
                    if (view != null) {
                        val viewLocation = IntArray(2)
                        view.getLocationOnScreen(viewLocation)
                        val assetInfo = JSONObject()
                        val visibleBounds: JSONObject
                        try {
                            val frame = JSONObject()
                            val adSdk = AdSdkInstance.instance
                            frame.put(
                                "width",
                                adSdk.sizeConverter.toDp(
                                    context,
                                    view.measuredWidth
                                )
                            )
                            frame.put(
                                "height",
                                adSdk.sizeConverter.toDp(
                                    context,
                                    view.measuredHeight
                                )
                            )
                            // x and y are the view's screen offset from mediaView. A view at (300,
                            // 900) with mediaView at (100, 500) is recorded at 200, 400 px before
                            // dp conversion, so views above or left of mediaView get negative
                            // values.
                            frame.put(
                                "x",
                                adSdk.sizeConverter.toDp(
                                    context,
                                    viewLocation[0] - mediaViewLocation[0]
                                )
                            )
                            frame.put(
                                "y",
                                adSdk.sizeConverter.toDp(
                                    context,
                                    viewLocation[1] - mediaViewLocation[1]
                                )
                            )
                            frame.put("relative_to", "ad_view")
                            assetInfo.put("frame", frame)
                            val rect = Rect()
                            // When any part of the view is visible, its local visible rect goes
                            // through buildRectInfo and is marked relative to itself. Otherwise a
                            // zero-size box is stored at the frame position, relative to the ad
                            // view.
                            if (view.getLocalVisibleRect(rect)) {
                                visibleBounds = buildRectInfo(context, rect)
                            } else {
                                visibleBounds = JSONObject()
                                visibleBounds.put("width", 0)
                                visibleBounds.put("height", 0)
                                visibleBounds.put(
                                    "x",
                                    adSdk.sizeConverter.toDp(
                                        context,
                                        viewLocation[0] - mediaViewLocation[0]
                                    )
                                )
                                visibleBounds.put(
                                    "y",
                                    adSdk.sizeConverter.toDp(
                                        context,
                                        viewLocation[1] - mediaViewLocation[1]
                                    )
                                )
                                visibleBounds.put("relative_to", "ad_view")
                            }
                            assetInfo.put("visible_bounds", visibleBounds)
                            // Only the entry keyed "3010" gets the extra media fields, and each of
                            // the three is gated by its own config flag. The scale type's ordinal
                            // is added whenever scaleType is non-null.
                            if ((entry.key as String) == "3010") {
                                val flags = AdSdkConfig.instance.flags
                                if (flags.a(q7.A7) as Boolean) {
                                    assetInfo.put("mediaview_graphics_matrix", view.matrix.toShortString())
                                }
                                if (flags.a(q7.B7) as Boolean) {
                                    val layoutParams = view.layoutParams
                                    // layoutTypeOf minus 1 stores 3 for -2, 2 for -1 and 1 for any
                                    // other size.
                                    assetInfo.put(
                                        "view_width_layout_type",
                                        layoutTypeOf(layoutParams.width) - 1
                                    )
                                    assetInfo.put(
                                        "view_height_layout_type",
                                        layoutTypeOf(layoutParams.height) - 1
                                    )
                                }
                                if (flags.a(q7.C7) as Boolean) {
                                    val viewPath = ArrayList<Any?>()
                                    viewPath.add(view.id)
                                    // Lists the view's id and then the id of each ancestor that is
                                    // a View, stopping at the first parent that is not a View, all
                                    // joined by slashes. A view with id 12 inside 7 inside 3 gives
                                    // "12/7/3".
                                    var parent: ViewParent? = view.parent
                                    while (parent is View) {
                                        val parentView = parent
                                        viewPath.add(parentView.id)
                                        parent = parentView.parent
                                    }
                                    assetInfo.put("view_path", TextUtils.join("/", viewPath))
                                }
                                if (scaleType != null) {
                                    assetInfo.put("mediaview_scale_type", scaleType.ordinal)
                                }
                            }
                            // Text views also report their color int, their text size in pixels as
                            // a double, and their text.
                            if (view is TextView) {
                                assetInfo.put("text_color", view.currentTextColor)
                                assetInfo.put("font_size", view.textSize.toDouble())
                                assetInfo.put("text", view.text)
                            }
                            // is_clickable is true only when a clickable map is given, that map
                            // contains this key, and the view itself is clickable.
                            assetInfo.put(
                                "is_clickable",
                                clickableViewMap != null
                                        && clickableViewMap.containsKey(entry.key)
                                        && view.isClickable
                            )
                            result.put(entry.key as String, assetInfo)
                        } catch (e: JSONException) {
                            // A JSONException drops only this view's entry; entries already added
                            // stay in the result.
                            AdLogWriter.logInfo("Unable to get asset views information")
                        }
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun buildLockScreenInfo(context: Context?, view: View?): JSONObject {
            // Returns an empty object for a null view. Otherwise it records whether the view can
            // show over the lock screen and whether the keyguard is locked. A null context, or a
            // service that is not a KeyguardManager, counts as not locked.
            val result = JSONObject()
            if (view != null) {
                try {
                    val viewUtils = AdServices.instance.viewUtils
                    result.put(
                        "can_show_on_lock_screen",
                        AdViewUtils.canShowOnLockScreen(view)
                    )
                    var keyguardLocked = false
                    if (context != null) {
                        val systemService = context.getSystemService("keyguard")
                        val keyguardManager =
                            if (systemService is KeyguardManager) systemService else null
                        if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
                            keyguardLocked = true
                        }
                    }
                    result.put("is_keyguard_locked", keyguardLocked)
                } catch (e: JSONException) {
                    AdLogWriter.logInfo("Unable to get lock screen information")
                }
            }
            return result
        }

        // A null handler gives null and no proxy is created. Otherwise a dynamic proxy that
        // implements clazz is defined through AdHelper's class loader and routes every call to
        // handler. Proxy rejects a clazz that is not an interface with IllegalArgumentException.
        @JvmStatic
        fun createProxy(clazz: Class<*>, handler: InvocationHandler?): Any? {
            if (handler == null) {
                return null
            }
            return clazz.cast(Proxy.newProxyInstance(AdHelper::class.java.classLoader, arrayOf(clazz), handler))
        }

        @JvmStatic
        fun buildScrollViewInfo(view: View?): JSONObject {
            // A null view gives an empty object, and so does any exception, because it is
            // swallowed before contained_in_scroll_view is put.
            val result = JSONObject()
            if (view != null) {
                try {
                    // When flags.a(q7.z7) is true, the answer is whether any ancestor is a
                    // ScrollView. The loop stops on the first one, so parent is non-null only when
                    // a ScrollView was found.
                    if (AdSdkConfig.instance.flags.a(q7.z7) as Boolean) {
                        val viewUtils = AdServices.instance.viewUtils
                        var parent: ViewParent? = view.parent
                        while (parent != null) {
                            if (parent is ScrollView) {
                                break
                            }
                            parent = parent.parent
                        }
                        result.put("contained_in_scroll_view", parent != null)
                        return result
                    }
                    // Otherwise the nearest AdapterView ancestor is asked for the view's position.
                    // The result is true only when that position is not -1, which is the value
                    // AdapterView returns when it cannot place the view.
                    val viewUtils2 = AdServices.instance.viewUtils
                    var parent: ViewParent? = view.parent
                    while (parent != null) {
                        if (parent is AdapterView<*>) {
                            break
                        }
                        parent = parent.parent
                    }
                    val position = if (parent == null) {
                        AdapterView.INVALID_POSITION
                    } else {
                        (parent as AdapterView<*>).getPositionForView(view)
                    }
                    result.put("contained_in_scroll_view", position != AdapterView.INVALID_POSITION)
                } catch (e: Exception) {
                }
            }
            return result
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String, value: Long) {
            // The message is formatted only when the check fails, with value as its single
            // argument, so a passing check does no string work.
            if (!condition) {
                throw IllegalArgumentException(Strings.lenientFormat(message, value))
            }
        }

        @JvmStatic
        fun buildNativeAdInfo(context: Context, view: View?): JSONObject {
            var frameAdded: Boolean
            // Returns an empty object for a null view. Otherwise it adds the frame, the visible
            // bounds, the template type and, behind a flag, the layout types. The frame part fails
            // as a whole, is logged once, and the later parts still run.
            val result = JSONObject()
            if (view != null) {
                try {
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    // The maximum visible size is the view's measured size clipped by the measured
                    // size of every ancestor ViewGroup. A 1200x800 view in a 1080x1920 parent
                    // inside a 1080x2000 root gives 1080x800.
                    val maxVisibleSize = intArrayOf(view.measuredWidth, view.measuredHeight)
                    var parent = view.parent

                    var viewGroup = parent as? ViewGroup
                    while (viewGroup != null) {
                        maxVisibleSize[0] = minOf(viewGroup.measuredWidth, maxVisibleSize[0])
                        maxVisibleSize[1] = minOf(viewGroup.measuredHeight, maxVisibleSize[1])
                        parent = viewGroup.parent
                        viewGroup = parent as? ViewGroup
                    }
                    val frame = JSONObject()
                    val sizeConverter = AdSdkInstance.instance.sizeConverter
                    frame.put(
                        "width",
                        sizeConverter.toDp(
                            context,
                            view.measuredWidth
                        )
                    )
                    frame.put(
                        "height",
                        sizeConverter.toDp(
                            context,
                            view.measuredHeight
                        )
                    )
                    frame.put(
                        "x",
                        sizeConverter.toDp(context, location[0])
                    )
                    frame.put(
                        "y",
                        sizeConverter.toDp(context, location[1])
                    )
                    frame.put(
                        "maximum_visible_width",
                        sizeConverter.toDp(context, maxVisibleSize[0])
                    )
                    frame.put(
                        "maximum_visible_height",
                        sizeConverter.toDp(context, maxVisibleSize[1])
                    )
                    frame.put("relative_to", "window")
                    result.put("frame", frame)
                    val rect = Rect()
                    val visibleBounds: JSONObject
                    // When part of the view is shown, the visible bounds come from its global
                    // visible rect. Otherwise a zero-size box is stored at the view's screen
                    // position.
                    if (view.getGlobalVisibleRect(rect)) {
                        visibleBounds = buildRectInfo(context, rect)
                    } else {
                        visibleBounds = JSONObject()
                        visibleBounds.put("width", 0)
                        visibleBounds.put("height", 0)
                        visibleBounds.put("x", sizeConverter.toDp(context, location[0]))
                        visibleBounds.put("y", sizeConverter.toDp(context, location[1]))
                        visibleBounds.put("relative_to", "window")
                    }
                    result.put("visible_bounds", visibleBounds)
                    frameAdded = true
                } catch (e: Exception) {
                    frameAdded = false
                }
                if (!frameAdded) {
                    AdLogWriter.logInfo("Unable to get native ad view bounding box")
                }
                // The template name is fetched from the parent by reflection, so any parent class
                // with a public getTemplateTypeName is read. A missing method falls back to an
                // empty name without logging, while access and invocation failures are logged
                // first.
                val parent = view.parent
                val templateName: String = if (parent != null) {
                    try {
                        val method = parent.javaClass.getMethod("getTemplateTypeName")
                        method.invoke(parent) as String
                    } catch (e: NoSuchMethodException) {
                        ""
                    } catch (e: SecurityException) {
                        AdLogWriter.logError("Cannot access method getTemplateTypeName: ", e)
                        ""
                    } catch (e: IllegalAccessException) {
                        AdLogWriter.logError("Cannot access method getTemplateTypeName: ", e)
                        ""
                    } catch (e: InvocationTargetException) {
                        AdLogWriter.logError("Cannot access method getTemplateTypeName: ", e)
                        ""
                    }
                } else {
                    ""
                }
                // "small_template" maps to 1, "medium_template" maps to 2, and every other name
                // maps to 0.
                val nativeTemplateSignalType = if (templateName != "small_template") {
                    if (templateName == "medium_template") {
                        2
                    } else {
                        0
                    }
                } else {
                    1
                }
                try {
                    result.put("native_template_type", nativeTemplateSignalType)
                } catch (e2: JSONException) {
                    AdLogWriter.logError("Could not log native template signal to JSON", e2)
                }
                // Layout types for the ad view are added only when flags.a(q7.B7) is true. A
                // failure there is logged at debug level and leaves the rest of the object as
                // built.
                if (AdSdkConfig.instance.flags.a(
                        q7.B7
                    ) as Boolean
                ) {
                    try {
                        val layoutParams = view.layoutParams
                        result.put("view_width_layout_type", layoutTypeOf(layoutParams.width) - 1)
                        result.put("view_height_layout_type", layoutTypeOf(layoutParams.height) - 1)
                    } catch (e3: Exception) {
                        AdLogger.logDebug("Unable to get native ad view layout types")
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid indexes run from 0 to size - 1. A negative index is reported before size is
            // checked; otherwise a negative size throws IllegalArgumentException. Index 5 with
            // size 5 throws IndexOutOfBoundsException with "index (5) must be less than size (5)".
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = Strings.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun isPackageListed(context: Context?, networkInfo: Sq): Boolean {
            // Returns false whenever networkInfo.N is false. If flags.a(q7.D7) is true, the answer
            // is flags.a(q7.G7) alone. Otherwise the string from flags.a(q7.E7) is given, together
            // with ';', to the Fu, Eu and Du calls, and true comes back as soon as one string they
            // yield equals this app's package name. An empty string or a null context gives false.
            if (networkInfo.N) {
                val flags = AdSdkConfig.instance.flags
                if (flags.a(q7.D7) as Boolean) {
                    return flags.a(q7.G7) as Boolean
                }
                val packageList = flags.a(q7.E7) as String
                if (!packageList.isEmpty() && context != null) {
                    val packageName = context.packageName
                    val splitter = Fu.i(
                        su(';')
                    )
                    val packageNames = splitter.v.c(splitter, packageList) as Du
                    while (packageNames.hasNext()) {
                        if (packageNames.next() == packageName) {
                            return true
                        }
                    }
                    return false
                }
            }
            return false
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index equal to size passes, so the valid range is 0 to
            // size inclusive. Index 5 with size 5 passes, and 6 throws with the text from
            // positionIndexMessage.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(positionIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun isFeatureEnabled(currentVersion: Int): Boolean {
            // Returns false only when flags.a(q7.s3) is true, flags.a(q7.t3) is false and
            // currentVersion exceeds 15299999. In that case 15300000 gives false and 15299999
            // gives true. Every other case gives true.
            val flags = AdSdkConfig.instance.flags
            if (flags.a(q7.s3) as Boolean) {
                if (!(flags.a(q7.t3) as Boolean) && currentVersion > 15299999) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Passes only when 0 <= start <= end <= size. The message names the first broken
            // bound: first a start outside 0..size, then an end outside 0..size, and otherwise end
            // before start. Start 3, end 2 and size 5 give "end index (2) must not be less than
            // start index (3)".
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            positionIndexMessage(end, size, "end index")
                        }
                    } else {
                        positionIndexMessage(start, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildRectInfo(context: Context, rect: Rect): JSONObject {
            // Converts the rect's width, height and top-left corner from pixels to dp and marks
            // the result relative_to "self". buildViewsInfo and buildNativeAdInfo both pass
            // visible rects to it. Any JSONException goes to the caller.
            val result = JSONObject()
            val sizeConverter = AdSdkInstance.instance.sizeConverter
            result.put(
                "width",
                sizeConverter.toDp(
                    context,
                    rect.right - rect.left
                )
            )
            result.put(
                "height",
                sizeConverter.toDp(
                    context,
                    rect.bottom - rect.top
                )
            )
            result.put(
                "x",
                sizeConverter.toDp(
                    context,
                    rect.left
                )
            )
            result.put(
                "y",
                sizeConverter.toDp(
                    context,
                    rect.top
                )
            )
            result.put("relative_to", "self")
            return result
        }

        @JvmStatic
        fun closeQuietly(source: ClosableStream?) {
            // A null source is ignored, and an IOException from close is swallowed. Any other
            // exception from close still propagates.
            if (source != null) {
                try {
                    source.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun layoutTypeOf(size: Int): Int {
            // Maps a layout-params size to 4 for -2, 3 for -1 and 2 for every other value. Callers
            // subtract 1 before they store the result.
            if (size != -2) {
                if (size != -1) {
                    return 2
                }
                return 3
            }
            return 4
        }

        @JvmStatic
        fun createEmojiConfig(context: Context): EmojiConfigHolder? {
            // The helper that reads package signatures is EmojiConfigApi28 on SDK 28 and above and
            // EmojiConfigDefault below. The method returns null when no provider qualifies or when
            // the chosen provider's package cannot be found. A qualifying provider yields a holder
            // built from its authority, its package and the "emojicompat-emoji-font" query.
            val helper: EmojiConfigDefault =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) EmojiConfigApi28(0, false) else EmojiConfigDefault(0, false)
            val packageManager = context.packageManager
            Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var info: ProviderInfo? = null
            // Queries content providers for the emoji font intent and takes the first result whose
            // application info has flag bit 1 set. Results without provider info are skipped.
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val candidate = resolveInfo.providerInfo ?: continue
                val applicationInfo = candidate.applicationInfo
                // Only a system app may supply the emoji font.
                if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
                    info = candidate
                    break
                }
            }
            val request: FontProviderRequest?
            if (info != null) {
                request = try {
                    val authority = info.authority
                    val packageName = info.packageName
                    val signatures = helper.getSignatures(packageManager, packageName)
                    val list = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        list.add(signature.toByteArray())
                    }
                    // All of the package's signatures go into one inner list, which is wrapped in
                    // a single-element outer list.
                    val certificates = Collections.singletonList(list)
                    FontProviderRequest(authority, packageName, "emojicompat-emoji-font", certificates, null, null)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                request = null
            }
            return if (request != null) EmojiConfigHolder(EmojiFontLoader(context, request)) else null
        }

        @JvmStatic
        fun buildFallbackOptions(selection: TrackSelectionState): FallbackInfo {
            // Counts how many of the selection's tracks are excluded at the current
            // elapsedRealtime. A selection of 4 with 2 excluded yields FallbackInfo(1, 0, 4, 2),
            // and an empty selection gives 0 and 0.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val length = selection.length()
            var excludedCount = 0
            for (index in 0 until length) {
                if (selection.isExcluded(index, elapsedRealtime)) {
                    excludedCount++
                }
            }
            return FallbackInfo(1, 0, length, excludedCount)
        }

        @JvmStatic
        fun dismissInputDialog() {
            // The static references are copied and cleared before any teardown. While the keyboard
            // is hidden and the dialog dismissed, activeInputId is already -1, so
            // notifyInputClosed rejects every id. Both steps swallow every Throwable, so this
            // returns normally when nothing is open and when it is called more than once.
            val dialog: Dialog? = inputDialog
            val field: View? = inputField
            inputDialog = null
            inputField = null
            activeInputId = -1
            if (field != null) {
                try {
                    (field.context.getSystemService("input_method") as InputMethodManager)
                        .hideSoftInputFromWindow(field.windowToken, 0)
                } catch (throwable: Throwable) {
                }
            }
            if (dialog != null) {
                try {
                    dialog.dismiss()
                } catch (th: Throwable) {
                }
            }
        }

        @JvmStatic
        fun notifyInputClosed(sink: EventSink, id: Int, submitted: Boolean) {
            // Reports the end of the dialog with this id at most once. A mismatched id or a set
            // busy flag returns at once. The flag is then set and stays set until the next
            // showTextInputDialog clears it, so a second report for the same dialog is dropped.
            if (id != activeInputId || inputBusy) return
            inputBusy = true
            // The text is read before dismissInputDialog clears inputField, and an empty string is
            // used when the field is gone. The text is then sent as the "closed" method with id,
            // text and submitted.
            val text: String = inputField?.text?.toString() ?: ""
            dismissInputDialog()
            sink.invokeMethod(
                "closed",
                mapOf(
                    "id" to id,
                    "text" to text,
                    "submitted" to submitted
                ),
                null
            )
        }

        @JvmStatic
        fun findActivity(context: Context?): Activity? {
            if (context == null) {
                return null
            }
            if (context is Activity) {
                return context
            }
            if (context is ContextWrapper) {
                return findActivity(context.baseContext)
            }
            return null
        }

    }
}
