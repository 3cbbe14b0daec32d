/*
 * Stand-in for the media engine's player under its readable name: the same player as h0.B_2,
 * adding the getters PlayerManager reads. No video decoder runs, so videoDecoderCounters stays
 * null and videoSize 0 x 0; tracks are empty because no media is read.
 */
package engine;

import androidx.media3.exoplayer.ExoPlayer;
import com.google.android.gms.internal.ads.bE;
import media.Tracks;
import media.VideoSize;
import selection.SelectionParameters;
import selection.SelectionParametersBuilder;

public final class PlayerImpl extends h0.B_2 implements ExoPlayer {
    public bE videoDecoderCounters;
    public VideoSize videoSize = VideoSize.UNKNOWN;
    private SelectionParameters trackSelectionParameters = new SelectionParameters(new SelectionParametersBuilder(null));

    public PlayerImpl(h0.n_2 builder) {
        super(builder);
    }

    public void verifyApplicationThread() {
        l0();
    }

    public long getCurrentPosition() {
        l0();
        return C();
    }

    // Nothing is loaded ahead of the playing position.
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    public long getDuration() {
        return H();
    }

    // Unknown (C.TIME_UNSET): the stand-in reads no live window.
    public long getCurrentLiveOffset() {
        return -9223372036854775807L;
    }

    public boolean isPlaying() {
        return k();
    }

    public boolean getPlayWhenReady() {
        return I();
    }

    public int getPlaybackState() {
        return J();
    }

    public Tracks getCurrentTracks() {
        return Tracks.EMPTY;
    }

    public SelectionParameters getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    public void setTrackSelectionParameters(SelectionParameters parameters) {
        l0();
        trackSelectionParameters = parameters;
    }
}
