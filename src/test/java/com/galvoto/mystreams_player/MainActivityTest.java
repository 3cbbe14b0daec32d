/*
 * Checks that the channels the activity registers are answered by the app's own handlers. It
 * covers the device channel's id, decoder and voice-recognition methods and the typed events of
 * the keys channel. SpeechState.pendingResult is static, so setUp clears it to keep one test's
 * pending voice request out of the next, and tearDown clears it again. Events the activity sends
 * are recorded as "channel method" strings, which lets a test compare the whole list at once.
 */
package com.galvoto.mystreams_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.InputDevice;
import android.view.KeyEvent;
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
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowActivity;
import reply.ReplyResult;
import speech.SpeechState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private final List<String> events = new ArrayList<>();

    /**
     * answers counts every callback, not just successes, so a test can show a request was answered
     * exactly once and not twice.
     */
    static final class Reply implements ReplyResult {
        Object value;
        String errorCode;
        int answers;
        boolean notImplemented;

        @Override public void success(Object value) { this.value = value; answers++; }
        @Override public void error(Object details, String code, String message) { errorCode = code; answers++; }
        @Override public void notImplemented() { notImplemented = true; answers++; }
    }

    @Before
    public void setUp() {
        SpeechState.pendingResult = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.engine.messenger.listener = (channel, method, args) -> events.add(channel + " " + method);
    }

    @After
    public void tearDown() {
        SpeechState.pendingResult = null;
    }

    /**
     * Adds the shared prefix to the short name, so "player" becomes the full player channel.
     */
    private Reply send(String channel, String method, Map<String, Object> args) {
        Reply reply = new Reply();
        activity.engine.messenger.send("com.galvoto.mystreams_player/" + channel, method, args, reply);
        return reply;
    }

    @Test
    public void eachRegisteredChannelAnswersFromTheAppsCode() {
        // A freshly set-up player reports playbackState 1 in its status map.
        Map<String, Object> status = (Map<String, Object>) send("player", "status", new HashMap<>()).value;
        assertEquals(1, status.get("playbackState"));
        Map<String, Object> text = new HashMap<>();
        text.put("id", 5);
        text.put("text", "x");
        // setText is routed to the input channel even though no dialog is open, and it must answer
        // once with no error.
        Reply setText = send("input", "setText", text);
        assertEquals(1, setText.answers);
        assertNull(setText.errorCode);
        // With no recordings running, recActive answers an empty list.
        assertEquals(new ArrayList<>(), send("device", "recActive", null).value);
        // An unknown method on a registered channel falls through to notImplemented instead of an
        // error.
        assertTrue(send("device", "noSuchMethod", null).notImplemented);
    }

    @Test
    public void androidIdAndFfmpegAudio() {
        // Robolectric's settings store lets the test choose the id that androidId must echo back.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", send("device", "androidId", null).value);
        // No ffmpeg decoder library is on the class path.
        assertEquals(false, send("device", "ffmpegAudio", null).value);
    }

    @Test
    public void voiceAvailableWithARecogniser() {
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "speech.app";
        recogniser.activityInfo.name = "speech.app.Listen";
        // Registering one activity for the speech-recognition intent makes the package manager
        // resolve it, which is what makes voiceAvailable answer true.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
        assertEquals(true, send("device", "voiceAvailable", null).value);
    }

    /**
     * Starts a voice request and returns the recogniser intent the activity launched, after
     * checking the request code and that the prompt argument was passed on as the recogniser's
     * prompt extra.
     */
    private Intent listen(Reply reply) {
        Map<String, Object> args = new HashMap<>();
        args.put("prompt", "Say a channel");
        activity.engine.messenger.send("com.galvoto.mystreams_player/device", "voiceListen", args, reply);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(47110, started.requestCode);
        assertEquals("Say a channel", started.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        return started.intent;
    }

    @Test
    public void voiceListenAnswersWithTheRecognisedText() {
        Reply reply = new Reply();
        Intent intent = listen(reply);
        // The reply stays open until the recogniser returns a result.
        assertEquals(0, reply.answers);
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("news", "nose")));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, data);
        // Only the first of the returned alternatives is answered: "news", not "nose".
        assertEquals("news", reply.value);
        // A later result with nothing pending is dropped.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, data);
        assertEquals(1, reply.answers);
    }

    @Test
    public void cancelledOrReplacedListenAnswersNull() {
        Reply first = new Reply();
        Intent intent = listen(first);
        Reply second = new Reply();
        // Starting a second request answers the first with null at once, so only one reply is ever
        // pending.
        listen(second);
        assertEquals(1, first.answers);
        assertNull(first.value);
        // A cancelled result with no data answers the pending request with null.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, second.answers);
        assertNull(second.value);
    }

    /**
     * Sends a down and up pair from a fake keyboard with id 7; each event carries that id and the
     * built device, so the activity can read the keyboard type from the event.
     */
    private void press(int code, int keyboardType) {
        InputDevice device = InputDeviceBuilder.newBuilder().setId(7).setName("keyboard")
                .setSources(InputDevice.SOURCE_KEYBOARD).setKeyboardType(keyboardType).build();
        KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, 0, 7, 0);
        shadowOf(down).setDevice(device);
        activity.dispatchKeyEvent(down);
        KeyEvent up = new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, 0, 7, 0);
        shadowOf(up).setDevice(device);
        activity.dispatchKeyEvent(up);
    }

    @Test
    public void aTypedKeySendsOneTypedEvent() {
        // A full press of a letter on an alphabetic keyboard must yield exactly one typed event,
        // not one per key action.
        press(KeyEvent.KEYCODE_A, InputDevice.KEYBOARD_TYPE_ALPHABETIC);
        assertEquals(Arrays.asList("com.galvoto.mystreams_player/keys typed"), events);
    }

    @Test
    public void keysThatTypeNothingSendNoEvent() {
        // A d-pad key, and a letter from a keyboard reported as non-alphabetic, are both expected
        // to send no typed event.
        press(KeyEvent.KEYCODE_DPAD_LEFT, InputDevice.KEYBOARD_TYPE_ALPHABETIC);
        press(KeyEvent.KEYCODE_A, InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC);
        assertFalse(events.contains("com.galvoto.mystreams_player/keys typed"));
    }
}
