/* Stand-in for the ad SDK's view helpers: whether a view's window may show over the lock screen. */
package app.adview;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class AdViewUtils {
    // True when the window holding the view carries FLAG_SHOW_WHEN_LOCKED.
    @SuppressWarnings("deprecation")
    public static boolean canShowOnLockScreen(View view) {
        ViewGroup.LayoutParams params = view.getRootView().getLayoutParams();
        return params instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) params).flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0;
    }
}
