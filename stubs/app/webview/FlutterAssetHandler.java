/*
 * Stand-in for the webview plugin's asset manager channel handler: index 0 answers "instance" with
 * the identifier of the asset manager, 1 "list" and 2 "getAssetFilePathByName" with the API's
 * answer for the first argument. Errors go back as a channel error.
 */
package app.webview;

import channel.ChannelCall;
import channel.ChannelHandler;
import channel.ChannelResult;
import java.util.List;

public class FlutterAssetHandler implements ChannelHandler {
    private final FlutterAssetManagerHandle api;
    private final int index;

    public FlutterAssetHandler(FlutterAssetManagerHandle api, int index) {
        this.api = api;
        this.index = index;
    }

    @Override
    public void onMethodCall(ChannelCall call, ChannelResult result) {
        try {
            Object arg = call.arguments instanceof List && !((List<?>) call.arguments).isEmpty()
                    ? ((List<?>) call.arguments).get(0) : null;
            if (index == 0) result.success(api.registrar.add(api.assets));
            else if (index == 1) result.success(api.list((String) arg));
            else result.success(api.getAssetFilePathByName((String) arg));
        } catch (Exception e) {
            result.error(null, e.getClass().getSimpleName(), e.getMessage());
        }
    }
}
