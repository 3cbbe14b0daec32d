/* Stand-in for the UI engine's side that receives method calls sent by the app. */
package events;

public interface EventSink {
    void invokeMethod(String method, Object arguments, R3.p_2 callback);
}
