/*
 * The one pending speech reply: set by voiceListen as pendingResult, taken by
 * MainActivity.onActivityResult as callback.
 */
package speech

import reply.ReplyResult

object SpeechState {
    @JvmField
    var pendingResult: ReplyResult? = null

    var callback: ReplyResult?
        get() = pendingResult
        set(value) {
            pendingResult = value
        }
}
