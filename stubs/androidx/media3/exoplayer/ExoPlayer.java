/* Stand-in for the media engine's ExoPlayer interface; engine.PlayerImpl is the one player. */
package androidx.media3.exoplayer;

public interface ExoPlayer extends media.Player {
}
