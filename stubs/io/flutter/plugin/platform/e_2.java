/* Stand-in for the UI engine's platform view: the Android view it shows, and b() to dispose it. */
package io.flutter.plugin.platform;

import android.view.View;

public interface e_2 {
    View getView();

    void b();
}
