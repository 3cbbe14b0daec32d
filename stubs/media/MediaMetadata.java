/* Stand-in for the media engine's media metadata; the code only uses the empty one. */
package media;

public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();
}
