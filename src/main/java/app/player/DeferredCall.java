/*
 * A function that, when invoked, calls AdHelper.notifyInputClosed with its stored event sink, its
 * slot index and false, then returns Unit, so the call can be kept and run later.
 */
package app.player;

import app.bridge.AdHelper;
import events.EventSink;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredCall implements Function0<Unit> {
    public final EventSink eventSink;
    public final int slotIndex;

    public DeferredCall(int slotIndex, EventSink eventSink) {
        this.eventSink = eventSink;
        this.slotIndex = slotIndex;
    }

    @Override
    public final Unit invoke() {
        AdHelper.notifyInputClosed(this.eventSink, this.slotIndex, false);
        return Unit.INSTANCE;
    }
}
