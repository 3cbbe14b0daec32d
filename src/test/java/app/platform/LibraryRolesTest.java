/*
 * Unit tests for the multi-role classes PigeonChannelHandler, PlatformChannelHandler,
 * SortComparator and CallbackAdapter. Each test builds one of them with a target or arguments plus
 * an integer kind, and the kind alone decides which branch a call such as accept, e, o,
 * createTrackOptions, invoke or clear takes. The tests then check what reaches the target, the
 * reply, the log or the listener. They also pin down which malformed inputs throw instead of being
 * handled. Robolectric supplies the Android views and the log shadow that some branches need.
 */
package app.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.PlaybackListener;
import androidx.recyclerview.widget.RecyclerView;
import app.player.CallbackAdapter;
import app.player.SortComparator;
import com.google.common.collect.ImmutableList;
import com.google.android.gms.internal.ads.m6;
import events.ListenerEvents;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import media.EventFlags;
import media.Format;
import media.TrackSet;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import playback.StreamEvent;
import selection.SelectionParameters;
import selection.SelectionParametersBuilder;
import source.LoadData;

@RunWith(RobolectricTestRunner.class)
public class LibraryRolesTest {

    /**
     * Kind 0 is given the false entry first, so the assertion only passes if the comparator puts
     * the true entry ahead of it.
     */
    @Test
    public void sortComparatorFourOrders() {
        List<Object> flags = new ArrayList<>(Arrays.asList(new q0.k_2(false), new q0.k_2(true)));
        flags.sort(new SortComparator(0));
        assertTrue(((q0.k_2) flags.get(0)).h);

        // Kind 1 orders ascending by v, so 3, 1, 2 becomes 1, 2, 3, checked at both ends.
        List<Object> byV = new ArrayList<>(Arrays.asList(new r.f_2(3), new r.f_2(1), new r.f_2(2)));
        byV.sort(new SortComparator(1));
        assertEquals(1, ((r.f_2) byV.get(0)).v);
        assertEquals(3, ((r.f_2) byV.get(2)).v);

        // Kind 2 sorts the strings in natural order.
        List<Object> words = new ArrayList<>(Arrays.asList("b", "c", "a"));
        words.sort(new SortComparator(2));
        assertEquals(Arrays.asList("a", "b", "c"), words);

        // Kind 3 needs a real RecyclerView, built against the Robolectric application, for the
        // entries that carry a view.
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        y1.m_2 noView = new y1.m_2(true, 9, 0, null);
        y1.m_2 late = new y1.m_2(false, 9, 0, view);
        y1.m_2 lowB = new y1.m_2(true, 2, 0, view);
        y1.m_2 highBLaterC = new y1.m_2(true, 5, 7, view);
        y1.m_2 highB = new y1.m_2(true, 5, 1, view);
        // The expected kind 3 order follows from the arguments: an entry with a view comes before
        // the one without, true comes before false even when the false entry has the larger 9, a
        // larger second argument comes first (5 before 2), and on a tie the smaller third argument
        // comes first (1 before 7).
        List<Object> tasks = new ArrayList<>(Arrays.asList(noView, late, lowB, highBLaterC, highB));
        tasks.sort(new SortComparator(3));
        assertEquals(Arrays.asList(highB, highBLaterC, lowB, late, noView), tasks);
    }

    /**
     * Builds a one-cue item whose text records its start, so items can be told apart; the last
     * argument is a fixed 1000.
     */
    private static c1.a_2 cue(long startUs) {
        return new c1.a_2(Collections.singletonList("cue@" + startUs), startUs, 1000L);
    }

    @Test
    public void acceptKind7PassesCueOnlyAtOrAfterSeekTime() {
        // Kind 7 hands each item to the extractor: every item is kept in c, but only items
        // starting at or after j reach output.
        c1.h_2 extractor = new c1.h_2();
        extractor.j = 5000000L;
        PigeonChannelHandler handler = new PigeonChannelHandler(extractor, 7);
        // 4,000,000 is before j of 5,000,000 and is held back; 5,000,000 equals j and passes,
        // giving exactly one output entry.
        handler.accept(cue(4000000L));
        handler.accept(cue(5000000L));
        assertEquals(2, extractor.c.size());
        assertEquals(1, extractor.output.size());
        c1.g passed = extractor.output.get(0);
        assertEquals(5000000L, passed.timeUs);

        // With no seek time (Long.MIN_VALUE + 1) every cue is passed on.
        extractor.j = -9223372036854775807L;
        handler.accept(cue(1L));
        assertEquals(2, extractor.output.size());

        // Any other kind adds the cues to the builder in target.
        ImmutableList.Builder<Object> builder = ImmutableList.builder();
        c1.a_2 value = cue(3L);
        // assertSame checks that the very item given to accept is added, not a copy.
        new PigeonChannelHandler(builder, 0).accept(value);
        assertSame(value, builder.build().get(0));
    }

    @Test
    public void cScalesTimeBySampleRate() {
        // 1,500,000 times the rate 44,100, divided by 1,000,000, is 66,150; the second constructor
        // argument, 100,000, plays no part in the expected result.
        assertEquals(66150L, new PigeonChannelHandler(new F0.v_2(44100, 100000L), 0).c(1500000L));
    }

    @Test
    public void dBuildsOneEntryPerTrack() {
        // Kind 0 with an A0.m_2 target: d must hand that same object to every entry it creates.
        A0.m_2 parameters = new A0.m_2();
        PigeonChannelHandler handler = new PigeonChannelHandler(parameters, 0);
        a0.W_2 group = new a0.W_2(3);
        // Three tracks and three support values give three entries, indexed 0, 1 and 2 in order,
        // each carrying the support at its own index, so 0 for the last.
        ImmutableList<A0.j_2> entries = handler.d(2, group, new int[] {4, 3, 0});
        assertEquals(3, entries.size());
        for (int i = 0; i < 3; i++) {
            A0.j_2 entry = entries.get(i);
            assertEquals(i, entry.trackIndex);
            assertSame(parameters, entry.parameters);
        }
        assertEquals(0, ((A0.j_2) entries.get(2)).support);
        // An empty group with an empty support array yields an empty list rather than an error.
        assertTrue(handler.d(0, new a0.W_2(0), new int[0]).isEmpty());
        // formatSupports shorter than the group is a fault of the caller.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> handler.d(0, group, new int[1]));
    }

    @Test
    public void eKind4ReportsHandledToKeyResponse() throws Exception {
        // Kind 4 is wrapped around a kind 0 handler holding the response; e forwards the handled
        // key as a boolean, false when the key is absent or the reply is null.
        List<Boolean> outcomes = new ArrayList<>();
        G3.z_2 response = outcomes::add;
        PigeonChannelHandler handler = new PigeonChannelHandler(new PigeonChannelHandler(response, 0), 4);
        handler.e(new JSONObject().put("handled", true));
        handler.e(new JSONObject().put("handled", false));
        handler.e(null);
        handler.e(new JSONObject());
        assertEquals(Arrays.asList(true, false, false, false), outcomes);
        // A reply that is neither null nor a JSONObject is not caught.
        assertThrows(ClassCastException.class, () -> handler.e("yes"));
    }

    @Test
    public void eKind11LogsOnlyErrorAndNonListReplies() {
        // Kind 11 carries the identifier 42 so that it can appear in the logged text.
        PigeonChannelHandler handler = new PigeonChannelHandler(new f4.h_2(42L), 11);
        // Clearing the shadow log first makes the counts cover only this test's calls.
        ShadowLog.clear();
        // A one-element list holding null is the success shape and logs nothing.
        handler.e(Collections.singletonList(null));
        assertEquals(0, ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").size());
        // A three-element error list logs once and null logs once more, two entries in all, the
        // last naming identifier 42.
        handler.e(Arrays.asList("code", "message", null));
        handler.e(null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar");
        assertEquals(2, logs.size());
        assertTrue(logs.get(1).msg.endsWith("identifier: 42"));
    }

    @Test
    public void eOtherKindsReportErrorsForTheNamedClass() {
        // The error field is static, so it is reset first in case another test left it set.
        m6.lastError = null;
        // A success-shaped reply leaves the recorded error unset.
        new PigeonChannelHandler(new f4.f_2("inst"), 12).e(Collections.singletonList(null));
        assertNull(m6.lastError);
        // An error list becomes an f4.a_2 whose u holds the first element, the code.
        new PigeonChannelHandler(new f4.f_2("inst"), 12).e(Arrays.asList("c", "m", "d"));
        assertEquals("c", ((f4.a_2) m6.lastError).u);
        // 18 is not in the 12..27 table, so it is named SslError.
        new PigeonChannelHandler(new f4.f_2("inst"), 18).e(null);
        assertEquals("channel-error", ((app.pigeon.ErrorWithCode) m6.lastError).code);
        assertTrue(m6.lastError.getMessage().contains(".SslError.pigeon_newInstance'"));
    }

    /**
     * Collects every reply passed to e, in order, so the test can read them by position.
     */
    private static final class Replies implements A4.k_2 {
        final List<Object> replies = new ArrayList<>();

        @Override
        public void e(Object reply) {
            replies.add(reply);
        }
    }

    @Test
    public void oRepliesSuccessAndErrorLayouts() {
        // One manager shared by every api call here; o stores each created instance in its
        // instances map under the given identifier.
        f4.c_2 manager = new f4.c_2();
        f4.q_2 api = new f4.q_2(new f4.b_2(manager));
        Replies reply = new Replies();
        // Kind 18 reads one identifier and stores a new f4.p_2 holding the api under it; success
        // is replied as a list with a single null.
        PigeonChannelHandler handler = new PigeonChannelHandler(api, 18);
        handler.o(Collections.singletonList(5L), reply);
        assertEquals(Collections.singletonList(null), reply.replies.get(0));
        assertSame(api, ((f4.p_2) manager.instances.get(5L)).api);

        // The same identifier again fails inside the call: class name, text, cause and trace.
        handler.o(Collections.singletonList(5L), reply);
        // The error reply has three elements: the exception's simple class name, its message, and
        // a text that begins with the cause and then the stack trace.
        List<?> error = (List<?>) reply.replies.get(1);
        assertEquals(3, error.size());
        assertEquals("IllegalArgumentException", error.get(0));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: "));

        // Kind 0 reads an identifier and a text, so its message is a two-element list.
        new PigeonChannelHandler(api, 0).o(Arrays.asList(6L, "hi"), reply);
        assertEquals(Collections.singletonList(null), reply.replies.get(2));
        assertEquals("hi", ((f4.t_2) manager.instances.get(6L)).text);

        // A channel error keeps its own code, message and details.
        f4.c_2 failing = new f4.c_2() {
            @Override
            public void a(long identifier, Object instance) {
                throw new f4.a_2("bad", "no instance", "details");
            }
        };
        new PigeonChannelHandler(new f4.q_2(new f4.b_2(failing)), 0).o(Arrays.asList(7L, "x"), reply);
        assertEquals(Arrays.asList("bad", "no instance", "details"), reply.replies.get(3));
        // The casts run before the try, so a malformed message throws instead of replying.
        assertThrows(ClassCastException.class, () -> handler.o(Collections.singletonList("5"), reply));
        // Still four replies, because the malformed call threw before it could reply.
        assertEquals(4, reply.replies.size());
    }

    /**
     * Only width and height are set; every other field keeps its default.
     */
    private static Format format(int width, int height) {
        Format format = new Format();
        format.width = width;
        format.height = height;
        return format;
    }

    /**
     * Parameters carrying only the viewport settings that kind 0 of createTrackOptions reads.
     */
    private static SelectionParameters viewport(int width, int height, boolean mayRotate) {
        SelectionParameters parameters = new SelectionParameters(new SelectionParametersBuilder(null));
        parameters.viewportWidth = width;
        parameters.viewportHeight = height;
        parameters.viewportOrientationMayChange = mayRotate;
        return parameters;
    }

    /**
     * Reads withinMaxSize from each option, so every option must be a VideoTrackOption or the cast
     * throws.
     */
    private static boolean[] withinMaxSize(ImmutableList<Object> options) {
        boolean[] within = new boolean[options.size()];
        for (int i = 0; i < within.length; i++) {
            within[i] = ((VideoTrackOption) options.get(i)).withinMaxSize;
        }
        return within;
    }

    @Test
    public void createTrackOptionsKind0AppliesThe98PercentViewportRule() {
        // Three landscape tracks against a 1920 by 1080 viewport: 1280x720 and 1920x1080 fit,
        // 3840x2160 does not.
        TrackSet group = new TrackSet(format(1280, 720), format(1920, 1080), format(3840, 2160));
        int[] support = {4, 4, 3};
        PlatformChannelHandler handler =
                new PlatformChannelHandler(0, viewport(1920, 1080, false), new int[] {0, 7});
        ImmutableList<Object> options = handler.createTrackOptions(1, group, support);
        assertArrayEquals(new boolean[] {true, true, false}, withinMaxSize(options));
        assertEquals(7, ((VideoTrackOption) options.get(2)).preferredSupport);

        // No viewport limit: every track is within size.
        PlatformChannelHandler unlimited = new PlatformChannelHandler(
                0, viewport(Integer.MAX_VALUE, Integer.MAX_VALUE, false), new int[] {0, 7});
        assertArrayEquals(new boolean[] {true, true, true}, withinMaxSize(unlimited.createTrackOptions(1, group, support)));

        // A portrait viewport that may rotate is swapped for landscape tracks.
        PlatformChannelHandler rotating = new PlatformChannelHandler(0, viewport(1080, 1920, true), new int[] {0, 7});
        // The 1080 by 1920 viewport is swapped to 1920 by 1080, so it gives the same flags as the
        // landscape case.
        assertArrayEquals(new boolean[] {true, true, false}, withinMaxSize(rotating.createTrackOptions(1, group, support)));

        // Unknown dimensions are never within a limit.
        TrackSet unknown = new TrackSet(format(-1, -1), format(1920, 1080));
        // Width and height of -1 mark the unknown track; the 1920x1080 track beside it still fits.
        assertArrayEquals(new boolean[] {false, true}, withinMaxSize(handler.createTrackOptions(1, unknown, support)));

        // Kind 1 builds text options carrying the constructor's language, one per track of the
        // group, so three here.
        ImmutableList<Object> text = new PlatformChannelHandler(1, viewport(1920, 1080, false), "de").createTrackOptions(0, group, support);
        assertEquals(3, text.size());
        assertEquals("de", ((TextTrackOption) text.get(0)).language);
    }

    /**
     * Appends each callback's arguments to one list, so order across several calls can be checked.
     */
    private static final class Recorder implements PlaybackListener {
        final List<Object> seen = new ArrayList<>();

        @Override
        public void onLoadEvent(EventTime eventTime, LoadData loadData) {
            seen.add(eventTime);
            seen.add(loadData);
        }

        @Override
        public void onStreamEvent(EventTime eventTime, StreamEvent event) {
            seen.add(eventTime);
            seen.add(event);
        }

        @Override
        public void onEvents(media.Player player, ListenerEvents events) {
            seen.add(player);
            seen.add(events);
        }
    }

    @Test
    public void invokeAndClearReachThePlaybackListener() {
        EventTime time = new EventTime(10L);
        LoadData load = new LoadData("http://host/a.ts", 188L);
        StreamEvent stream = new StreamEvent(2);
        Recorder listener = new Recorder();
        // Kind 5 passes the event time and load data to onLoadEvent; kind 6 passes the event time
        // and stream event to onStreamEvent.
        new PlatformChannelHandler(5, time, load).invoke(listener);
        new PlatformChannelHandler(6, time, stream).invoke(listener);
        assertEquals(Arrays.asList(time, load, time, stream), listener.seen);

        // The collector maps index 1 to the event time, and kind 9 must carry that mapping into
        // the ListenerEvents it builds.
        AnalyticsCollector collector = new AnalyticsCollector();
        collector.eventTimes.put(1, time);
        media.Player player = new media.Player() {};
        EventFlags flags = new EventFlags(1);
        // Kind 9 calls onEvents with the player and a ListenerEvents made from the flags and the
        // collector's event times; its two arguments land at indexes 4 and 5, after the four from
        // the earlier calls.
        new PlatformChannelHandler(9, collector, player).clear(listener, flags);
        assertSame(player, listener.seen.get(4));
        ListenerEvents events = (ListenerEvents) listener.seen.get(5);
        assertSame(flags, events.flags);
        assertSame(time, events.eventTimes.get(1));
        // Kind 5 with a stream event is a mismatched pairing.
        assertThrows(ClassCastException.class, () -> new PlatformChannelHandler(5, time, stream).invoke(listener));
    }

    @Test
    public void callbackAdapterDefaultWrapsTheResultValue() {
        List<Object> received = new ArrayList<>();
        // Captures what the adapter forwards; the returned null is not used.
        q4.l_2 next = value -> {
            received.add(value);
            return null;
        };
        // Kind 1 wraps the value of the h4.d_2 in an f4.K_2, passes it to next, and returns
        // h4.g.a.
        assertSame(h4.g.a, new CallbackAdapter(next, 1).a(new h4.d_2("done")));
        assertEquals("done", ((f4.K_2) received.get(0)).a);
    }
}
