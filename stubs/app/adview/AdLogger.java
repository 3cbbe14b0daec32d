/* Stand-in for the ad SDK's view logger: debug lines go to the Android log. */
package app.adview;

import android.util.Log;

public class AdLogger {
    public static void logDebug(String message) {
        Log.d("Ads", message);
    }
}
