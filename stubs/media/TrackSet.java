/* Stand-in for the media engine's track group: length tracks, each described by its entry in formats. */
package media;

public final class TrackSet {
    public final int length;
    public final Format[] formats;

    public TrackSet(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}
