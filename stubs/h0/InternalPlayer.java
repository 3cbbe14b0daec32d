/* Stand-in for the media engine's internal (playback thread) player: B wraps its message handler. */
package h0;

import android.os.Handler;
import android.os.Looper;

public final class InternalPlayer {
    public final d0.p_2 B;
    public int messagesHandled;

    public InternalPlayer(Looper looper) {
        // The stand-in keeps all state in the player, so messages are only counted.
        B = new d0.p_2(new Handler(looper, message -> {
            messagesHandled++;
            return true;
        }));
    }
}
