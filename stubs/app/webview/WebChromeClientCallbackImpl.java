/*
 * Stand-in for the webview plugin's WebChromeClient channel handler: index 0 makes a client and
 * answers its identifier; 1 to 5 store the boolean argument as that callback's return value.
 */
package app.webview;

import android.webkit.WebChromeClient;
import channel.ChannelCall;
import channel.ChannelHandler;
import channel.ChannelResult;
import java.util.List;

public class WebChromeClientCallbackImpl implements ChannelHandler {
    private final WebChromeClientHandle api;
    private final int index;

    public WebChromeClientCallbackImpl(WebChromeClientHandle api, int index) {
        this.api = api;
        this.index = index;
    }

    @Override
    public void onMethodCall(ChannelCall call, ChannelResult result) {
        if (index == 0) {
            result.success(api.registrar.add(new WebChromeClient()));
            return;
        }
        List<?> args = call.arguments instanceof List ? (List<?>) call.arguments : List.of();
        Object value = args.isEmpty() ? null : args.get(args.size() - 1);
        if (!(value instanceof Boolean)) {
            result.error(null, "invalid-argument", "a boolean return value is required");
            return;
        }
        api.returnValues[index - 1] = (Boolean) value;
        result.success(null);
    }
}
