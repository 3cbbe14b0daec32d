/* Stand-in for the UI engine's method call handler under its plain names. */
package channel;

public interface ChannelHandler {
    void onMethodCall(ChannelCall call, ChannelResult result);
}
