/* Stand-in for the media engine's track group as played: support and selection per track. */
package media;

public final class TracksGroup {
    public final TrackGroup mediaTrackGroup;
    public final int length;
    public final int[] trackSupport;
    public final boolean[] trackSelected;

    public TracksGroup(TrackGroup mediaTrackGroup, int[] trackSupport, boolean[] trackSelected) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.length = mediaTrackGroup.formats.length;
        this.trackSupport = trackSupport;
        this.trackSelected = trackSelected;
    }

    // 4 is "handled": a renderer can play the track.
    public boolean isTrackSupported(int index) {
        return trackSupport[index] == 4;
    }
}
