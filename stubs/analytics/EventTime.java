/* Stand-in for the media engine's analytics event time: when an event happened (ms since boot). */
package analytics;

public final class EventTime {
    public final long realtimeMs;

    public EventTime(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
