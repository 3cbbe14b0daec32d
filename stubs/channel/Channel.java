/*
 * Stand-in for the UI engine's method channel: a name on the engine's messenger. Calls from the
 * engine reach the handler set here; calls the app makes go back to the engine as events.
 */
package channel;

import events.EventSink;
import host.Messenger;

public class Channel implements EventSink, EngineChannel {
    public final Messenger messenger;
    public final String name;

    public Channel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(Object handler) {
        messenger.setHandler(name, handler);
    }

    @Override
    public void invokeMethod(String method, Object arguments, R3.p_2 callback) {
        messenger.emit(name, method, arguments);
    }

    @Override
    public void send(String method, Object arguments, R3.p_2 callback) {
        invokeMethod(method, arguments, callback);
    }
}
