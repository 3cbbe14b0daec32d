/* Stand-in for the window library's metrics calculator choice: the API level its metrics come from. */
package app.metrics;

import android.os.Build;

public class WindowMetricsDefaults {
    public static final int level = Build.VERSION.SDK_INT >= 30 ? 30 : Build.VERSION.SDK_INT >= 29 ? 29 : 0;
}
