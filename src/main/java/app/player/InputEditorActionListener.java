/* The keyboard's action key submits the text-input dialog: it closes with submitted true. */
package app.player;

import android.view.KeyEvent;
import android.widget.TextView;

import app.bridge.AdHelper;
import events.EventSink;

public final class InputEditorActionListener implements TextView.OnEditorActionListener {
    public final int id;
    public final EventSink sink;

    public InputEditorActionListener(int id, EventSink sink) {
        this.id = id;
        this.sink = sink;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        AdHelper.notifyInputClosed(sink, id, true);
        return true;
    }
}
