/* Stand-in for the media engine's track selection override: the tracks of one group to play. */
package media;

import collect.ImmutableSeq;

public final class TrackSelectionOverride {
    public final TrackGroup mediaTrackGroup;
    public final ImmutableSeq trackIndices;

    public TrackSelectionOverride(TrackGroup mediaTrackGroup, ImmutableSeq trackIndices) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = trackIndices;
    }
}
