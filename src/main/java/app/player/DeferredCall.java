/*
 * An Action that, when invoked, calls AdHelper.notifyInputClosed with its stored event sink, its
 * slot index and false, then returns Unit, so the call can be kept and run later.
 */
package app.player;

import core.Unit;
import events.EventSink;
import functions.Action;
import app.bridge.AdHelper;

public final class DeferredCall implements Action {
    public final EventSink eventSink;
    public final int slotIndex;

    public DeferredCall(int slotIndex, EventSink eventSink) {
        this.eventSink = eventSink;
        this.slotIndex = slotIndex;
    }

    @Override
    public final Object invoke() {
        AdHelper.notifyInputClosed(this.eventSink, this.slotIndex, false);
        return Unit.INSTANCE;
    }
}
