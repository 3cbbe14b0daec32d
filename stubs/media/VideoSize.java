/* Stand-in for the media engine's video size; the stand-in decodes nothing, so it stays 0 x 0. */
package media;

public final class VideoSize {
    public static final VideoSize UNKNOWN = new VideoSize(0, 0);
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
