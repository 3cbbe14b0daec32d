/* Stand-in for the media engine's listener set: e(eventId, event) hands the event to each listener now. */
package d0;

import java.util.ArrayList;

public final class ListenerSet {
    public interface Event {
        void invoke(Object listener);
    }

    private final ArrayList<Object> listeners = new ArrayList<>();

    public void a(Object listener) {
        listeners.add(listener);
    }

    public void e(int eventId, Event event) {
        for (Object listener : new ArrayList<>(listeners)) event.invoke(listener);
    }

    public void clear() {
        listeners.clear();
    }
}
