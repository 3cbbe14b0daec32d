/* The one pending speech reply: set by voiceListen, taken by MainActivity.onActivityResult. */
package speech

import reply.ReplyResult

object SpeechState {
    @JvmField
    var pendingResult: ReplyResult? = null
}
