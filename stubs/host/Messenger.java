/*
 * Stand-in for the UI engine's messenger (a host program this machine does not have): routes a
 * method call on a named channel to the handler set for it and hands back its reply, and passes
 * each event the app sends to whoever listens.
 */
package host;

import channel.ChannelCall;
import channel.ChannelHandler;
import java.util.HashMap;
import java.util.Map;
import reply.ReplyResult;

public class Messenger {
    public interface Listener {
        void onEvent(String channel, String method, Object arguments);
    }

    private final Map<String, Object> handlers = new HashMap<>();
    public Listener listener;

    public void setHandler(String channel, Object handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    public void send(String channel, String method, Object arguments, ReplyResult reply) {
        Object handler = handlers.get(channel);
        ChannelCall call = new ChannelCall(method, arguments);
        if (handler instanceof ChannelHandler) ((ChannelHandler) handler).onMethodCall(call, reply);
        else if (handler instanceof R3.o_2) ((R3.o_2) handler).onMethodCall(call, reply);
        else reply.notImplemented();
    }

    public void emit(String channel, String method, Object arguments) {
        Listener l = listener;
        if (l != null) l.onEvent(channel, method, arguments);
    }
}
