/* Stand-in for the UI engine itself: its messenger and its platform-view registry. */
package host;

import android.view.ViewGroup;

public class Engine {
    public final Messenger messenger = new Messenger();
    public final PlatformViews platformViews;

    public Engine(ViewGroup root) {
        platformViews = new PlatformViews(root);
        messenger.setHandler(PlatformViews.NAME, platformViews);
    }
}
