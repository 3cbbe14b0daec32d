/*
 * Drives the text-input channel of a real MainActivity under Robolectric. Each test sends a method
 * call through the activity's messenger, then checks two things: the dialog and field state kept
 * in static fields of AdHelper, and the events the activity sends back, which setUp captures by
 * replacing the messenger's listener. Those static fields outlive any one activity, so reset runs
 * both before and after each test to stop one test's dialog from leaking into the next. The tests
 * cover opening, typing, setText, submitting through the editor action, the back key, destroying
 * the activity and malformed arguments.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import app.bridge.AdHelper;
import com.galvoto.mystreams_player.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import reply.ReplyResult;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest {
    private static final String CHANNEL = "com.galvoto.mystreams_player/input";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Each captured event is {channel, method, args} in arrival order, so tests read it by index.
     */
    private final List<Object[]> events = new ArrayList<>();

    /**
     * All three callbacks set answered, so send can assert that the handler replied in some way
     * before send returned.
     */
    static final class Reply implements ReplyResult {
        Object value;
        String errorCode;
        String errorMessage;
        boolean answered;

        @Override public void success(Object value) { this.value = value; answered = true; }
        @Override public void error(Object details, String code, String message) { errorCode = code; errorMessage = message; answered = true; }
        @Override public void notImplemented() { answered = true; }
    }

    @Before
    public void setUp() {
        reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The listener is swapped in after setup, so only events sent during the test body are
        // recorded.
        activity.engine.messenger.listener = (channel, method, args) -> events.add(new Object[] {channel, method, args});
    }

    @After
    public void tearDown() {
        reset();
    }

    /**
     * Puts the static input state back to closed: no dialog, no field, id -1, and neither busy nor
     * dismissing.
     */
    private static void reset() {
        AdHelper.inputDialog = null;
        AdHelper.inputField = null;
        AdHelper.activeInputId = -1;
        AdHelper.inputBusy = false;
        AdHelper.inputDismissing = false;
    }

    /**
     * Replies must arrive synchronously: if the handler has not answered by the time send returns,
     * the test fails here.
     */
    private Reply send(String method, Object args) {
        Reply reply = new Reply();
        activity.engine.messenger.send(CHANNEL, method, args, reply);
        assertTrue(method + " answered", reply.answered);
        return reply;
    }

    /**
     * Pairs alternate arguments into a map, so map("id", 7, "text", "ab") gives {id=7, text=ab};
     * an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return args;
    }

    private void assertEvent(int index, String method, Map<String, Object> args) {
        assertEquals(CHANNEL, events.get(index)[0]);
        assertEquals(method, events.get(index)[1]);
        assertEquals(args, events.get(index)[2]);
    }

    @Test
    public void openTypeSubmitSendsChangedAndClosedWithText() {
        // Opening answers null and shows the dialog with the given text already in the field,
        // without firing a changed event.
        assertNull(send("open", map("id", 7, "title", "Search", "text", "ab")).value);
        BackKeyEditText field = AdHelper.inputField;
        Dialog dialog = AdHelper.inputDialog;
        assertNotNull(field);
        assertTrue(dialog.isShowing());
        assertEquals(7, AdHelper.activeInputId);
        assertEquals("ab", field.getText().toString());
        assertTrue(events.isEmpty());

        // Typing fires exactly one changed event that carries the whole text, so "ab" plus "c"
        // gives "abc".
        field.append("c");
        assertEquals(1, events.size());
        assertEvent(0, "changed", map("id", 7, "text", "abc"));

        // setText for the open id changes the field without a "changed" event.
        send("setText", map("id", 7, "text", "xyz"));
        assertEquals("xyz", field.getText().toString());
        assertEquals(1, events.size());

        // The low byte of imeOptions is the IME action mask, so this fires whatever action the
        // field is set up with, as the keyboard's action key would.
        field.onEditorAction(field.getImeOptions() & 0xff);
        // The close runs later on the main looper, so the closed event and the cleared state only
        // show after the looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(2, events.size());
        assertEvent(1, "closed", map("id", 7, "text", "xyz", "submitted", true));
        assertFalse(dialog.isShowing());
        assertNull(AdHelper.inputField);
        assertEquals(-1, AdHelper.activeInputId);
    }

    @Test
    public void setTextWithoutAnOpenDialogChangesNothing() {
        // With no dialog open, setText still answers success with no error code and creates no
        // field.
        Reply reply = send("setText", map("id", -1, "text", "late"));
        assertTrue(reply.answered);
        assertNull(reply.errorCode);
        assertNull(AdHelper.inputField);
        assertTrue(events.isEmpty());
    }

    @Test
    public void backKeyClosesWithoutSubmit() {
        send("open", map("id", 4, "text", "half"));
        BackKeyEditText field = AdHelper.inputField;
        Dialog dialog = AdHelper.inputDialog;
        // The back key-down is consumed but closes nothing; only the key-up closes the dialog,
        // with submitted false and the half-typed text kept.
        assertTrue(field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(events.isEmpty());
        assertTrue(field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertEvent(0, "closed", map("id", 4, "text", "half", "submitted", false));
        assertFalse(dialog.isShowing());
        assertNull(AdHelper.inputDialog);
    }

    @Test
    public void destroyClearsTheDialog() {
        send("open", map("id", 5));
        Dialog dialog = AdHelper.inputDialog;
        assertTrue(dialog.isShowing());
        // Destroying the activity dismisses the dialog and clears the static fields without
        // sending closed, and the test expects inputBusy to be true afterwards.
        controller.pause().stop().destroy();
        assertNull(AdHelper.inputDialog);
        assertNull(AdHelper.inputField);
        assertEquals(-1, AdHelper.activeInputId);
        assertTrue(AdHelper.inputBusy);
        assertFalse(dialog.isShowing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void openWithArgumentsThatAreNotAMapIsAnError() {
        // A list in place of a map is answered with error code "typing" and message "no details",
        // and no dialog opens.
        Reply reply = send("open", Arrays.asList(1, "text"));
        assertEquals("typing", reply.errorCode);
        assertEquals("no details", reply.errorMessage);
        assertNull(AdHelper.inputDialog);
        assertEquals(-1, AdHelper.activeInputId);
    }
}
