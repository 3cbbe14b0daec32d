/* Stand-in for the window library's insets value: the platform insets, or null when none are known. */
package app.insets;

import android.view.WindowInsets;

public class WindowInsetsState {
    public final WindowInsets insets;

    public WindowInsetsState(WindowInsets insets) {
        this.insets = insets;
    }
}
