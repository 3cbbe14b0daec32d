/* Stand-in for the media engine's bundle of the event flags raised together and their event times. */
package events;

import analytics.EventTime;
import java.util.Map;
import media.EventFlags;

public final class ListenerEvents {
    public final EventFlags flags;
    public final Map<Integer, EventTime> eventTimes;

    public ListenerEvents(EventFlags flags, Map<Integer, EventTime> eventTimes) {
        this.flags = flags;
        this.eventTimes = eventTimes;
    }
}
