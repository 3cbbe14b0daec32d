/*
 * Tests scheduled stream recording end to end against a local JDK HTTP server. recSync stores the
 * items in shared preferences and sets one wake-up alarm per item; a fired alarm reaches a
 * receiver that starts RecordingService; the service downloads the URL into the item's file on a
 * background thread and then stops itself from the main looper. Further tests cover alarm removal,
 * redirects with request headers, uploading the finished file with marker files, and a server
 * error. RecordingService.activeRecordings is static, so setUp clears it, and tearDown sets
 * flagged on every remaining entry before clearing it.
 */
package recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.galvoto.mystreams_player.MainActivity;
import com.galvoto.mystreams_player.RecordingService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import reply.ReplyResult;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    private static final String CHANNEL = "com.galvoto.mystreams_player/device";
    /**
     * The /live handler writes these two chunks with a pause between them, and the finished file
     * must hold both in order.
     */
    private static final byte[] PART1 = "first-part-of-stream|".getBytes(StandardCharsets.UTF_8);
    private static final byte[] PART2 = "second-part".getBytes(StandardCharsets.UTF_8);
    /**
     * Each test gets its own folder as the recording directory, so file names can repeat across
     * tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity activity;
    private HttpServer server;
    private String base;
    /**
     * hits counts requests per path, and headers maps "path lowercase-name" to the first value of
     * each request header; both are concurrent maps because the server thread writes them while
     * the test thread reads.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final Map<String, String> headers = new ConcurrentHashMap<>();

    /**
     * Any error or notImplemented answer fails the test at once by throwing from the callback.
     */
    static final class Reply implements ReplyResult {
        Object value;
        @Override public void success(Object value) { this.value = value; }
        @Override public void error(Object details, String code, String message) { throw new AssertionError(code + " " + message); }
        @Override public void notImplemented() { throw new AssertionError("not implemented"); }
    }

    @Before
    public void setUp() throws Exception {
        RecordingService.activeRecordings.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        RecordingService.activeRecordings.values().forEach(p -> p.flagged = true);
        RecordingService.activeRecordings.clear();
        server.stop(0);
    }

    /**
     * Returns null if the handler did not answer synchronously, since value is only set inside
     * success.
     */
    private Object call(String method, Map<String, Object> args) {
        Reply reply = new Reply();
        activity.engine.messenger.send(CHANNEL, method, args, reply);
        return reply.value;
    }

    /**
     * The items go as a single JSON array string under "items", not as a list; sync() with no
     * items sends "[]".
     */
    private Object sync(JSONObject... items) {
        return call("recSync", Map.of("items", new JSONArray(List.of(items)).toString()));
    }

    /**
     * start is relative to now, so startIn 60_000 means one minute ahead and a negative value
     * means already started; stop is always ten minutes ahead, and dir is the temporary folder.
     */
    private JSONObject item(String key, long startIn, String path, String file) throws Exception {
        long now = System.currentTimeMillis();
        return new JSONObject().put("key", key).put("start", now + startIn).put("stop", now + 600_000)
                .put("url", base + path).put("dir", tmp.getRoot().getPath()).put("file", file);
    }

    // Serves the body once per path (then 503), counting hits and keeping the request headers.
    private void serve(String path, int status, byte[] body) {
        server.createContext(path, ex -> {
            // The check uses the count returned by incrementAndGet, so even concurrent requests
            // give the body to exactly one of them.
            int n = hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(path + " " + k.toLowerCase(), v.get(0)));
            respond(ex, n == 1 ? status : 503, n == 1 ? body : new byte[0]);
        });
    }

    private static void respond(HttpExchange ex, int status, byte[] body) throws java.io.IOException {
        // A length of -1 tells HttpExchange there is no body, whereas 0 would mean a chunked body,
        // so empty replies must pass -1.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private static String keyOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The alarm's PendingIntent carries the item key as an extra, and the shadow exposes the
        // intent it was built from.
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra("key");
    }

    /**
     * Takes the next service start the app requested, checks that it targets RecordingService for
     * the given key, then creates and starts the service with that intent, as the system would.
     */
    private RecordingService runStartedService(String key) {
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertNotNull("service started", started);
        assertEquals(RecordingService.class.getName(), started.getComponent().getClassName());
        assertEquals(key, started.getStringExtra("key"));
        ServiceController<RecordingService> c = Robolectric.buildService(RecordingService.class, started).create();
        c.startCommand(0, 1);
        return c.get();
    }

    // Waits until the recording's thread has ended and the stop it posts has run on the main looper.
    private static void awaitEnd(RecordingService service) throws InterruptedException {
        // The deadline is eight seconds; each pass sleeps 10 ms and idles the main looper again so
        // the stop posted by the background thread can run.
        long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(8);
        for (ShadowLooper.idleMainLooper(); !shadowOf(service).isStoppedBySelf(); ShadowLooper.idleMainLooper()) {
            assertTrue("recording ended in time", System.nanoTime() < until);
            Thread.sleep(10);
        }
    }

    @Test
    public void syncSchedulesAlarmsAndFiredAlarmRecordsFromLocalServer() throws Exception {
        CountDownLatch served = new CountDownLatch(1), release = new CountDownLatch(1);
        AtomicInteger liveHits = new AtomicInteger();
        // The handler writes PART1, signals served, then blocks up to five seconds on release
        // before writing PART2, which lets the test inspect the service mid-download; any second
        // request gets 404.
        server.createContext("/live", ex -> {
            if (liveHits.incrementAndGet() > 1) { respond(ex, 404, new byte[0]); return; }
            // A length of 0 makes the response chunked, so the body can be streamed in parts.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(PART1);
            ex.getResponseBody().flush();
            served.countDown();
            try { release.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            ex.getResponseBody().write(PART2);
            ex.close();
        });
        JSONObject a = item("A", 60_000, "/live", "a.ts").put("title", "News");
        JSONObject b = item("B", 120_000, "/other", "b.ts");
        // Syncing two future items answers an empty list and stores both, in the order given.
        assertEquals(List.of(), sync(a, b));
        JSONArray stored = new JSONArray(activity.getSharedPreferences("ms_recorder", 0).getString("items", "[]"));
        assertEquals(2, stored.length());
        assertEquals("A", stored.getJSONObject(0).getString("key"));
        assertEquals("B", stored.getJSONObject(1).getString("key"));

        // Each item gets one RTC_WAKEUP alarm at its start time; keyOf tells them apart because
        // the order of the list is not relied on.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(2, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarmA = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            if ("A".equals(keyOf(alarm))) alarmA = alarm;
            else assertEquals(b.getLong("start"), alarm.triggerAtTime);
        }
        assertNotNull(alarmA);
        assertEquals(a.getLong("start"), alarmA.triggerAtTime);
        // Before any alarm fires, nothing is recording.
        assertEquals(List.of(), call("recActive", null));

        // The alarm's broadcast reaches the manifest receiver, which starts the service.
        alarms().fireAlarm(alarmA);
        ShadowLooper.idleMainLooper();
        RecordingService service = runStartedService("A");
        // The service enters the foreground under the same id that the notification lookup below
        // uses.
        assertEquals(7301, shadowOf(service).getLastForegroundNotificationId());

        // Once the server has sent the first part the download is in progress, so recActive must
        // list A.
        assertTrue("server reached", served.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("A"), call("recActive", null));
        // Idling runs the notification work posted to the main looper; the item's title then shows
        // as the text of the notification on the recording channel.
        ShadowLooper.idleMainLooper();
        Notification shown = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(7301);
        assertNotNull(shown);
        assertEquals("mystreams_recording", shown.getChannelId());
        assertEquals("News", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Releasing the handler lets it write PART2 and close the exchange, which ends the
        // download.
        release.countDown();
        awaitEnd(service);
        byte[] expected = (new String(PART1, StandardCharsets.UTF_8) + new String(PART2, StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(expected, Files.readAllBytes(new File(tmp.getRoot(), "a.ts").toPath()));
        assertEquals(List.of(), call("recActive", null));
    }

    @Test
    public void laterSyncCancelsAlarmOfRemovedItemOnly() throws Exception {
        sync(item("A", 60_000, "/a", "a.ts"), item("B", 120_000, "/b", "b.ts"));
        assertEquals(2, alarms().getScheduledAlarms().size());
        // A second sync without A cancels only A's alarm and rewrites the store to one item; the
        // empty sync after it cancels the rest.
        sync(item("B", 120_000, "/b", "b.ts"));
        List<String> keys = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) keys.add(keyOf(alarm));
        assertEquals(List.of("B"), keys);
        assertEquals(1, schedule.ScheduleStore.items(activity).length());
        sync();
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void redirectIsFollowedWithStoredHeadersKept() throws Exception {
        // /moved answers 302 with a relative Location, which must be resolved against the same
        // host for the download to reach /real.
        server.createContext("/moved", ex -> {
            hits.computeIfAbsent("/moved", k -> new AtomicInteger()).incrementAndGet();
            ex.getResponseHeaders().add("Location", "/real");
            respond(ex, 302, new byte[0]);
        });
        serve("/real", 200, PART1);
        // A start one second in the past plus a ua value; clearing started services first makes
        // sure the next start checked is the one recStart asks for.
        sync(item("R", -1_000, "/moved", "r.ts").put("ua", "RecUA/2"));
        shadowOf(activity.getApplication()).clearStartedServices();
        assertEquals(true, call("recStart", Map.of("key", "R")));
        awaitEnd(runStartedService("R"));
        assertArrayEquals(PART1, Files.readAllBytes(new File(tmp.getRoot(), "r.ts").toPath()));
        // The item's ua arrives at the redirect target as User-Agent, together with the app's own
        // marker header set to "1".
        assertEquals("RecUA/2", headers.get("/real user-agent"));
        assertEquals("1", headers.get("/real x-ironbark-app"));
    }

    @Test
    public void finishedFileIsCopiedWithMarkers() throws Exception {
        serve("/s", 200, PART1);
        // The space in this file name must appear as %20 in the upload path.
        File out = new File(tmp.getRoot(), "My Show.ts");
        AtomicInteger copyingSeen = new AtomicInteger();
        List<String> upload = new ArrayList<>();
        server.createContext("/up/", ex -> {
            // Counts uploads that arrive while the .copying marker exists, which shows the marker
            // is in place during the copy.
            if (new File(out.getPath() + ".copying").isFile()) copyingSeen.incrementAndGet();
            upload.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + " "
                    + ex.getRequestHeaders().getFirst("Authorization") + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Any path containing "fail" is refused with 500; others get 201.
            respond(ex, ex.getRequestURI().getPath().contains("fail") ? 500 : 201, new byte[0]);
        });
        sync(item("C", 60_000, "/s", "My Show.ts").put("copy_to", base + "/up/").put("copy_auth", "Bearer t"));
        call("recStart", Map.of("key", "C"));
        awaitEnd(runStartedService("C"));
        // One PUT to copy_to plus the encoded file name, with copy_auth as Authorization and the
        // recorded bytes as the body.
        assertEquals(List.of("PUT /up/My%20Show.ts Bearer t " + new String(PART1, StandardCharsets.UTF_8)), upload);
        assertEquals(1, copyingSeen.get());
        assertFalse(new File(out.getPath() + ".copying").exists());
        assertTrue(new File(out.getPath() + ".copied").isFile());

        // A refused upload leaves no .copied marker.
        serve("/s2", 200, PART1);
        File failed = new File(tmp.getRoot(), "fail.ts");
        // This item has no copy_auth, and its upload path contains "fail", so the server refuses
        // it.
        sync(item("D", 60_000, "/s2", "fail.ts").put("copy_to", base + "/up/"));
        call("recStart", Map.of("key", "D"));
        awaitEnd(runStartedService("D"));
        // The recording itself is kept, and the .copying marker is removed even though the copy
        // failed.
        assertTrue(failed.isFile());
        assertFalse(new File(failed.getPath() + ".copying").exists());
        assertFalse(new File(failed.getPath() + ".copied").exists());
    }

    @Test
    public void serverErrorEndsRecording() throws Exception {
        serve("/broken", 500, "oops".getBytes(StandardCharsets.UTF_8));
        sync(item("E", 60_000, "/broken", "e.ts"));
        call("recStart", Map.of("key", "E"));
        awaitEnd(runStartedService("E"));
        // A single hit shows that a 500 is not retried, and no output file is left behind.
        assertEquals(1, hits.get("/broken").get());
        assertFalse(new File(tmp.getRoot(), "e.ts").exists());
        assertEquals(List.of(), call("recActive", null));
    }
}
