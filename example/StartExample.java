/*
 * The README's start: under Robolectric it builds and starts the real MainActivity, then does the
 * UI engine's part (a host program these machines do not have) and Android's part. It reads one
 * method call per line from the file named by -Dcalls ("channel method {json arguments}"; a channel
 * without "/" is one of the app's, e.g. "player"), sends each through the handlers the app
 * registered, and prints each reply, each event the app sends back, and each activity or service
 * the app starts (a started service is run). Lines for what a person or the system does:
 * "#key A" types a key on a hardware keyboard, "#type text" types into the focused field,
 * "#action" presses the keyboard's action key, "#back" presses back, "#speech text" (or "#speech"
 * for a cancel) answers the speech recogniser, "#copy from to" saves a file as the engine's
 * downloads do, "#wait ms" lets time pass. "$files" stands for the app's files folder. Lines
 * starting "//" are comments.
 */
import android.app.Activity;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.speech.RecognizerIntent;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.galvoto.mystreams_player.MainActivity;
import com.galvoto.mystreams_player.RecordingService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowLooper;

import app.bridge.AdHelper;
import reply.ReplyResult;

@RunWith(RobolectricTestRunner.class)
public class StartExample {
    static final int KEYBOARD = 7;

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A hardware keyboard for "#key".
        InputManager inputManager = activity.getSystemService(InputManager.class);
        Shadows.shadowOf(inputManager).addInputDevice(InputDeviceBuilder.newBuilder().setId(KEYBOARD).setName("keyboard")
                .setSources(InputDevice.SOURCE_KEYBOARD).setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).build());
        activity.engine.messenger.listener = (channel, method, args) ->
                System.out.println("event " + channel + " " + method + " " + JSONObject.wrap(args));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("//")) continue;
            System.out.println("> " + line);
            line = line.replace("$files", activity.getFilesDir().getPath());
            if (line.startsWith("#")) person(activity, line);
            else call(activity, line);
            ShadowLooper.idleMainLooper();
            started(activity);
        }
    }

    static void call(MainActivity activity, String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        String channel = parts[0].contains("/") ? parts[0] : "com.galvoto.mystreams_player/" + parts[0];
        Object args = parts.length > 2 ? plain(new JSONTokener(parts[2]).nextValue()) : null;
        activity.engine.messenger.send(channel, parts.length > 1 ? parts[1] : "", args, new ReplyResult() {
            public void success(Object value) {
                System.out.println("reply success " + JSONObject.wrap(value));
            }

            public void error(Object details, String code, String message) {
                System.out.println("reply error " + code + " " + message + (details == null ? "" : " " + details));
            }

            public void notImplemented() {
                System.out.println("reply not implemented");
            }
        });
    }

    static void person(MainActivity activity, String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        View focus = AdHelper.inputField != null ? AdHelper.inputField : activity.getCurrentFocus();
        switch (parts[0]) {
            case "#key":
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + rest.toUpperCase());
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(0, 0, action, code, 0, 0, KEYBOARD, 0);
                    // Robolectric's events find no device by id: the keyboard is set on each.
                    Shadows.shadowOf(key).setDevice(InputDevice.getDevice(KEYBOARD));
                    activity.dispatchKeyEvent(key);
                }
                break;
            case "#type":
                if (focus instanceof EditText) ((EditText) focus).append(rest);
                break;
            case "#action":
                if (focus instanceof EditText) ((EditText) focus).onEditorAction(((EditText) focus).getImeOptions() & 0xff);
                break;
            case "#back":
                if (focus != null) focus.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                if (focus != null) focus.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "#speech":
                Intent data = new Intent();
                ArrayList<String> results = new ArrayList<>();
                if (!rest.isEmpty()) results.add(rest);
                data.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results);
                Shadows.shadowOf(activity).receiveResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
                        rest.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                break;
            case "#copy":
                String[] paths = rest.split("\\s+");
                Files.createDirectories(Paths.get(paths[1]).getParent());
                Files.copy(Paths.get(paths[0]), Paths.get(paths[1]), StandardCopyOption.REPLACE_EXISTING);
                break;
            case "#wait":
                long until = System.currentTimeMillis() + Long.parseLong(rest);
                while (System.currentTimeMillis() < until) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                }
                break;
            default:
                System.out.println("unknown line");
        }
    }

    // Android's part: report what the app started, and run a started recording service.
    static void started(MainActivity activity) {
        Intent intent;
        while ((intent = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
            Intent shown = intent.hasExtra(Intent.EXTRA_INTENT) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            System.out.println("started activity " + shown.getAction() + " " + shown.getData() + " " + shown.getType());
        }
        while ((intent = Shadows.shadowOf(activity.getApplication()).getNextStartedService()) != null) {
            System.out.println("started service " + intent.getComponent().getShortClassName() + " key " + intent.getStringExtra("key"));
            if (RecordingService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(RecordingService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    // The engine's codec: JSON objects and arrays become maps and lists.
    static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(plain(((JSONArray) value).get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
