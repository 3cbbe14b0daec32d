/*
 * Reports each edit of the text-input field to the engine as "changed" with the dialog's id and the
 * new text. Edits made by setText (inputDismissing raised) and edits to a field that is no longer
 * the active one are not reported.
 */
package app.player;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashMap;
import java.util.Map;

import app.bridge.AdHelper;
import events.EventSink;

public final class InputTextWatcher implements TextWatcher {
    public final int id;
    public final EventSink sink;

    public InputTextWatcher(int id, EventSink sink) {
        this.id = id;
        this.sink = sink;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        if (AdHelper.inputDismissing || AdHelper.inputBusy || id != AdHelper.activeInputId) return;
        Map<String, Object> args = new HashMap<>();
        args.put("id", id);
        args.put("text", s.toString());
        sink.invokeMethod("changed", args, null);
    }
}
