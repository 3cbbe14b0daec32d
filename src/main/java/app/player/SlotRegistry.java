/*
 * Holds every player slot by id and tears one down on request. Teardown removes the slot, unhooks
 * its player from the view it was attached to, calls R() on the player and refreshes
 * PlayerManager's playing state.
 */
package app.player;

import h0.B_2;

import java.util.HashMap;

import o1.F_2;

public abstract class SlotRegistry {
    public static final HashMap<Integer, PlayerSlot> slots = new HashMap<>();

    public static void releaseSlot(int slotId) {
        PlayerSlot slot = slots.remove(Integer.valueOf(slotId));
        // Unknown or already released ids return here, so a repeated call does nothing.
        if (slot == null) return;
        B_2 player = slot.player;
        // Detach from the view first, then release.
        int viewIndex = slot.attachedViewIndex;
        F_2 view = (F_2) PlayerManager.viewsByIndex.get(viewIndex);
        // The identity check leaves the view untouched if a different player has since been set on
        // it.
        if (view != null && view.getPlayer() == player) view.setPlayer(null);
        player.R();
        PlayerManager.refreshPlayingState();
    }
}
