/*
 * Listens to the main player and keeps PlayerManager's shared status fields in step. O copies
 * isPlaying into PlayerManager.ready. a logs the error, stores a readable message in lastError
 * and, for some codes, recovers PlayerManager.player in place. u resets PlayerManager.counter at
 * state 3, so recovery attempts are counted per run of failures.
 */
package app.player;

import a0.J_2;
import a0.N_2;

import android.util.Log;

import h0.B_2;

public final class PlayerErrorListener implements N_2 {
    private static final String TAG = "PlayerHolder";

    @Override
    public final void O(boolean isPlaying) {
        PlayerManager.ready = isPlaying;
        PlayerManager.refreshPlayingState();
    }

    @Override
    public final void a(J_2 error) {
        Log.e(TAG, "playback error: ".concat(error.a()), error);
        // describeError and checkConnectionLimit both look at the cause, not at the wrapping
        // error.
        String type = PlayerManager.describeError(error.getCause());
        PlayerManager.checkConnectionLimit(error.getCause());
        // An empty description leaves just the message; otherwise message M and type T give "M
        // (T)".
        PlayerManager.lastError =
                type.length() == 0 ? error.a() : error.a() + " (" + type + ")";
        PlayerManager.lastErrorCode = error.u;
        PlayerManager.lastErrorKind = 2000 <= error.u && error.u < 3000 ? "network" : 4000 <= error.u && error.u < 5000 ? "decoder" : "other";
        B_2 p = PlayerManager.player;
        // lastError is stored even when no player is set; only the recovery below needs one.
        if (p == null) return;
        switch (error.u) {
            case 1002:
                // Live stream fell out of its sliding window; rejoin at the edge.
                Log.i(TAG, "recovering: rejoin live edge");
                p.l(p.B(), -9223372036854775807L, false);
                p.Q();
                p.Y(true);
                return;
            case 2000:
            case 2001:
            case 2002:
            case 2004:
                // Only 2000, 2001, 2002 and 2004 are retried, and every other code falls to
                // default. For example, with a limit of 2, counter goes to 1, then 2, and the
                // third failure only logs that it is giving up.
                if (PlayerManager.counter < PlayerManager.retryLimit) {
                    // The pre-increment makes the log show this attempt's number, not the previous
                    // one.
                    Log.i(TAG, "recovering: re-prepare (try " + ++PlayerManager.counter + ") for fresh tokens");
                    p.Q();
                    p.Y(true);
                    return;
                }
                Log.e(TAG, "giving up after " + PlayerManager.counter + " recovery attempts");
                return;
            default:
                return;
        }
    }

    @Override
    public final void u(int state) {
        Log.i(TAG, "state=" + state);
        // 3: ready
        if (state == 3) PlayerManager.counter = 0;
    }
}
