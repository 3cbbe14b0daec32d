/* Stand-in for the UI engine's method reply under its plain names. */
package channel;

public interface ChannelResult {
    void success(Object value);

    void error(Object details, String code, String message);

    void notImplemented();
}
