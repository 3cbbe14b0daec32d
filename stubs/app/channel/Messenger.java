/*
 * Stand-in for the UI engine's binary messenger: sets (or, with null, clears) the handler that
 * receives the messages sent on a channel name.
 */
package app.channel;

public interface Messenger {
    void setHandler(String channel, Object handler);
}
