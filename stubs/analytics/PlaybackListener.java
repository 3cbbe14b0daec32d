/* Stand-in for the media engine's analytics listener: each event has a do-nothing default. */
package analytics;

import events.ListenerEvents;
import playback.StreamEvent;
import source.LoadData;

public interface PlaybackListener {
    default void onLoadEvent(EventTime eventTime, LoadData loadData) {
    }

    default void onStreamEvent(EventTime eventTime, StreamEvent event) {
    }

    default void onEvents(media.Player player, ListenerEvents events) {
    }
}
