/*
 * Robolectric tests for the player method channel and the views it drives. Each test sends methods
 * through the activity's engine messenger and checks the reply, the status map, and the static
 * fields of PlayerManager and SlotRegistry. Those fields hold the main player, the numbered slot
 * players, the views by index, and the recovery and error counters. Because that state is static
 * and outlives an activity, clearState releases every player and resets each field before and
 * after each test. Work the handler posts, such as reaching ready or handling an error, only shows
 * after idle runs the main looper.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.galvoto.mystreams_player.MainActivity;
import datasource.HttpDataSourceFactory;
import datasource.HttpStatusException;
import engine.PlayerImpl;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import policy.LoadErrorPolicy;
import reply.ReplyResult;
import source.MediaSourceBase;
import transport.ContextDataSourceFactory;
import views.VideoPlayerView;

@RunWith(RobolectricTestRunner.class)
public class PlayerChannelTest {
    private static final String CHANNEL = "com.galvoto.mystreams_player/player";
    private MainActivity activity;

    /**
     * Records the outcome of one call; error keeps only the code, and all three outcomes set
     * answered.
     */
    static final class Reply implements ReplyResult {
        Object value;
        String errorCode;
        boolean answered;
        boolean notImplemented;

        @Override public void success(Object value) { this.value = value; answered = true; }
        @Override public void error(Object details, String code, String message) { errorCode = code; answered = true; }
        @Override public void notImplemented() { notImplemented = true; answered = true; }
    }

    @Before
    public void setUp() {
        clearState();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        clearState();
    }

    /**
     * Also used by InstallTest, so both classes start from the same state.
     */
    static void clearState() {
        // The keys are copied first because releasing a slot changes the map during the loop.
        for (Integer slot : new ArrayList<>(SlotRegistry.slots.keySet())) SlotRegistry.releaseSlot(slot);
        // Calls R on any existing player before the reference is dropped.
        if (PlayerManager.player != null) PlayerManager.player.R();
        PlayerManager.player = null;
        PlayerManager.playerView = null;
        PlayerManager.currentIndex = null;
        PlayerManager.viewsByIndex.clear();
        PlayerManager.headersByUrl.clear();
        PlayerManager.counter = 0;
        PlayerManager.connectionLimit = false;
        PlayerManager.ready = false;
        PlayerManager.bufferSize = null;
        PlayerManager.softwareFirst = false;
        PlayerManager.passthroughAllowed = true;
        // These are the defaults the open tests rely on, including the user agent that
        // headersStoredByOpenReachTheDataSource expects when no header overrides it.
        PlayerManager.userAgent = "ScreenTimePlayer/1.0";
        PlayerManager.textMode = "default";
        PlayerManager.preferredAudio = null;
        PlayerManager.preferredText = null;
        PlayerManager.resizeMode = 0;
        PlayerManager.subtitleScale = 1.0f;
        PlayerManager.audioOffsetUs = 0L;
        PlayerManager.lastError = "";
        PlayerManager.lastErrorCode = null;
        PlayerManager.lastErrorKind = null;
    }

    /**
     * Takes any channel so tests can also reach the platform-views channel; keys and values
     * alternate, and every method must answer synchronously.
     */
    private Reply send(String channel, String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        Reply reply = new Reply();
        activity.engine.messenger.send(channel, method, args, reply);
        assertTrue(method + " answered", reply.answered);
        return reply;
    }

    private Reply call(String method, Object... keysAndValues) {
        return send(CHANNEL, method, keysAndValues);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> status() {
        return (Map<String, Object>) call("status").value;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first entry of the player's o list, read as the holder of the media source that open
     * built.
     */
    private static MediaSourceBase source(h0.B_2 player) {
        return ((h0.SourceHolder) player.o.get(0)).source;
    }

    /**
     * Creates the view through the platform-views create method with the player view type, then
     * fetches it from viewsByIndex under the same id.
     */
    private VideoPlayerView createView(int id) {
        send(host.PlatformViews.NAME, "create", "id", id, "viewType", "com.galvoto.mystreams_player/player_view", "params", new HashMap<>());
        return (VideoPlayerView) PlayerManager.viewsByIndex.get(id);
    }

    @Test
    public void openPlaySeekStatusStop() {
        assertNull(call("open", "url", "http://media.example/movie.mp4").value);
        PlayerImpl player = PlayerManager.player;
        assertNotNull(player);
        // State 2 right after open and 3 once the looper has run, at which point ready is also
        // set.
        assertEquals(2, status().get("playbackState"));
        idle();
        Map<String, Object> status = status();
        assertEquals(3, status.get("playbackState"));
        assertEquals(true, status.get("isPlaying"));
        assertTrue(PlayerManager.ready);

        call("pause");
        // Pausing makes isPlaying and playWhenReady false and clears ready; the seek then lands at
        // 42000 ms.
        call("seekTo", "ms", 42000);
        status = status();
        assertEquals(42000L, status.get("positionMs"));
        assertEquals(false, status.get("isPlaying"));
        assertEquals(false, status.get("playWhenReady"));
        assertFalse(PlayerManager.ready);

        // 42000 minus 2000 leaves 40000.
        call("seekBy", "ms", -2000);
        assertEquals(40000L, status().get("positionMs"));
        call("play");
        assertEquals(true, status().get("isPlaying"));

        // The requested 2500 ms is stored as 2,000,000 µs, so the offset is held at 2000 ms, and
        // the player's audio sink must be a ForwardingAudioSink.
        call("setAudioOffset", "ms", 2500);
        assertEquals(2000000L, PlayerManager.audioOffsetUs);
        assertTrue(player.audioSink instanceof ForwardingAudioSink);

        // Stop replies null, empties the sources and moves to state 1 while keeping the same
        // player; after the looper runs, one message has been handled.
        assertNull(call("stop").value);
        status = status();
        assertEquals(1, status.get("playbackState"));
        assertEquals(false, status.get("isPlaying"));
        assertTrue(player.o.isEmpty());
        assertSame(player, PlayerManager.player);
        assertFalse(PlayerManager.ready);
        idle();
        assertEquals(1, player.k.messagesHandled);
    }

    @Test
    public void hlsOrProgressiveByUrl() {
        // A .m3u8 path counts as HLS even with a query string, and its load error policy sets a
        // minimum retry count of six.
        call("open", "url", "http://media.example/live/index.m3u8?token=1");
        MediaSourceBase hls = source(PlayerManager.player);
        assertEquals("hls", hls.kind);
        assertEquals(6, ((LoadErrorPolicy) hls.loadErrorPolicy).minimumLoadableRetryCount);
        assertEquals("http://media.example/live/index.m3u8?token=1", hls.mediaItem.localConfiguration.uri.toString());

        // A timeshift path with no extension is also opened as HLS.
        call("open", "url", "http://media.example/timeshift/42");
        assertEquals("hls", source(PlayerManager.player).kind);

        // Any other URL is progressive and read through a ContextDataSourceFactory; reopening
        // replaces the source, so only one remains.
        call("open", "url", "http://media.example/movie.mkv");
        MediaSourceBase progressive = source(PlayerManager.player);
        assertEquals("progressive", progressive.kind);
        assertTrue(progressive.dataSourceFactory instanceof ContextDataSourceFactory);
        assertEquals(1, PlayerManager.player.o.size());
    }

    @Test
    public void headersStoredByOpenReachTheDataSource() {
        Map<String, String> headers = new HashMap<>();
        // The lower-case user-agent key becomes the factory's user agent rather than a request
        // property.
        headers.put("user-agent", "Box/2");
        headers.put("Referer", "http://media.example/");
        String url = "http://media.example/a.mp4";
        call("open", "url", url, "headers", headers);
        HttpDataSourceFactory http = ((ContextDataSourceFactory) source(PlayerManager.player).dataSourceFactory).baseFactory;
        assertEquals("Box/2", http.userAgent);
        assertEquals("http://media.example/", http.defaultRequestProperties.get("Referer"));
        assertEquals("1", http.defaultRequestProperties.get("X-Ironbark-App"));
        // Two properties remain, Referer and one extra header the app adds; the user-agent entry
        // is not among them.
        assertEquals(2, http.defaultRequestProperties.size());
        // The shared transfer listener is attached here, which is what lets the tracks reply count
        // bytes.
        assertTrue(http.allowCrossProtocolRedirects);
        assertSame(PlayerManager.transferListener, http.transferListener);

        // Reopening without headers drops the stored ones.
        call("open", "url", url);
        http = ((ContextDataSourceFactory) source(PlayerManager.player).dataSourceFactory).baseFactory;
        assertEquals("ScreenTimePlayer/1.0", http.userAgent);
        assertNull(http.defaultRequestProperties.get("Referer"));

        // Slot players get the URL's headers too, without the transfer listener.
        String hlsUrl = "http://media.example/b.m3u8";
        call("xOpen", "slot", 0, "url", hlsUrl, "headers", headers);
        // Slot players use the HTTP factory directly, with no wrapper, and the headers are kept in
        // headersByUrl under the URL.
        HttpDataSourceFactory slotHttp = (HttpDataSourceFactory) source(SlotRegistry.slots.get(0).player).dataSourceFactory;
        assertEquals("Box/2", slotHttp.userAgent);
        assertNull(slotHttp.transferListener);
        assertEquals(headers, PlayerManager.headersByUrl.get(hlsUrl));
    }

    @Test
    public void setPrefsReachTheTrackSelection() {
        call("open", "url", "http://media.example/a.mp4");
        // subMode off adds track type 3 to the disabled types, and audioLang becomes the first
        // preferred audio language.
        call("setPrefs", "audioLang", "de", "subMode", "off");
        assertTrue(PlayerManager.player.getTrackSelectionParameters().disabledTrackTypes.contains(3));
        assertEquals("de", PlayerManager.player.getTrackSelectionParameters().preferredAudioLanguages[0]);
        Map tracks = (Map) call("tracks").value;
        assertEquals(true, tracks.get("textDisabled"));
        assertEquals(new ArrayList<>(), tracks.get("tracks"));
        // Selecting a text track does not lift the disable set by subMode off.
        call("selectTrack", "type", "text", "group", 5, "index", 0);
        assertTrue(PlayerManager.player.getTrackSelectionParameters().disabledTrackTypes.contains(3));
    }

    @Test
    public void setOptionsTearsDownOnlyOnAChangedOption() {
        call("open", "url", "http://media.example/a.mp4");
        PlayerImpl first = PlayerManager.player;
        // software and passthrough repeat the defaults, so the player is kept; zoom maps to resize
        // mode 4, and the subtitle scale of 3.0 is held at 2.5.
        call("setOptions", "software", false, "passthrough", true, "resize", "zoom", "subScale", 3.0);
        assertSame(first, PlayerManager.player);
        assertEquals(4, PlayerManager.resizeMode);
        assertEquals(2.5f, PlayerManager.subtitleScale, 0.0f);

        // A changed buffer option releases the player and leaves none until the next open, which
        // builds a new one with a 60000 ms minimum buffer.
        call("setOptions", "buffer", "large");
        assertNull(PlayerManager.player);
        assertTrue(first.released);
        call("open", "url", "http://media.example/a.mp4");
        assertNotSame(first, PlayerManager.player);
        assertEquals(60000, PlayerManager.player.loadControl.minBufferMs);
    }

    @Test
    public void tracksCountsOnlyNetworkBytes() {
        call("open", "url", "http://media.example/a.mp4");
        long before = (Long) ((Map) call("tracks").value).get("netBytes");
        // The listener of the main player's HTTP factory; two transfers are reported through its
        // d, one flagged true and one false.
        f0.B_2 transfers = ((ContextDataSourceFactory) source(PlayerManager.player).dataSourceFactory).baseFactory.transferListener;
        transfers.d(null, new f0.k_2(), true, 100);
        transfers.d(null, new f0.k_2(), false, 50);
        // Only the transfer flagged true is counted: before plus 100, not plus 150.
        assertEquals(before + 100, ((Map) call("tracks").value).get("netBytes"));
    }

    @Test
    public void tracksReportsTheDecoderNames() {
        call("open", "url", "http://media.example/a.mp4");
        // Calls d and e on each listener registered on the player with a video and an audio name,
        // which the tracks reply must echo back.
        PlayerManager.player.r.z.e(0, listener -> {
            ((i0.b_2) listener).d(new i0.a_2(), "video.decoder");
            ((i0.b_2) listener).e(new i0.a_2(), "audio.decoder");
        });
        Map tracks = (Map) call("tracks").value;
        assertEquals("video.decoder", tracks.get("videoDecoder"));
        assertEquals("audio.decoder", tracks.get("audioDecoder"));
    }

    @Test
    public void takeFocusMovesKeyFocusToTheEngineView() {
        VideoPlayerView view = createView(1);
        call("open", "url", "http://media.example/a.mp4");
        call("attach", "id", 1);
        // Focus starts on the player view so that takeFocus has focus to move.
        view.setFocusable(true);
        view.requestFocus();
        View root = activity.findViewById(G3.d_2.y);
        Object report = call("takeFocus").value;
        assertSame(root, activity.getWindow().getCurrentFocus());
        // The report ends with whether the app view was found and taken, then the layer listing.
        assertTrue(((String) report).endsWith(", app view found true, took it true. Layers, bottom first: F_2 0x0"));
    }

    @Test
    public void callsBeforeOpenAnswerWithoutAPlayer() {
        // With no player these answer null rather than an error, and none of them creates a
        // player.
        for (String method : new String[] {"play", "pause", "stop", "seekToLive", "detach"}) {
            assertNull(call(method).value);
        }
        assertNull(call("seekTo", "ms", 1000).value);
        assertEquals(false, call("reseat").value);
        Map<String, Object> status = status();
        // The status without a player has six keys and state 1.
        assertEquals(6, status.size());
        assertEquals(1, status.get("playbackState"));
        assertNull(PlayerManager.player);
        // Unknown methods are answered with notImplemented.
        assertTrue(call("noSuchMethod").notImplemented);
    }

    @Test
    public void openWithoutUrlIsAnError() {
        Reply reply = call("open");
        // A missing url is replied as the error no_url and no player is made.
        assertEquals("no_url", reply.errorCode);
        assertNull(PlayerManager.player);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void slots() {
        // Slot 0 starts at the beginning and slot 1 at 5000 ms.
        call("xOpen", "slot", 0, "url", "http://media.example/a.mp4");
        call("xOpen", "slot", 1, "url", "http://media.example/b.mp4", "position", 5000);
        idle();
        Map<String, Object> zero = (Map<String, Object>) call("xStatus", "slot", 0).value;
        assertEquals(true, zero.get("exists"));
        assertEquals(3, zero.get("playbackState"));
        assertEquals(true, zero.get("isPlaying"));
        assertEquals(0L, zero.get("duration"));
        assertEquals(5000L, ((Map<String, Object>) call("xStatus", "slot", 1).value).get("position"));
        assertTrue(SlotRegistry.slots.get(1).isPlaying);

        // Slot players start at volume 0; xVolume changes only the slot it names.
        h0.B_2 zeroPlayer = SlotRegistry.slots.get(0).player;
        assertEquals(0.0f, zeroPlayer.volume, 0.0f);
        call("xVolume", "slot", 0, "volume", 0.5);
        assertEquals(0.5f, zeroPlayer.volume, 0.0f);
        assertEquals(0.0f, SlotRegistry.slots.get(1).player.volume, 0.0f);

        // A slot that was never opened reports exists false instead of an error.
        assertEquals(false, ((Map<String, Object>) call("xStatus", "slot", 7).value).get("exists"));
        call("xRelease", "slot", 0);
        assertTrue(zeroPlayer.released);
        assertEquals(false, ((Map<String, Object>) call("xStatus", "slot", 0).value).get("exists"));
        // xOpen without a url is a bad_args error.
        assertEquals("bad_args", call("xOpen", "slot", 2).errorCode);

        // xReleaseAll removes every slot, including this new one.
        call("xOpen", "slot", 3, "url", "http://media.example/c.mp4");
        call("xReleaseAll");
        assertTrue(SlotRegistry.slots.isEmpty());
    }

    @Test
    public void aSecondViewTakesThePlayer() {
        VideoPlayerView first = createView(1);
        VideoPlayerView second = createView(2);
        call("open", "url", "http://media.example/a.mp4");
        call("attach", "id", 1);
        assertSame(PlayerManager.player, first.getPlayer());
        call("attach", "id", 2);
        assertSame(PlayerManager.player, second.getPlayer());
        assertNull(first.getPlayer());
        assertEquals(true, call("reseat").value);
        call("detach");
        assertNull(second.getPlayer());
        assertNull(PlayerManager.currentIndex);

        // Slot players move between views the same way, and disposing the view a slot is attached
        // to resets attachedViewIndex to -1.
        call("xOpen", "slot", 0, "url", "http://media.example/b.mp4");
        call("xAttach", "slot", 0, "id", 1);
        assertSame(SlotRegistry.slots.get(0).player, first.getPlayer());
        call("xAttach", "slot", 0, "id", 2);
        assertNull(first.getPlayer());
        assertEquals(2, SlotRegistry.slots.get(0).attachedViewIndex);
        send(host.PlatformViews.NAME, "dispose", "id", 2);
        assertEquals(-1, SlotRegistry.slots.get(0).attachedViewIndex);
    }

    @Test
    public void disposingAnOlderViewKeepsTheNewerOneUnderItsIndex() {
        // older is built directly with index 1 and is then replaced in viewsByIndex by the view
        // created through the channel under the same index.
        PlayerPlatformView older = new PlayerPlatformView(activity, 1, false);
        VideoPlayerView newer = createView(1);
        call("open", "url", "http://media.example/a.mp4");
        call("attach", "id", 1);
        call("xOpen", "slot", 0, "url", "http://media.example/b.mp4");
        call("xAttach", "slot", 0, "id", 1);
        // Calling b on the replaced view must not unregister the newer view, take the slot player
        // from it or clear currentIndex.
        older.b();
        assertSame(newer, PlayerManager.viewsByIndex.get(1));
        assertSame(SlotRegistry.slots.get(0).player, newer.getPlayer());
        assertEquals(1, SlotRegistry.slots.get(0).attachedViewIndex);
        assertEquals(Integer.valueOf(1), PlayerManager.currentIndex);
    }

    @Test
    public void a403ConnectionLimitIsFlaggedPastTheStatusLine() {
        call("open", "url", "http://media.example/a.mp4");
        // The status line goes under the null key, and the connection_limit error header is what
        // should set connectionLimit.
        Map<String, List<String>> headers = new LinkedHashMap<>();
        headers.put(null, Collections.singletonList("HTTP/1.1 403 Forbidden"));
        headers.put("x-ironbark-error", Collections.singletonList("connection_limit"));
        // The error is given to the player directly; its handling is posted, so the looper runs
        // before status is read.
        PlayerManager.player.g0(new a0.J_2("Source error", new HttpStatusException(403, headers), 2004));
        idle();
        assertEquals(true, status().get("connectionLimit"));
    }

    @Test
    public void recoveryStopsAtTheRetryLimit() {
        call("open", "url", "http://media.example/a.mp4");
        idle();
        PlayerImpl player = PlayerManager.player;
        // One failure more than retryLimit, so the counter must stop at retryLimit.
        for (int i = 0; i < PlayerManager.retryLimit + 1; i++) {
            player.g0(new a0.J_2("Source error", new IOException("gone"), 2001));
        }
        idle();
        assertEquals(PlayerManager.retryLimit, PlayerManager.counter);
        // The player's J is expected to be 1 once retries stop, and 3 after the next open reaches
        // ready.
        assertEquals(1, player.J());
        // lastError joins the message with the cause's simple class name, and code 2001 is classed
        // as network.
        assertEquals("Source error (IOException)", PlayerManager.lastError);
        assertEquals(Integer.valueOf(2001), PlayerManager.lastErrorCode);
        assertEquals("network", PlayerManager.lastErrorKind);

        // A new run that reaches ready starts the count again.
        call("open", "url", "http://media.example/a.mp4");
        idle();
        // The same player object is reused by open, and reaching ready sets counter back to 0.
        assertEquals(3, player.J());
        assertEquals(0, PlayerManager.counter);
    }

    @Test
    public void openResetsErrorAndCounters() {
        // Every per-run counter and label gets a non-default value so the reset done by open is
        // visible.
        PlayerManager.retryCount = 3;
        PlayerManager.lastErrorCode = 2001;
        PlayerManager.lastErrorKind = "network";
        PlayerManager.videoFormatLabel = "h264";
        PlayerManager.stallCount = 2;
        PlayerManager.firstFrameRendered = true;
        PlayerManager.droppedFrameCount.set(9);
        PlayerManager.rebufferCount.set(4);
        PlayerManager.loadedBytes.set(1000L);
        call("open", "url", "http://media.example/a.mp4");
        assertEquals(0, PlayerManager.retryCount);
        // open sets lastError to null, while clearState uses an empty string.
        assertNull(PlayerManager.lastError);
        assertNull(PlayerManager.lastErrorCode);
        assertNull(PlayerManager.lastErrorKind);
        assertEquals("", PlayerManager.videoFormatLabel);
        assertEquals(0, PlayerManager.stallCount);
        assertFalse(PlayerManager.firstFrameRendered);
        assertEquals(0, PlayerManager.droppedFrameCount.get());
        assertEquals(0, PlayerManager.rebufferCount.get());
        assertEquals(0L, PlayerManager.loadedBytes.get());
    }
}
