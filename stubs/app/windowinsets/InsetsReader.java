/* Stand-in for the window library's insets reader: the current window insets of an activity. */
package app.windowinsets;

import android.app.Activity;
import android.view.WindowManager;
import app.insets.WindowInsetsState;

public class InsetsReader {
    public static final InsetsReader instance = new InsetsReader();

    public WindowInsetsState compute(Activity activity) {
        return new WindowInsetsState(
                activity.getSystemService(WindowManager.class).getCurrentWindowMetrics().getWindowInsets());
    }
}
