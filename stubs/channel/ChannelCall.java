/* Stand-in for the UI engine's method call under its plain names; the same call as R3.n_2. */
package channel;

public class ChannelCall extends R3.n_2 {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        super(method, arguments);
        this.method = method;
        this.arguments = arguments;
    }

    public <T> T argument(String key) {
        return a(key);
    }
}
