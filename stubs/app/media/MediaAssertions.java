/* Stand-in for the media library's assertions: a failed state check throws. */
package app.media;

public class MediaAssertions {
    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
