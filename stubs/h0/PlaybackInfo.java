/* Stand-in for the media engine's playback info: timeline a, period b, state e, window and position. */
package h0;

public final class PlaybackInfo {
    public final a0_2 a;
    public final PeriodId b;
    public final int e;
    public final int windowIndex;
    public final long positionMs;

    public PlaybackInfo(a0_2 a, PeriodId b, int e, int windowIndex, long positionMs) {
        this.a = a;
        this.b = b;
        this.e = e;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    // The same info with another playback state.
    public PlaybackInfo g(int state) {
        return new PlaybackInfo(a, b, state, windowIndex, positionMs);
    }

    PlaybackInfo at(long positionMs) {
        return new PlaybackInfo(a, b, e, windowIndex, positionMs);
    }
}
