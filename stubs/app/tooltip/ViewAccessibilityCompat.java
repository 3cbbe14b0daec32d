/* Stand-in for the compat library's API 26 view helper: the platform tooltip. */
package app.tooltip;

import android.view.View;

public class ViewAccessibilityCompat {
    public static void setTooltipText(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
