/* Stand-in for the media engine's request metadata; the code only uses the empty one. */
package media;

public final class RequestMetadata {
    public static final RequestMetadata EMPTY = new RequestMetadata();
}
