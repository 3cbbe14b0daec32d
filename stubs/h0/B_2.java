/*
 * Stand-in for the media engine's player: keeps state, decodes nothing. It holds the queue of
 * media sources (o), the playback info (l0: timeline, state, window, position), playWhenReady,
 * volume and listeners, and reports them through the calls the code makes. prepare (Q) goes to
 * buffering (2) and, once the application looper runs, to ready (3), or to ended (4) with an
 * empty queue; isPlaying is ready && playWhenReady, and the position advances with
 * SystemClock.elapsedRealtime while playing. Durations are unknown (C.TIME_UNSET) because no
 * media is read. g0(error) stops the player (state 1) and reports a non-null error to listeners,
 * as the engine does when loading fails.
 */
package h0;

import a0.J_2;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import androidx.media3.exoplayer.ExoPlayer;
import d0.ListenerSet;
import d0.s_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import source.MediaSourceBase;

public class B_2 implements ExoPlayer {
    private static final long TIME_UNSET = -9223372036854775807L;

    public final ListenerSet l = new ListenerSet();
    public final i0.Collector r = new i0.Collector();
    public final AudioFocusManager B = new AudioFocusManager();
    public final InternalPlayer k;
    public final ArrayList<SourceHolder> o = new ArrayList<>();
    public ShuffleOrder L = new ShuffleOrder();
    public final a0.U_2 a = new a0.U_2();
    public final a0.Period n = new a0.Period();
    // Repeat mode and shuffle flag; the stand-in always plays the list once, in order.
    public int F;
    public boolean G;
    // Operations not yet acknowledged by the internal player.
    public int H;
    public PlaybackInfo l0;
    public c0.c_2 e0 = new c0.c_2(Collections.emptyList());
    // Skip silence enabled.
    public boolean d0_3;
    public final y_2 componentListener = new y_2(this);
    public final j0.n_2 audioSink;
    public final i_2 loadControl;
    public final Looper looper;
    private final Handler handler;
    public float volume = 1.0f;
    public boolean playWhenReady;
    public boolean playing;
    public boolean released;
    private long playingSinceMs;
    private int maskingWindowIndex;
    private long maskingPositionMs;

    public B_2(n_2 builder) {
        looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        k = new InternalPlayer(looper);
        audioSink = builder.renderersFactory.a(builder.context);
        loadControl = builder.f == null ? null : (i_2) builder.f.get();
        l0 = new PlaybackInfo(new a0_2(o, L), new PeriodId(null), 1, 0, 0L);
    }

    // Checks that the player is used on its application thread.
    public final void l0() {
        if (Looper.myLooper() != looper) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    // Sets the queue.
    public final void W(List<? extends MediaSourceBase> sources, int startIndex, long startPositionMs, boolean resetPosition) {
        l0();
        o.clear();
        for (MediaSourceBase source : sources) o.add(new SourceHolder(source));
        int index = resetPosition || startIndex < 0 ? 0 : Math.min(startIndex, Math.max(o.size() - 1, 0));
        long positionMs = resetPosition || startPositionMs == TIME_UNSET ? 0L : startPositionMs;
        int state = l0.e == 1 ? 1 : o.isEmpty() ? 4 : 2;
        PeriodId period = new PeriodId(o.isEmpty() ? null : o.get(index).uid);
        j0(new PlaybackInfo(new a0_2(o, L), period, state, index, positionMs), 0, true, 4, s_2.N(positionMs), 0, false);
        if (state == 2) loadThenReady();
    }

    // Prepares.
    public final void Q() {
        l0();
        if (l0.e != 1) return;
        int state = o.isEmpty() ? 4 : 2;
        j0(l0.g(state), 0, false, 4, D(l0), -1, false);
        if (state == 2) loadThenReady();
    }

    // Nothing is loaded, so buffering ends as soon as the application looper gets to it.
    private void loadThenReady() {
        handler.post(() -> {
            if (!released && l0.e == 2) j0(l0.g(o.isEmpty() ? 4 : 3), 0, false, 4, D(l0), -1, false);
        });
    }

    // Sets playWhenReady.
    public final void Y(boolean playWhenReady) {
        l0();
        this.playWhenReady = playWhenReady;
        updatePlaying();
    }

    // Seeks in the current item; the first argument is the seek command.
    public final void m(int command, long positionMs) {
        seek(l0.windowIndex, Math.max(0L, positionMs));
    }

    // Seeks to a window; C.TIME_UNSET is the window's default position.
    public final void l(int windowIndex, long positionMs, boolean isRepeatingCurrentItem) {
        if (windowIndex < 0 || (!o.isEmpty() && windowIndex >= o.size())) return;
        seek(windowIndex, positionMs == TIME_UNSET ? s_2.a0(l0.a.p() ? 0L : l0.a.m(windowIndex, a, 0L).l) : positionMs);
    }

    private void seek(int windowIndex, long positionMs) {
        l0();
        PeriodId period = new PeriodId(o.isEmpty() ? null : o.get(windowIndex).uid);
        PlaybackInfo info = new PlaybackInfo(l0.a, period, l0.e, windowIndex, positionMs);
        if (info.e == 4 && !o.isEmpty()) {
            j0(info.g(2), 0, false, 1, s_2.N(positionMs), -1, false);
            loadThenReady();
        } else {
            l0 = info;
            playingSinceMs = SystemClock.elapsedRealtime();
        }
    }

    // Stops: state 1; a non-null error is reported to the listeners.
    public final void g0(J_2 error) {
        l0();
        j0(l0.g(1), 0, false, 4, D(l0), -1, false);
        if (error != null) l.e(10, new u_2(3, error));
    }

    // Removes the first count media source holders.
    public final void T(int count) {
        o.subList(0, count).clear();
    }

    // The period position for a window position, or null for an empty timeline (then remembered).
    public final Pair<Object, Long> O(a0_2 timeline, int windowIndex, long windowPositionMs) {
        if (timeline.p()) {
            maskingWindowIndex = windowIndex;
            maskingPositionMs = windowPositionMs == TIME_UNSET ? 0L : windowPositionMs;
            return null;
        }
        if (windowIndex == -1 || windowIndex >= timeline.o()) {
            windowIndex = 0;
            windowPositionMs = TIME_UNSET;
        }
        if (windowPositionMs == TIME_UNSET) windowPositionMs = s_2.a0(timeline.m(windowIndex, a, 0L).l);
        return timeline.i(a, n, windowIndex, s_2.N(windowPositionMs));
    }

    // The playback info for a new timeline at a period position.
    public final PlaybackInfo N(PlaybackInfo info, a0_2 timeline, Pair<Object, Long> periodPosition) {
        if (timeline.p() || periodPosition == null) {
            return new PlaybackInfo(timeline, new PeriodId(null), info.e, Math.max(maskingWindowIndex, 0), maskingPositionMs);
        }
        int index = timeline.b(periodPosition.first);
        return new PlaybackInfo(timeline, new PeriodId(periodPosition.first), info.e, index, s_2.a0(periodPosition.second));
    }

    // Applies a new playback info and tells the listeners what changed.
    public final void j0(PlaybackInfo info, int timelineChangeReason, boolean periodChanged, int discontinuityReason, long discontinuityPositionUs, int mediaItemTransitionReason, boolean repeat) {
        int oldState = l0.e;
        l0 = info;
        playingSinceMs = SystemClock.elapsedRealtime();
        if (info.e != oldState) l.e(4, new u_2(0, Integer.valueOf(info.e)));
        updatePlaying();
    }

    private void updatePlaying() {
        boolean now = !released && l0.e == 3 && playWhenReady;
        if (now == playing) return;
        l0 = l0.at(C());
        playingSinceMs = SystemClock.elapsedRealtime();
        playing = now;
        if (audioSink != null) {
            if (now) audioSink.a();
            else audioSink.pause();
        }
        l.e(7, new u_2(2, now));
    }

    // Window index of a playback info.
    public final int G(PlaybackInfo info) {
        return info.windowIndex;
    }

    // Content position (ms) of a playback info.
    public final long y(PlaybackInfo info) {
        return info == l0 ? C() : info.positionMs;
    }

    // Position (us) of a playback info.
    public final long D(PlaybackInfo info) {
        return s_2.N(y(info));
    }

    // Current media item index.
    public final int B() {
        return G(l0);
    }

    // Current position (ms).
    public final long C() {
        long positionMs = l0.positionMs;
        return playing ? positionMs + (SystemClock.elapsedRealtime() - playingSinceMs) : positionMs;
    }

    // Duration (ms) of the current item; unknown (C.TIME_UNSET) when nothing is queued.
    public final long H() {
        int index = l0.windowIndex;
        if (index < 0 || index >= o.size()) return TIME_UNSET;
        return s_2.a0(o.get(index).source.durationUs);
    }

    public final boolean I() {
        return playWhenReady;
    }

    public final int J() {
        return l0.e;
    }

    public final boolean k() {
        return playing;
    }

    public final void f0(float volume) {
        l0();
        this.volume = Math.max(0.0f, Math.min(volume, 1.0f));
        if (audioSink != null) audioSink.s(this.volume);
    }

    // Releases: no more events, the sink is released, and the queue is dropped.
    public final void R() {
        released = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
        l.clear();
        r.z.clear();
        o.clear();
        l0 = new PlaybackInfo(new a0_2(o, L), new PeriodId(null), 1, 0, 0L);
        if (audioSink != null) audioSink.release();
    }
}
