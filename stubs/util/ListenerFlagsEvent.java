/* Stand-in for the media engine's event that is delivered to one listener with the flags raised together. */
package util;

import media.EventFlags;

public interface ListenerFlagsEvent {
    void clear(Object listener, EventFlags flags);
}
