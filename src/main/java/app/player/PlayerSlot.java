/*
 * Mutable state for one player slot, stored in SlotRegistry.slots and written by SlotListener,
 * PlayerPlatformView and SlotRegistry.
 */
package app.player;

import h0.B_2;

/**
 * Per-slot mutable state.
 * {@link #attachedViewIndex} is the view index the slot is currently rendering
 * into, or -1 if detached (audio-only).
 */
public final class PlayerSlot {
    /**
     * Null while no error is recorded; SlotListener clears it when the player reports state 3.
     */
    public String errorMessage;
    // "network" | "decoder" | "other"
    public String errorType;
    // Retries used for the current run of network errors.
    public int retryCount;
    public boolean isPlaying;
    public final B_2 player;
    public int attachedViewIndex;

    public PlayerSlot(B_2 player) {
        this.player = player;
        // A new slot is not attached to any view until attachedViewIndex is set.
        attachedViewIndex = -1;
    }
}
