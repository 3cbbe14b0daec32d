/* Stand-in for the media engine's stream event: a change in the stream being played, by type. */
package playback;

public final class StreamEvent {
    public final int type;

    public StreamEvent(int type) {
        this.type = type;
    }
}
