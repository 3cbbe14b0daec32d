/* Stand-in for the UI engine's message codec: the encoding a channel's messages use, by kind. */
package app.channel;

public interface Codec {
    int kind();
}
