/* Stand-in for the media engine's load event data: what was loaded and how many bytes. */
package source;

public final class LoadData {
    public final String uri;
    public final long bytesLoaded;

    public LoadData(String uri, long bytesLoaded) {
        this.uri = uri;
        this.bytesLoaded = bytesLoaded;
    }
}
