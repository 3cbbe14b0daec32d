/* Stand-in for the window library's insets builder: builds empty insets (none below API 29). */
package app.insets;

import android.os.Build;
import android.view.WindowInsets;

public class InsetsBuilderBase {
    public WindowInsetsState build() {
        return new WindowInsetsState(Build.VERSION.SDK_INT >= 29 ? new WindowInsets.Builder().build() : null);
    }
}
