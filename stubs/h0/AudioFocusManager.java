/* Stand-in for the media engine's audio focus manager; there is no focus to ask for, so it always allows play (1). */
package h0;

public final class AudioFocusManager {
    public int d(int playbackState, boolean playWhenReady) {
        return 1;
    }
}
