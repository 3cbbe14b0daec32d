/* A cancelled text-input dialog (touch outside, back) closes with submitted false. */
package app.player;

import android.content.DialogInterface;

import app.bridge.AdHelper;
import events.EventSink;

public final class InputCancelListener implements DialogInterface.OnCancelListener {
    public final int id;
    public final EventSink sink;

    public InputCancelListener(int id, EventSink sink) {
        this.id = id;
        this.sink = sink;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AdHelper.notifyInputClosed(sink, id, false);
    }
}
