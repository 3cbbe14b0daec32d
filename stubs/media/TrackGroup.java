/* Stand-in for the media engine's track group: a track type (1 audio, 2 video, 3 text) and its formats. */
package media;

public final class TrackGroup {
    public final int type;
    public final Format[] formats;

    public TrackGroup(int type, Format... formats) {
        this.type = type;
        this.formats = formats;
    }
}
