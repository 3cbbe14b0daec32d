/* Stand-in for the media engine's analytics collector: eventTimes holds the last time of each event flag. */
package analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsCollector {
    public final Map<Integer, EventTime> eventTimes = new HashMap<>();
}
