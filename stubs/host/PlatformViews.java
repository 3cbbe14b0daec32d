/*
 * Stand-in for the UI engine's platform-view registry: factories by view type, and the engine's
 * "create" and "dispose" calls on the channel NAME, which put each view into the engine's view.
 */
package host;

import android.view.ViewGroup;
import channel.ChannelCall;
import channel.ChannelHandler;
import channel.ChannelResult;
import io.flutter.plugin.platform.e_2;
import io.flutter.plugin.platform.f_2;
import java.util.HashMap;
import java.util.Map;

public class PlatformViews implements ChannelHandler {
    public static final String NAME = "engine/platform_views";
    private final Map<String, f_2> factories = new HashMap<>();
    public final Map<Integer, e_2> views = new HashMap<>();
    private final ViewGroup root;

    public PlatformViews(ViewGroup root) {
        this.root = root;
    }

    public void registerViewFactory(String type, f_2 factory) {
        // A second factory for the same type replaces the first here, whereas the UI engine's
        // registry keeps the first and returns false.
        factories.put(type, factory);
    }

    @Override
    public void onMethodCall(ChannelCall call, ChannelResult result) {
        Integer id = call.argument("id");
        if ("create".equals(call.method)) {
            f_2 factory = factories.get((String) call.argument("viewType"));
            if (factory == null || id == null || views.containsKey(id)) {
                result.error(null, "error", "cannot create view " + id);
                return;
            }
            e_2 view = factory.a(id, root.getContext(), call.argument("params"));
            views.put(id, view);
            root.addView(view.getView());
            result.success(id);
        } else if ("dispose".equals(call.method)) {
            e_2 view = views.remove(id);
            if (view != null) {
                root.removeView(view.getView());
                view.b();
            }
            result.success(view != null);
        } else {
            result.notImplemented();
        }
    }
}
