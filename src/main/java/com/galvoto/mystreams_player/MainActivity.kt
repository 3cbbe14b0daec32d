/*
 * Hosts the engine in an activity and adds three platform hooks: it tells the engine through
 * keyListener when a hardware key is typed, hands a speech recognition result to the callback held
 * in SpeechState, and on destroy clears the shared text-input dialog state kept in AdHelper. Each
 * hook catches its own errors so that the normal activity handling still runs.
 */
package com.galvoto.mystreams_player

import host.BaseActivity
import host.Engine
import app.platform.PigeonChannelHandler
import app.platform.PlatformChannelHandler
import app.player.CallbackAdapter
import app.player.PlayerManager
import app.player.PlayerViewFactory
import channel.Channel
import app.bridge.AdHelper
import channel.EngineChannel
import speech.SpeechState
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.InputDevice
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager

class MainActivity : BaseActivity() {

    // Receives a "typed" event when the user types on a hardware keyboard.
    var keyListener: EngineChannel? = null

    // Registers the app's channels, the key listener, the player view factory and the
    // keep-screen-on callback on the engine.
    override fun configureEngine(engine: Engine) {
        super.configureEngine(engine)
        val messenger = engine.messenger
        Channel(messenger, PLAYER_CHANNEL).setMethodCallHandler(PigeonChannelHandler(this, 0))
        val input = Channel(messenger, INPUT_CHANNEL)
        input.setMethodCallHandler(PlatformChannelHandler(1, this, input))
        Channel(messenger, DEVICE_CHANNEL).setMethodCallHandler(PlatformChannelHandler(2, applicationContext, this))
        keyListener = Channel(messenger, KEYS_CHANNEL)
        engine.platformViews.registerViewFactory(PLAYER_VIEW, PlayerViewFactory(R3.w_2.a))
        PlayerManager.listener = CallbackAdapter(this, 0)
    }

    // Reports a typed key to the engine before the key goes on to the usual handling.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The try covers only the reporting, so a failure there never stops the key from reaching
        // super.dispatchKeyEvent.
        try {
            // Only the first down of a printing key on a physical, alphabetic keyboard counts;
            // held keys, virtual devices and on-screen keyboards are ignored.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                val device = event.getDevice()
                if (device != null && !device.isVirtual &&
                    device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC &&
                    event.isPrintingKey
                ) {
                    // No key details go with the event; the engine learns only that typing
                    // happened.
                    keyListener?.send("typed", null, null)
                }
            }
        } catch (ignored: Throwable) {
        }

        return super.dispatchKeyEvent(event)
    }

    // Speech recognition result, delivered back by the system recogniser.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 47110 is handled here, so whatever starts recognition must use that
        // same code; every other result goes to the base class.
        if (requestCode != 47110) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        val callback = SpeechState.pendingResult
        // The callback is cleared before it is called, so each result is delivered at most once,
        // and a later result with no new callback set is dropped.
        SpeechState.pendingResult = null
        var spoken: String? = null
        if (resultCode == RESULT_OK && data != null) {
            try {
                val matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Only the first match is used. A cancelled or empty result leaves spoken null,
                // and the callback still receives that null.
                if (matches != null && !matches.isEmpty()) spoken = matches[0]
            } catch (ignored: Throwable) {
            }
        }
        if (callback != null) {
            try {
                callback.onResult(spoken)
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun onDestroy() {
        // Drop the text input dialog state and hide the soft keyboard it may have opened.
        AdHelper.inputBusy = true
        val dialog = AdHelper.inputDialog
        val edit = AdHelper.inputField
        AdHelper.inputDialog = null
        AdHelper.inputField = null
        AdHelper.activeInputId = -1
        // The keyboard is hidden through the field's window token before the dialog is dismissed;
        // either step may fail without stopping the other or super.onDestroy.
        if (edit != null) {
            try {
                val imm = edit.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edit.windowToken, 0)
            } catch (ignored: Throwable) {
            }
        }
        if (dialog != null) {
            try {
                dialog.dismiss()
            } catch (ignored: Throwable) {
            }
        }
        super.onDestroy()
    }

    companion object {
        const val NO_FLAGS = 0
        const val PLAYER_CHANNEL = "com.galvoto.mystreams_player/player"
        const val INPUT_CHANNEL = "com.galvoto.mystreams_player/input"
        const val DEVICE_CHANNEL = "com.galvoto.mystreams_player/device"
        const val KEYS_CHANNEL = "com.galvoto.mystreams_player/keys"
        const val PLAYER_VIEW = "com.galvoto.mystreams_player/player_view"
    }
}
