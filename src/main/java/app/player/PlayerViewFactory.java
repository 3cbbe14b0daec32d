/*
 * Builds a PlayerPlatformView for each platform-view id it is asked for. The overlay setting comes
 * from a boolean "overlay" entry in the creation arguments.
 */
package app.player;

import android.content.Context;

import java.util.Map;

/** Creates a {@link PlayerPlatformView} per platform-view id. */
public final class PlayerViewFactory extends io.flutter.plugin.platform.f_2 {

    @Override
    public final io.flutter.plugin.platform.e_2 a(int viewId, Context context, Object args) {
        Map map = args instanceof Map ? (Map) args : null;
        // If args is not a Map, the key is missing, or the value is anything but Boolean.TRUE, the
        // view is created without the overlay.
        boolean overlay = map != null && Boolean.TRUE.equals(map.get("overlay"));
        return new PlayerPlatformView(context, viewId, overlay);
    }

    public PlayerViewFactory(R3.w_2 messageCodec) {
        super(messageCodec);
    }
}
