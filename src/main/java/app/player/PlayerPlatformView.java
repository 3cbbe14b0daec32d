/*
 * Wraps one F_2 view as a platform view, keyed by a view index and set up as a renderer that never
 * takes focus. The constructor registers the view in PlayerManager.viewsByIndex and applies the
 * subtitle style. Disposal in b() undoes that registration while the map still holds this view:
 * it clears PlayerManager.currentIndex and PlayerManager.playerView where they point here, sets the
 * view's player to null and marks each slot attached to this index as detached.
 */
package app.player;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import o1.F_2;

/**
 * The video surface for a view index: a player view used purely as a renderer
 * (no built-in controls). On creation it registers in
 * {@link PlayerManager#viewsByIndex}; on disposal it unregisters and detaches
 * any {@link SlotRegistry#slots} pointing at it.
 */
public final class PlayerPlatformView implements io.flutter.plugin.platform.e_2 {

    public final int viewIndex;

    public final F_2 playerView;

    public PlayerPlatformView(Context context, int viewIndex, boolean overlay) {
        this.viewIndex = viewIndex;
        playerView = new F_2(context);
        playerView.setUseController(false);
        // Resize mode "fit".
        playerView.setResizeMode(0);
        // The view only renders and never takes focus itself.
        playerView.setFocusable(false);
        playerView.setFocusableInTouchMode(false);
        // Blocking descendant focus also keeps the player view's child views from taking focus,
        // which setFocusable on the container alone would not do.
        playerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Draw the video surface as a media overlay.
        if (overlay) {
            // Overlay ordering can only be set on a SurfaceView, so any other surface type is left
            // as it is.
            View videoSurfaceView = playerView.getVideoSurfaceView();
            SurfaceView surfaceView =
                    videoSurfaceView instanceof SurfaceView ? (SurfaceView) videoSurfaceView : null;
            if (surfaceView != null) {
                surfaceView.setZOrderMediaOverlay(true);
            }
        }

        // A second view created with the same index replaces the earlier entry in the map.
        PlayerManager.viewsByIndex.put(viewIndex, playerView);
        // Apply the saved subtitle style.
        PlayerManager.applySubtitleStyle(playerView);
    }

    @Override
    public final View getView() {
        return playerView;
    }

    @Override
    public final void b() {
        // Only the view still registered under viewIndex unregisters, so disposing an older view
        // after a newer one took its index leaves the newer view's entry, selection and slots.
        if (PlayerManager.viewsByIndex.get(Integer.valueOf(viewIndex)) != playerView) return;
        Integer currentIndex = PlayerManager.currentIndex;
        // currentIndex is cleared only when it names this view, so disposing some other view
        // leaves the selection alone.
        if (currentIndex != null && currentIndex.intValue() == viewIndex) {
            PlayerManager.currentIndex = null;
        }
        // The check above means the entry removed here is this view; a repeated b() finds the
        // index gone and stops at that check.
        F_2 detached = (F_2) PlayerManager.viewsByIndex.remove(Integer.valueOf(viewIndex));
        if (detached != null) {
            if (detached == PlayerManager.playerView) PlayerManager.playerView = null;
            // The player is only unhooked here, not released; SlotRegistry.releaseSlot is what
            // calls R() on a slot's player.
            detached.setPlayer(null);
            for (PlayerSlot slot : SlotRegistry.slots.values()) {
                if (slot.attachedViewIndex == viewIndex) {
                    // Only the view link is cleared; the slot stays in SlotRegistry.slots with its
                    // player.
                    slot.attachedViewIndex = -1;
                }
            }
        }
    }
}
