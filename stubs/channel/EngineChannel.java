/* Stand-in for the UI engine channel that the app sends events on. */
package channel;

public interface EngineChannel {
    void send(String method, Object arguments, R3.p_2 callback);
}
