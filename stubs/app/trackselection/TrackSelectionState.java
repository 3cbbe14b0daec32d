/* Stand-in for the media library's track selection: its tracks and how long each stays excluded. */
package app.trackselection;

public class TrackSelectionState {
    // Per track, the elapsedRealtime until which it is excluded (0 for never excluded).
    public final long[] excludedUntil;

    public TrackSelectionState(int length) {
        excludedUntil = new long[length];
    }

    public int length() {
        return excludedUntil.length;
    }

    public boolean isExcluded(int index, long nowMs) {
        return excludedUntil[index] > nowMs;
    }
}
