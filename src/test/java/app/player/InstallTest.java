/*
 * Robolectric tests for the install, permission and external-open methods of the player method
 * channel. Each test builds MainActivity, sends a method with a map of arguments through the
 * activity's engine messenger, and reads the reply that must arrive before send returns. It then
 * inspects the intents the application recorded as started. The static player state is shared with
 * PlayerChannelTest, so it is cleared before and after every test to keep results independent of
 * run order.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import com.galvoto.mystreams_player.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    /**
     * Same channel name that PlayerChannelTest uses, so both classes drive the same handler.
     */
    private static final String CHANNEL = "com.galvoto.mystreams_player/player";
    private MainActivity activity;

    @Before
    public void setUp() {
        // Cleared before the activity is built so leftovers from another test class cannot leak
        // in.
        PlayerChannelTest.clearState();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PlayerChannelTest.clearState();
    }

    /**
     * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException and a
     * non-String key throws ClassCastException.
     */
    private Object call(String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        PlayerChannelTest.Reply reply = new PlayerChannelTest.Reply();
        activity.engine.messenger.send(CHANNEL, method, args, reply);
        // Every method must answer synchronously; a missing reply fails with the method's name.
        assertTrue(method + " answered", reply.answered);
        return reply.value;
    }

    /**
     * Removes and returns the next started intent, or null when none is left, so each check
     * consumes one start.
     */
    private Intent nextStarted() {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void installApkStartsTheInstallerWithAProviderUri() throws Exception {
        // Placed in the updates folder under the files directory, the place the test relies on the
        // provider to serve.
        File apk = new File(activity.getFilesDir(), "updates/app-release.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // A few bytes so the file exists and is not empty.
            out.write(new byte[] {'P', 'K', 3, 4});
        }
        assertEquals(true, call("installApk", "path", apk.getPath()));
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The data is a content URI from the updates authority rather than a file path, which is
        // why read permission is granted on it.
        assertEquals("com.galvoto.mystreams_player.updates", intent.getData().getAuthority());
    }

    @Test
    public void installApkWithoutAServableFileAnswersFalse() {
        // A path outside the provider's roots, and no path at all, start nothing.
        assertEquals(false, call("installApk", "path", "/nowhere/missing.apk"));
        assertEquals(false, call("installApk"));
        // Neither call started an activity.
        assertNull(nextStarted());
    }

    @Test
    public void installPermissionAndSettings() {
        // Lets the shadow package manager allow install requests so canInstallApps answers true.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(true, call("canInstallApps"));
        // The manifest asks for REQUEST_INSTALL_PACKAGES.
        assertEquals(true, call("selfUpdateBuilt"));

        // Opens the unknown-sources settings page for this app, addressed by its package.
        assertEquals(true, call("openInstallSettings"));
        Intent settings = nextStarted();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:com.galvoto.mystreams_player", settings.getDataString());
    }

    @Test
    public void openExternalStartsAChooserForTheUrl() {
        assertEquals(true, call("openExternal", "url", "http://media.example/a.mp4", "title", "Film"));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual view intent in EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://media.example/a.mp4", view.getDataString());
        assertEquals("video/*", view.getType());
        assertEquals("Film", view.getStringExtra("title"));

        // Without a url nothing is started and the reply is false.
        assertEquals(false, call("openExternal"));
        assertNull(nextStarted());
    }

    @Test
    public void screenStaysOnWhilePlaying() {
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        call("open", "url", "http://media.example/a.mp4");
        call("play");
        // The window flag changes in posted work, so the main looper must run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((activity.getWindow().getAttributes().flags & flag) != 0);
        call("pause");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse((activity.getWindow().getAttributes().flags & flag) != 0);
    }
}
