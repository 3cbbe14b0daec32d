/*
 * Keeps one shared player, its registered views and its playback, track and subtitle preferences
 * in static fields, so every caller reads and writes the same state. selectView moves the player
 * from one registered view to another, and applyTrackPreferences, selectTrack and
 * applySubtitleStyle push the stored preferences into the player's track selection parameters or
 * into a view. createPlayerBuilder and createMediaSource build the player and its media sources
 * from these statics and from any headers stored for a URL. getPlaybackStats and getPlayerInfo
 * turn player state, error text and network counters into maps. checkConnectionLimit and
 * describeError walk exception cause chains to classify failures.
 */
package app.player;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;
import androidx.media3.ui.SubtitleView;

import com.google.android.gms.internal.ads.bE;
import com.google.common.collect.ImmutableList;

import config.ClippingSettings;

import datasource.HttpDataSourceFactory;
import datasource.HttpStatusException;

import engine.PlayerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import media.ClippingProperties;
import media.Format;
import media.LiveConfiguration;
import media.LiveConfigurationBuilder;
import media.LocalConfiguration;
import media.MediaItem;
import media.MediaMetadata;
import media.RequestMetadata;
import media.TrackGroup;
import media.TrackSelectionOverride;
import media.TracksGroup;

import policy.LoadErrorPolicy;

import selection.SelectionParameters;
import selection.SelectionParametersBuilder;

import source.DefaultSourceFactory;
import source.MediaSourceBase;

import transport.ContextDataSourceFactory;

import views.CaptionStyle;
import views.VideoPlayerView;

public final class PlayerManager {
    public static PlayerImpl player;
    public static VideoPlayerView playerView;
    /**
     * Maps a view index to its VideoPlayerView; selectView only switches to views registered here.
     */
    public static final HashMap<Integer, VideoPlayerView> viewsByIndex = new HashMap<>();
    public static CallbackAdapter listener;
    public static Integer currentIndex;
    public static int counter;
    public static volatile long lastUpdateTime;
    /**
     * Read by applyTrackPreferences: "off" disables text tracks, "on" enables them with
     * preferredText, and any other value, including this default, enables them with no language
     * preference.
     */
    public static String textMode = "default";
    public static String preferredText;
    public static String preferredAudio;
    public static String userAgent = "ScreenTimePlayer/1.0";
    public static String playMode = "normal";
    public static int resizeMode;
    public static boolean passthroughAllowed = true;
    public static Boolean audioEncoded;
    public static String audioDecoder;
    public static String videoDecoder;
    public static boolean softwareFirst;
    public static boolean ready;
    public static String lastError = "";
    public static String lastLoadError = "";
    public static int loadErrors;
    /**
     * These counters, with netBytes, are reported by getPlayerInfo; being atomic, concurrent
     * increments are not lost.
     */
    public static final AtomicInteger netStarted = new AtomicInteger(0);
    public static final AtomicInteger netEnded = new AtomicInteger(0);
    public static final AtomicLong netBytes = new AtomicLong(0L);
    public static final NetworkStatsListener transferListener = new NetworkStatsListener();
    public static float subtitleScale = 1.0f;
    /**
     * While both keep these defaults, white on black, applySubtitleStyle uses the stream's embedded
     * styles.
     */
    public static int subtitleColor = Color.WHITE;
    public static int subtitleBackground = Color.BLACK;
    /**
     * Keyed by the exact URL string passed to createMediaSource; each value maps header names to
     * header values, both read as strings.
     */
    public static final HashMap headersByUrl = new HashMap();

    // Flags a 403 response whose headers report that the server's connection limit was hit.
    public static final void checkConnectionLimit(Throwable th) {
        // Walks at most eight links of the cause chain, counting only links that are not
        // HttpStatusException.
        Throwable current = th;
        int depth = 0;
        while (current != null && depth < 8) {
            if (!(current instanceof HttpStatusException)) {
                current = current.getCause();
                depth++;
                continue;
            }
            // Only the first HttpStatusException in the chain is examined, because the break below
            // ends the walk whatever its status code; any status other than 403 leaves the flag
            // untouched.
            if (((HttpStatusException) current).responseCode == 403) {
                try {
                    Map headerFields = ((HttpStatusException) current).headerFields;
                    for (Map.Entry next : (Set<Map.Entry>) headerFields.entrySet()) {
                        String name = (String) next.getKey();
                        List<String> values = (List<String>) next.getValue();
                        if ("X-Ironbark-Error".equalsIgnoreCase(name) && !values.isEmpty()) {
                            for (String value : values) {
                                if (value == null ? false : value.equalsIgnoreCase("connection_limit")) {
                                    connectionLimit = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            break;
        }
    }

    /**
     * checkConnectionLimit only ever sets this to true and does not clear it; getPlaybackStats
     * reports it.
     */
    public static boolean connectionLimit;
    public static final int retryLimit = 5;

    public static void selectView(int index) {
        // The index is stored even when there is no player or no view for it, so it can run ahead
        // of playerView.
        currentIndex = index;
        PlayerImpl activePlayer = player;
        if (activePlayer != null) {
            VideoPlayerView target = viewsByIndex.get(Integer.valueOf(index));
            if (target != null) {
                VideoPlayerView previous = playerView;
                // The new view takes the player before the old one releases it, so at no moment
                // does neither view hold it; reselecting the current view changes nothing.
                if (previous != target) {
                    if (previous == null) {
                        target.setPlayer(activePlayer);
                    } else if (previous != target) {
                        target.setPlayer(activePlayer);
                        previous.setPlayer(null);
                    }
                    playerView = target;
                    target.setFocusable(false);
                    target.setFocusableInTouchMode(false);
                    // With the two calls above, neither the view nor its children can take focus.
                    target.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
            }
        }
    }

    public static Map getPlaybackStats() {
        PlayerImpl activePlayer = player;
        if (activePlayer == null) {
            // With no player, only these six keys are returned, with playbackState 1 (the idle
            // state in Player numbering); the frame count, live offset, video size and
            // connectionLimit keys are left out.
            return MapsKt.mapOf(new Pair("positionMs", 0L), new Pair("bufferedMs", 0L), new Pair("durationMs", 0L), new Pair("isPlaying", Boolean.FALSE), new Pair("playWhenReady", Boolean.FALSE), new Pair("playbackState", Integer.valueOf(1)));
        }
        activePlayer.verifyApplicationThread();
        bE counters = activePlayer.videoDecoderCounters;
        int frames;
        // -1 tells the caller that no video decoder counters exist yet, which is distinct from a
        // real count of zero.
        if (counters == null) {
            frames = -1;
        } else {
            // Synchronizes with the playback thread before reading the counter.
            synchronized (counters) {
            }
            frames = counters.f;
        }
        Pair pair = new Pair("videoFrames", Integer.valueOf(frames));
        Pair pair2 = new Pair("positionMs", Long.valueOf(activePlayer.getCurrentPosition()));
        Pair pair3 = new Pair("bufferedMs", Long.valueOf(activePlayer.getBufferedPosition()));
        Pair pair4 = new Pair("durationMs", Long.valueOf(activePlayer.getDuration()));
        // The sentinel Long.MIN_VALUE + 1 (-9223372036854775807) means the offset is unknown and
        // is reported as 0; getCurrentLiveOffset is called a second time to get the value it
        // returns.
        Pair liveOffset = new Pair("liveOffsetMs", Long.valueOf(activePlayer.getCurrentLiveOffset() != -9223372036854775807L ? activePlayer.getCurrentLiveOffset() : 0L));
        Pair pair5 = new Pair("isPlaying", Boolean.valueOf(activePlayer.isPlaying()));
        Pair pair6 = new Pair("playWhenReady", Boolean.valueOf(activePlayer.getPlayWhenReady()));
        activePlayer.verifyApplicationThread();
        Pair pair7 = new Pair("videoWidth", Integer.valueOf(activePlayer.videoSize.width));
        activePlayer.verifyApplicationThread();
        Pair pair8 = new Pair("videoHeight", Integer.valueOf(activePlayer.videoSize.height));
        Pair pair9 = new Pair("playbackState", Integer.valueOf(activePlayer.getPlaybackState()));
        Pair pair10 = new Pair("connectionLimit", Boolean.valueOf(connectionLimit));
        return MapsKt.mapOf(pair, pair2, pair3, pair4, liveOffset, pair5, pair6, pair7, pair8, pair9, pair10);
    }

    public static Map getPlayerInfo() {
        ArrayList tracks = new ArrayList();
        ArrayList videoTracks = new ArrayList();
        PlayerImpl activePlayer = player;
        if (activePlayer == null) {
            return MapsKt.mapOf(new Pair("tracks", tracks), new Pair("textDisabled", Boolean.FALSE));
        }
        // A group's position in this list is the "group" value reported for audio and text tracks,
        // and it is the groupIndex that selectTrack takes.
        ImmutableList<TracksGroup> groups = activePlayer.getCurrentTracks().groups;
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            TracksGroup groupInfo = groups.get(i);
            TrackGroup mediaTrackGroup = groupInfo.mediaTrackGroup;
            boolean[] selected = groupInfo.trackSelected;
            int length = groupInfo.length;
            int type = mediaTrackGroup.type;
            // Type 2 groups go to the separate "video" list, with no group or index, so their
            // entries cannot be passed to selectTrack; any type other than 1, 2 or 3 is skipped.
            if (type == 2) {
                for (int index = 0; index < length; index++) {
                    Format trackFormat = mediaTrackGroup.formats[index];
                    Pair pair = new Pair("mime", trackFormat.sampleMimeType);
                    Pair pair2 = new Pair("codecs", trackFormat.codecs);
                    Pair pair3 = new Pair("width", Integer.valueOf(trackFormat.width));
                    Pair pair4 = new Pair("height", Integer.valueOf(trackFormat.height));
                    Pair pair5 = new Pair("fps", Double.valueOf(trackFormat.frameRate));
                    Pair pair6 = new Pair("selected", Boolean.valueOf(selected[index]));
                    Pair pair7 = new Pair("supported", Boolean.valueOf(groupInfo.isTrackSupported(index)));
                    Pair pair8 = new Pair("support", Integer.valueOf(groupInfo.trackSupport[index]));
                    videoTracks.add(MapsKt.mapOf(pair, pair2, pair3, pair4, pair5, pair6, pair7, pair8));
                }
            } else if (type == 1 || type == 3) {
                for (int index = 0; index < length; index++) {
                    Format trackFormat = mediaTrackGroup.formats[index];
                    // Example: the first track of the third group, if that group is text, is
                    // reported with type "text", group 2 and index 0, and selectTrack(2, 0,
                    // "text") selects it.
                    Map trackInfo = MapsKt.mapOf(new Pair("type", type == 1 ? "audio" : "text"), new Pair("group", Integer.valueOf(i)), new Pair("index", Integer.valueOf(index)), new Pair("language", trackFormat.language), new Pair("label", trackFormat.label), new Pair("channels", Integer.valueOf(trackFormat.channelCount)), new Pair("mime", trackFormat.sampleMimeType), new Pair("codecs", trackFormat.codecs), new Pair("selected", Boolean.valueOf(selected[index])), new Pair("supported", Boolean.valueOf(groupInfo.isTrackSupported(index))));
                    tracks.add(trackInfo);
                }
            }
        }
        Pair pair7 = new Pair("tracks", tracks);
        // True when text tracks are disabled by type (3), as set by textMode "off" or by
        // selectTrack with a negative group.
        Pair pair8 = new Pair("textDisabled", Boolean.valueOf(activePlayer.getTrackSelectionParameters().disabledTrackTypes.contains(3)));
        Pair pair9 = new Pair("audioDecoder", audioDecoder);
        Pair pair10 = new Pair("audioEncoded", audioEncoded);
        Pair pair11 = new Pair("passthroughAllowed", Boolean.valueOf(passthroughAllowed));
        Pair pair12 = new Pair("video", videoTracks);
        Pair pair13 = new Pair("videoDecoder", videoDecoder);
        Pair pair14 = new Pair("softwareFirst", Boolean.valueOf(softwareFirst));
        Pair pair15 = new Pair("lastError", lastError);
        Pair pair16 = new Pair("lastLoadError", lastLoadError);
        Pair pair17 = new Pair("loadErrors", Integer.valueOf(loadErrors));
        Pair pair18 = new Pair("netStarted", Integer.valueOf(netStarted.get()));
        Pair pair19 = new Pair("netEnded", Integer.valueOf(netEnded.get()));
        Pair pair20 = new Pair("netBytes", Long.valueOf(netBytes.get()));
        Pair pair21 = new Pair("device", Build.MANUFACTURER + " " + Build.MODEL);
        Pair pair22 = new Pair("sdk", Integer.valueOf(Build.VERSION.SDK_INT));
        Pair pair23 = new Pair("viewAttached", Boolean.valueOf(playerView != null));
        VideoPlayerView currentView = playerView;
        View videoSurfaceView = currentView != null ? currentView.getVideoSurfaceView() : null;
        SurfaceView surfaceView = videoSurfaceView instanceof SurfaceView ? (SurfaceView) videoSurfaceView : null;
        SurfaceHolder holder;
        Surface surface;
        // surfaceReady is true only when the view's video surface is a SurfaceView whose holder
        // has a valid Surface; any other kind of surface view, or no view at all, gives false.
        boolean valid = (surfaceView == null || (holder = surfaceView.getHolder()) == null || (surface = holder.getSurface()) == null || !surface.isValid()) ? false : true;
        Pair pair24 = new Pair("surfaceReady", Boolean.valueOf(valid));
        return MapsKt.mapOf(pair7, pair8, pair9, pair10, pair11, pair12, pair13, pair14, pair15, pair16, pair17, pair18, pair19, pair20, pair21, pair22, pair23, pair24);
    }

    public static void applyTrackPreferences(ExoPlayer exoPlayer) {
        // The cast throws ClassCastException if the ExoPlayer passed in is not a PlayerImpl.
        PlayerImpl activePlayer = (PlayerImpl) exoPlayer;
        // Starting from the current parameters keeps every setting this method does not touch,
        // such as track overrides made by selectTrack.
        SelectionParametersBuilder next = new SelectionParametersBuilder(activePlayer.getTrackSelectionParameters());
        String audio = preferredAudio;
        // A null preferredAudio sets an empty language list, which removes any earlier audio
        // language preference.
        if (audio == null) {
            next.setPreferredAudioLanguages(new String[0]);
        } else {
            next.setPreferredAudioLanguages(new String[]{audio});
        }
        String mode = textMode;
        if ("off".equals(mode)) {
            next.setTrackTypeDisabled(3, true);
        } else if ("on".equals(mode)) {
            next.setTrackTypeDisabled(3, false);
            next.setPreferredTextLanguage(preferredText);
            // In "on" mode, text tracks with no language tag may also be chosen; the default
            // branch turns this back off.
            next.selectUndeterminedTextLanguage = true;
        } else {
            next.setTrackTypeDisabled(3, false);
            next.setPreferredTextLanguage(null);
            next.selectUndeterminedTextLanguage = false;
        }
        // Nothing reaches the player until this call; the builder alone has no effect on it.
        activePlayer.setTrackSelectionParameters(new SelectionParameters(next));
    }

    public static void applySubtitleStyle(VideoPlayerView targetView) {
        int i;
        // The resize mode is applied even when the view has no SubtitleView and the method returns
        // early.
        targetView.setResizeMode(resizeMode);
        final SubtitleView subtitleView = targetView.getSubtitleView();
        if (subtitleView == null) {
            return;
        }
        // Exact defaults (white text on black) hand styling back to the stream; any other pair
        // forces a fixed style built from the two colors.
        if (subtitleColor == Color.WHITE && subtitleBackground == Color.BLACK) {
            subtitleView.setApplyEmbeddedStyles(true);
            subtitleView.a();
        } else {
            // The fourth CaptionStyle argument is 1 when the background is fully transparent and 0
            // otherwise, and it is paired with opaque black as the fifth.
            if (Color.alpha(subtitleBackground) == 0) {
                i = 1;
            } else {
                i = 0;
            }
            subtitleView.setApplyEmbeddedStyles(false);
            subtitleView.setStyle(new CaptionStyle(subtitleColor, subtitleBackground, 0, i, Color.BLACK, null));
        }
        // Only an exact 1.0f keeps embedded font sizes; any other value, even 1.0001f, switches to
        // a fixed fractional size.
        if (subtitleScale == 1.0f) {
            subtitleView.setApplyEmbeddedFontSizes(true);
            subtitleView.b();
            return;
        }
        subtitleView.setApplyEmbeddedFontSizes(false);
        // The size is a fraction of the view's height scaled from 0.0533; for example, scale 1.5
        // gives 0.07995 and scale 0.5 gives 0.02665.
        subtitleView.setFractionalTextSize(subtitleScale * 0.0533f);
    }

    public static void selectTrack(int groupIndex, int trackIndex, String kind) {
        PlayerImpl activePlayer = player;
        if (activePlayer != null) {
            int trackType;
            // Any kind other than "audio" is treated as text (type 3); a null kind throws
            // NullPointerException here.
            if (kind.equals("audio")) {
                trackType = 1;
            } else {
                trackType = 3;
            }
            SelectionParameters parameters = activePlayer.getTrackSelectionParameters();
            SelectionParametersBuilder next = new SelectionParametersBuilder(parameters);
            // A negative group clears the overrides for that type; for text it also disables the
            // type, turning subtitles off, while for audio the player goes back to its own choice.
            if (groupIndex < 0) {
                next.clearOverridesOfType(trackType);
                if (trackType == 3) {
                    next.setTrackTypeDisabled(trackType, true);
                }
            } else {
                ImmutableList<TracksGroup> groups = activePlayer.getCurrentTracks().groups;
                if (groupIndex >= groups.size()) {
                    return;
                }
                TracksGroup groupInfo = groups.get(groupIndex);
                TrackGroup mediaTrackGroup = groupInfo.mediaTrackGroup;
                // A group index out of range, a group of the wrong type or a track index outside
                // the group makes the call return without changing anything.
                if (mediaTrackGroup.type != trackType || trackIndex < 0 || trackIndex >= groupInfo.length) {
                    return;
                }
                // The override pins exactly one track of the group, and enabling the type undoes
                // an earlier text disable.
                next.setOverrideForType(new TrackSelectionOverride(mediaTrackGroup, ImmutableList.of(trackIndex)));
                next.setTrackTypeDisabled(trackType, false);
            }
            activePlayer.setTrackSelectionParameters(new SelectionParameters(next));
        }
    }

    // Reports whether the player or any registered slot is currently playing.
    public static void refreshPlayingState() {
        CallbackAdapter callback = listener;
        if (callback != null) {
            boolean active = true;
            // When ready is true, the result is true without looking at the slots; otherwise it is
            // true only if some PlayerSlot in SlotRegistry has playing set, and an empty registry
            // gives false.
            if (!ready) {
                Collection values = SlotRegistry.slots.values();
                if (!values.isEmpty()) {
                    Iterator it = values.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (((PlayerSlot) it.next()).isPlaying) {
                                break;
                            }
                        } else {
                            active = false;
                            break;
                        }
                    }
                } else {
                    active = false;
                }
            }
            callback.a(active);
        }
    }

    public static h0.j_2 createPlayerBuilder(Context context) {
        // The builder receives the application context, not the Context passed in, so it holds no
        // reference to an Activity.
        Context applicationContext = context.getApplicationContext();
        h0.j_2 builder = new AudioSinkFactory(applicationContext);
        builder.decoderFallback = true;
        builder.extensionMode = 1;
        // softwareFirst is read only here, so changing it later affects only builders created
        // after the change.
        if (softwareFirst) {
            builder.codecSelector = new CodecSelector(0);
        }
        return builder;
    }

    public static MediaSourceBase createMediaSource(Context context, String url, boolean withTransferListener) {
        // Headers are found by an exact match on the URL; a URL with no stored entry gets only the
        // default agent and the fixed app header.
        Map headers = (Map) headersByUrl.get(url);
        String agent = null;
        if (headers != null) {
            Set entrySet = headers.entrySet();
            if (entrySet != null) {
                Iterator iterator = entrySet.iterator();
                Object next;
                while (true) {
                    if (iterator.hasNext()) {
                        next = iterator.next();
                        String key = (String) ((Map.Entry) next).getKey();
                        // User-Agent is matched case-insensitively and the first match wins; it is
                        // held apart because the factory sets the agent through its own field, not
                        // as a request header.
                        if (key == null ? false : key.equalsIgnoreCase("User-Agent")) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                Map.Entry agentEntry = (Map.Entry) next;
                if (agentEntry != null) {
                    agent = (String) agentEntry.getValue();
                }
            }
        }
        HttpDataSourceFactory httpFactory = new HttpDataSourceFactory();
        httpFactory.allowCrossProtocolRedirects = true;
        // A missing or blank stored agent falls back to the shared userAgent field.
        httpFactory.userAgent = agent == null || StringsKt.isBlank(agent) ? userAgent : agent;
        if (withTransferListener) {
            httpFactory.transferListener = transferListener;
        }
        HashMap hashMap = new HashMap();
        // This header is put first, so a stored header with exactly the same key replaces its
        // value; a key differing only in case is added beside it.
        hashMap.put("X-Ironbark-App", "1");
        if (headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!(key == null ? false : key.equalsIgnoreCase("User-Agent"))) {
                    hashMap.put(key, value);
                }
            }
        }
        httpFactory.setDefaultRequestProperties(hashMap);
        // The HLS factory is chosen when ".m3u8" or "timeshift" appears anywhere in the URL, query
        // string included; every other URL goes through the general factory below.
        if (url.contains(".m3u8") || url.contains("timeshift")) {
            HlsMediaSource$Factory hlsFactory = new HlsMediaSource$Factory(httpFactory);
            hlsFactory.d = new LoadErrorPolicy(6);
            ClippingSettings clippingSettings = new ClippingSettings();
            LiveConfigurationBuilder liveBuilder = new LiveConfigurationBuilder();
            Uri uri = Uri.parse(url);
            // Both branches build the same MediaItem: an empty media id, no clipping, default live
            // settings and empty metadata, with only the URI set.
            LocalConfiguration localConfiguration = uri != null ? new LocalConfiguration(uri, null, null, Collections.EMPTY_LIST, ImmutableList.of(), -9223372036854775807L) : null;
            return hlsFactory.createMediaSource(new MediaItem("", new ClippingProperties(clippingSettings), localConfiguration, new LiveConfiguration(liveBuilder), MediaMetadata.EMPTY, RequestMetadata.EMPTY));
        }
        // Wrapping the HTTP factory in a context-aware factory lets the general path also open
        // non-HTTP URIs, while HTTP requests still carry the headers set above.
        ContextDataSourceFactory dataSourceFactory = new ContextDataSourceFactory(context, httpFactory);
        DefaultSourceFactory mediaSourceFactory = new DefaultSourceFactory(dataSourceFactory);
        ClippingSettings clippingSettings = new ClippingSettings();
        LiveConfigurationBuilder liveBuilder = new LiveConfigurationBuilder();
        Uri uri = Uri.parse(url);
        LocalConfiguration localConfiguration = uri != null ? new LocalConfiguration(uri, null, null, Collections.EMPTY_LIST, ImmutableList.of(), -9223372036854775807L) : null;
        return mediaSourceFactory.createMediaSource(new MediaItem("", new ClippingProperties(clippingSettings), localConfiguration, new LiveConfiguration(liveBuilder), MediaMetadata.EMPTY, RequestMetadata.EMPTY));
    }

    // Follows up to eight causes: an HTTP failure yields its status code, anything else the last class name seen.
    public static final String describeError(Throwable th) {
        // last starts as th, so a null th gives an empty string and a non-null th always yields at
        // least its own class name.
        Throwable current = th;
        Throwable last = th;
        int depth = 0;
        // After eight links without an HTTP status, the walk stops and the eighth link's simple
        // class name is returned, even if a deeper cause exists.
        while (current != null && depth < 8) {
            if (current instanceof HttpStatusException) {
                return "HTTP " + ((HttpStatusException) current).responseCode;
            }
            last = current;
            current = current.getCause();
            depth++;
        }
        if (last == null) {
            return "";
        }
        return last.getClass().getSimpleName();
    }

    /**
     * The buffer preset set by setOptions ("small", "large", or null for the middle one), the
     * audio offset in microseconds that ForwardingAudioSink adds to the sink position, and the
     * per-URL error, format and counter state that open resets.
     */
    public static String bufferSize;
    public static long audioOffsetUs;
    public static int retryCount;
    public static String lastErrorKind;
    public static Integer lastErrorCode;
    public static String videoFormatLabel = "";
    public static String audioFormatLabel = "";
    public static int stallCount;
    public static boolean firstFrameRendered;
    public static final AtomicInteger droppedFrameCount = new AtomicInteger(0);
    public static final AtomicInteger rebufferCount = new AtomicInteger(0);
    public static final AtomicLong loadedBytes = new AtomicLong(0L);
}
