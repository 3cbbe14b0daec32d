/* Stand-in for the media engine's event that is delivered to one listener. */
package util;

public interface ListenerEvent {
    void invoke(Object listener);
}
