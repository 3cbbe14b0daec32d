/*
 * Runs AdHelper's static and instance helpers under Robolectric and checks their results: parcel
 * field writers, index-check messages, ad click and rect signals, flag gates, channel
 * registration, stream timestamp reads, display metrics, spans, error lists, file clearing, work
 * queuing and frame creation. Helper subclasses AdHelper and answers its hooks with fixed values
 * so the instance methods can be called, and WorkHelper adds a task executor that only collects
 * tasks. MapMessenger keeps registered channel handlers in a map so tests can count them. Flags
 * put into AdSdkConfig.instance are static state shared by all tests, so clearFlags empties them
 * after each test.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import app.channel.Messenger;
import app.decoder.FrameDecodeInput;
import app.display.DisplayMetricsSink;
import app.frames.DecodedFrame;
import app.futures.NodeHolder;
import app.futures.NodeQueue;
import app.futures.NodeRef;
import app.media.ByteReader;
import app.pigeon.ErrorWithCode;
import app.shared.AdSdkConfig;
import app.webview.FlutterAssetHandler;
import app.webview.FlutterAssetManagerHandle;
import app.webview.PigeonRegistrar;
import app.webview.WebChromeClientCallbackImpl;
import app.webview.WebChromeClientHandle;
import app.work.WorkItem;
import app.workimpl.WorkController;
import com.google.android.gms.internal.ads.Sq;
import com.google.android.gms.internal.ads.q7;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The xhdpi qualifier gives a density of 2, which is why pixel values in the signal tests come
 * back halved and the display test expects a density of 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdHelperTest {
    /**
     * Equals Long.MIN_VALUE + 1; readPcrFromPacket returns it whenever it reads no timestamp.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    // AdHelper with its hooks answered plainly; createDecodedFrame records the buffer it gets.
    static class Helper extends AdHelper {
        /**
         * The last buffer createDecodedFrame received; the frame test compares it by identity to
         * show that createFrame passes its input buffer through unchanged.
         */
        ByteBuffer frameBuffer;

        /**
         * Each hook here returns null, zero or false, or does nothing; no test below relies on
         * what they return.
         */
        @Override public Method getFieldAccessor(Class<?> clazz, Field field) { return null; }
        @Override public String decodeUtf8(byte[] type, int value, int issuer) { return null; }
        @Override public int encodeUtf8(String d, byte[] b, int max, int timeoutMs) { return 0; }
        @Override public DecodedFrame createDecodedFrame(FrameDecodeInput input, ByteBuffer y) {
            frameBuffer = y;
            return new DecodedFrame(null);
        }
        @Override public boolean isInstantiable(Class<?> clazz) { return false; }
        @Override public void onSwap(NodeHolder holder, NodeHolder next) { }
        @Override public void onOwnerChanged(NodeHolder holder, Thread thread) { }
        @Override public boolean compareAndSwapHead(NodeQueue q, NodeHolder e, NodeHolder u) { return false; }
        @Override public boolean compareAndSwapValue(NodeQueue q, Object e, Object u) { return false; }
        @Override public boolean compareAndSwapNode(NodeQueue q, NodeRef e, NodeRef u) { return false; }
        @Override public String[] getFieldNames(Class<?> clazz) { return null; }
        @Override public Constructor<?> getConstructorFor(Class<?> clazz) { return null; }
    }

    // A work controller whose executor only collects the tasks it is given.
    static class WorkHelper extends Helper implements WorkController {
        /**
         * The executor appends each Runnable here and never runs it, so a test can count queued
         * tasks and see that none has run yet.
         */
        final List<Runnable> tasks = new ArrayList<>();

        @Override public Executor getTaskExecutor() { return tasks::add; }
    }

    /**
     * setHandler with a null handler removes the channel, so handlers.size() counts only the
     * channels currently registered.
     */
    static class MapMessenger implements Messenger {
        final Map<String, Object> handlers = new HashMap<>();

        @Override public void setHandler(String channel, Object handler) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearFlags() {
        AdSdkConfig.instance.flags.values.clear();
    }

    /**
     * writeString with a null value writes nothing, so the size stays 0. A field starts with an
     * int that holds 0xffff in the high half and the field id in the low half, then a length int;
     * the length counts only the body, so it is the field's size minus these 8 header bytes.
     */
    @Test
    public void parcelWritersFrameFieldsWithHeaderAndBackfilledLength() {
        Parcel parcel = Parcel.obtain();
        AdHelper.writeString(parcel, 5, null);
        assertEquals(0, parcel.dataSize());
        AdHelper.writeString(parcel, 5, "ab");
        int end = parcel.dataPosition();
        AdHelper.writeTypedList(parcel, 7, Arrays.asList(null, new Bundle()));
        parcel.setDataPosition(0);
        assertEquals(0xffff0005, parcel.readInt());
        assertEquals(end - 8, parcel.readInt());
        assertEquals("ab", parcel.readString());
        assertEquals(end, parcel.dataPosition());
        assertEquals(0xffff0007, parcel.readInt());
        assertEquals(parcel.dataSize() - end - 8, parcel.readInt());
        // The list body is its element count, 2, then the null element written as a single 0.
        assertEquals(2, parcel.readInt());
        assertEquals(0, parcel.readInt());
        // The element's slot holds its body length, not the presence flag 1 written first.
        int bodyLength = parcel.readInt();
        assertEquals(parcel.dataSize() - parcel.dataPosition(), bodyLength);
        parcel.recycle();
    }

    @Test
    public void indexChecksThrowWithFormattedMessages() {
        // A position index may equal the size, but an element index must be below it: position 5
        // and element 4 pass with size 5, while element 5 throws.
        AdHelper.checkPositionIndex(5, 5);
        AdHelper.checkElementIndex(4, 5);
        assertEquals("index (5) must be less than size (5)",
                assertThrows(IndexOutOfBoundsException.class, () -> AdHelper.checkElementIndex(5, 5)).getMessage());
        assertEquals("index (-1) must not be negative",
                assertThrows(IndexOutOfBoundsException.class, () -> AdHelper.checkElementIndex(-1, 5)).getMessage());
        assertEquals("negative size: -1",
                assertThrows(IllegalArgumentException.class, () -> AdHelper.checkElementIndex(1, -1)).getMessage());
        assertEquals("end index (2) must not be less than start index (3)",
                assertThrows(IndexOutOfBoundsException.class, () -> AdHelper.checkPositionIndexes(3, 2, 5)).getMessage());
        assertEquals("end index (7) must not be greater than size (5)",
                assertThrows(IndexOutOfBoundsException.class, () -> AdHelper.checkPositionIndexes(1, 7, 5)).getMessage());
        // The message template is filled with %s, so 7L appears as "bad value 7".
        assertEquals("bad value 7",
                assertThrows(IllegalArgumentException.class, () -> AdHelper.checkArgument(false, "bad value %s", 7L)).getMessage());
    }

    @Test
    public void adSignalsAreInDp() throws Exception {
        // Pixels become dp at density 2: the first point (20, 40) gives start_x 10 and start_y 20,
        // and the second point (100, 200) gives x 50 and y 100.
        JSONObject signals = AdHelper.buildClickSignals("a1", context, new Point(20, 40), new Point(100, 200));
        JSONObject point = signals.getJSONObject("click_point");
        assertEquals("a1", signals.getString("asset_id"));
        assertEquals(50, point.getInt("x"));
        assertEquals(100, point.getInt("y"));
        assertEquals(10, point.getInt("start_x"));
        assertEquals(20, point.getInt("start_y"));
        // The 100-by-200-pixel rect at (10, 20) becomes width 50, height 100, x 5 and y 10.
        JSONObject rect = AdHelper.buildRectInfo(context, new Rect(10, 20, 110, 220));
        assertEquals(50, rect.getInt("width"));
        assertEquals(100, rect.getInt("height"));
        assertEquals(5, rect.getInt("x"));
        assertEquals(10, rect.getInt("y"));
        assertEquals("self", rect.getString("relative_to"));
        assertEquals(0, AdHelper.buildNativeAdInfo(context, null).length());
    }

    @Test
    public void adFlagsGateThePackageListAndVersionCheck() {
        // With no flags set the package is not listed. With a ";"-separated list that contains the
        // package name, it is listed for new Sq(true) but not for new Sq(false).
        assertFalse(AdHelper.isPackageListed(context, new Sq(true)));
        AdSdkConfig.instance.flags.values.put(q7.E7, "other;" + context.getPackageName());
        assertTrue(AdHelper.isPackageListed(context, new Sq(true)));
        assertFalse(AdHelper.isPackageListed(context, new Sq(false)));
        assertTrue(AdHelper.isFeatureEnabled(15300000));
        // Once this flag is set, 15300000 is rejected while 15299999 still passes.
        AdSdkConfig.instance.flags.values.put(q7.s3, true);
        assertFalse(AdHelper.isFeatureEnabled(15300000));
        assertTrue(AdHelper.isFeatureEnabled(15299999));
        assertEquals(0, AdHelper.createOverlayLayoutParams().flags);
    }

    @Test
    public void webviewApiChannelsAreRegisteredAndCleared() {
        MapMessenger messenger = new MapMessenger();
        PigeonRegistrar registrar = new PigeonRegistrar();
        FlutterAssetManagerHandle assets = new FlutterAssetManagerHandle(registrar, context.getAssets(), "web");
        // The asset manager API uses three channels under the pigeon prefix. Setting it up with
        // null removes all three, so the six counted next belong to the WebChromeClient API alone.
        AdHelper.setUpAssetManagerApi(messenger, assets);
        String prefix = "dev.flutter.pigeon.webview_flutter_android.";
        assertEquals(3, messenger.handlers.size());
        assertTrue(messenger.handlers.get(prefix + "FlutterAssetManager.getAssetFilePathByName") instanceof FlutterAssetHandler);
        AdHelper.setUpAssetManagerApi(messenger, null);
        assertTrue(messenger.handlers.isEmpty());

        AdHelper.setUpWebChromeClientApi(messenger, new WebChromeClientHandle(registrar));
        assertEquals(6, messenger.handlers.size());
        assertTrue(messenger.handlers.get(prefix + "WebChromeClient.setSynchronousReturnValueForOnJsAlert") instanceof WebChromeClientCallbackImpl);
    }

    @Test
    public void pcrIsReadFromTheAdaptationField() {
        // One packet, read with different limits, start offsets and one zeroed byte: only the
        // first read yields a value, and each failed read returns TIME_UNSET rather than throwing.
        byte[] packet = {0x47, 0x01, 0x00, 0x30, 7, 0x10, 0, 0, 0, 1, (byte) 0x80, 0};
        assertEquals(3L, AdHelper.readPcrFromPacket(new ByteReader(packet), 0, 256));
        assertEquals(TIME_UNSET, AdHelper.readPcrFromPacket(new ByteReader(packet), 0, 257));
        packet[5] = 0;
        assertEquals(TIME_UNSET, AdHelper.readPcrFromPacket(new ByteReader(packet), 0, 256));
        assertEquals(TIME_UNSET, AdHelper.readPcrFromPacket(new ByteReader(packet), 8, 256));
    }

    @Test
    public void emojiConfigIsNullWithoutProvider() {
        assertNull(AdHelper.createEmojiConfig(context));
    }

    @Test
    public void displayMetricsReachTheSink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        float[] got = new float[4];
        // The callback stores id + 1, so got[0] stays 0 if the sink is never called. After the
        // application-context call it is still 0, and after the activity call it is 1, which means
        // id 0.
        DisplayMetricsSink sink = new DisplayMetricsSink((id, width, height, density) -> {
            got[0] = id + 1;
            got[1] = width;
            got[2] = height;
            got[3] = density;
        });
        AdHelper.updateDisplayMetrics(context, sink);
        assertEquals(0f, got[0], 0f);
        AdHelper.updateDisplayMetrics(activity, sink);
        Rect bounds = activity.getWindowManager().getMaximumWindowMetrics().getBounds();
        assertEquals(1f, got[0], 0f);
        assertEquals(bounds.width(), got[1], 0f);
        assertEquals(bounds.height(), got[2], 0f);
        // The density is 2 because of the xhdpi qualifier.
        assertEquals(2f, got[3], 0f);
        assertSame(activity, AdHelper.findActivity(activity));
    }

    @Test
    public void setSpanReplacingDropsTheSpanOnTheSameRange() {
        SpannableStringBuilder text = new SpannableStringBuilder("hello");
        AdHelper.setSpanReplacing(text, new StyleSpan(1), 0, 3);
        StyleSpan last = new StyleSpan(2);
        // A second span on the same 0 to 3 range replaces the first, so exactly one span remains,
        // and it is the later one.
        AdHelper.setSpanReplacing(text, last, 0, 3);
        StyleSpan[] spans = text.getSpans(0, 5, StyleSpan.class);
        assertEquals(1, spans.length);
        assertSame(last, spans[0]);
    }

    @Test
    public void errorListsHaveThreeEntries() {
        // For an ErrorWithCode the list is its code, its message and null; the third constructor
        // argument does not appear. For any other throwable the list equals getErrorInfo:
        // toString, simple class name, and a text with the cause and stack trace.
        assertEquals(Arrays.asList("E1", "boom", null), AdHelper.getErrorDetails(new ErrorWithCode("E1", "boom", "x")));
        IllegalStateException error = new IllegalStateException("bad");
        List<Object> info = AdHelper.getErrorInfo(error);
        assertEquals("java.lang.IllegalStateException: bad", info.get(0));
        assertEquals("IllegalStateException", info.get(1));
        assertTrue(((String) info.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: bad"));
        assertEquals(info, AdHelper.getErrorDetails(error));
    }

    @Test
    public void clearFileEmptiesOrCreatesAndFailsOnFolder() throws IOException {
        File dir = Files.createTempDirectory("adhelper").toFile();
        File file = new File(dir, "rec.ts");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        // clearFile truncates an existing file to 0 bytes, creates a file that is missing, and
        // throws IOException when given a folder.
        AdHelper.clearFile(file);
        assertEquals(0, file.length());
        File marker = new File(dir, "rec.ts.copying");
        AdHelper.clearFile(marker);
        assertTrue(marker.isFile());
        assertThrows(IOException.class, () -> AdHelper.clearFile(dir));
    }

    @Test
    public void enqueueWorkRunsThroughTheTaskExecutor() {
        WorkHelper helper = new WorkHelper();
        int[] runs = {0};
        // The work goes to getTaskExecutor and is queued, not run. A plain Helper is not a
        // WorkController, so enqueueWork on it fails with ClassCastException.
        helper.enqueueWork(new WorkItem(() -> runs[0]++));
        assertEquals(1, helper.tasks.size());
        assertEquals(0, runs[0]);
        assertThrows(ClassCastException.class, () -> new Helper().enqueueWork(new WorkItem(() -> { })));
    }

    @Test
    public void createFrameChecksTheBufferState() {
        Helper helper = new Helper();
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Only a heap buffer at position 0 is accepted. The slice has position 0 but starts two
        // bytes into its backing array, so the check looks at more than the position. A direct
        // buffer, which has no accessible array, is rejected as well.
        helper.createFrame(new FrameDecodeInput(buffer));
        assertSame(buffer, helper.frameBuffer);
        ByteBuffer moved = ByteBuffer.allocate(4);
        moved.position(1);
        assertThrows(IllegalStateException.class, () -> helper.createFrame(new FrameDecodeInput(moved)));
        assertThrows(IllegalStateException.class, () -> helper.createFrame(new FrameDecodeInput(ByteBuffer.allocate(8).position(2).slice())));
        assertThrows(IllegalStateException.class, () -> helper.createFrame(new FrameDecodeInput(ByteBuffer.allocateDirect(4))));
    }

    @Test
    public void faultsInBranches() {
        Parcel parcel = Parcel.obtain();
        // A list element that is not Parcelable fails on a cast rather than being skipped.
        assertThrows(ClassCastException.class, () -> AdHelper.writeTypedList(parcel, 1, List.of("not parcelable")));
        parcel.recycle();
        // A class that is not an interface is refused, while a null handler gives a null proxy
        // instead of an exception.
        assertThrows(IllegalArgumentException.class, () -> AdHelper.createProxy(String.class, (p, m, a) -> null));
        assertNull(AdHelper.createProxy(Runnable.class, null));
        // The overlay flag is read as an int, so a String value there fails with
        // ClassCastException.
        AdSdkConfig.instance.flags.values.put(q7.F7, "not an int");
        assertThrows(ClassCastException.class, AdHelper::createOverlayLayoutParams);
        assertThrows(IndexOutOfBoundsException.class, () -> AdHelper.checkPositionIndexes(-1, 2, 5));
    }
}
