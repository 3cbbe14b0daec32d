/*
 * Listens to one slot's player and keeps that slot's PlayerSlot in step. O mirrors isPlaying and
 * refreshes PlayerManager's playing state. a either recovers in place or stores an error message
 * and type. u clears the retry count and the error at state 3, so a later run of network errors
 * gets three fresh retries.
 */
package app.player;

import a0.J_2;
import a0.N_2;

import android.util.Log;

import h0.B_2;

/**
 * Per-slot listener: retries recoverable errors and otherwise updates
 * {@link PlayerSlot#errorMessage} / {@link PlayerSlot#errorType}.
 */
public final class SlotListener implements N_2 {
    public final int slotId;
    public final B_2 player;
    public final PlayerSlot slot;

    public SlotListener(int slotId, B_2 player, PlayerSlot slot) {
        this.slotId = slotId;
        this.player = player;
        this.slot = slot;
    }

    @Override
    public final void O(boolean isPlaying) {
        slot.isPlaying = isPlaying;
        PlayerManager.refreshPlayingState();
    }

    @Override
    public final void a(J_2 error) {
        Log.e("ExtraPlayers", "slot " + slotId + " error: " + error.a(), error);
        int errorCode = error.u;
        // Behind the live window: rejoin the live edge.
        if (errorCode == 1002) {
            player.l(player.B(), -9223372036854775807L, false);
            player.Q();
            player.Y(true);
            return;
        }
        // Codes 2000–2999 are retried up to three times per run. With retryCount at 0, 1 or 2, the
        // count goes up and the player is restarted; at 3 the code falls through and the error is
        // recorded.
        if (2000 <= errorCode && errorCode < 3000) {
            if (slot.retryCount < 3) {
                slot.retryCount++;
                player.Q();
                player.Y(true);
                return;
            }
        }
        slot.errorMessage = error.a();
        // The type comes from the code range. For example, 2005 gives "network" and 4001 gives
        // "decoder", while 1000 or 3001 gives "other".
        slot.errorType =
                2000 <= errorCode && errorCode < 3000 ? "network"
                        : 4000 <= errorCode && errorCode < 5000 ? "decoder" // Decoder failure
                        : "other";
    }

    @Override
    public final void u(int state) {
        // 3: ready
        if (state == 3) {
            // Resetting retryCount here is what lets the three-retry limit apply per run of
            // failures instead of over the player's life.
            slot.retryCount = 0;
            slot.errorMessage = null;
            slot.errorType = null;
        }
    }
}
