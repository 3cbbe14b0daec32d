/* Stand-in for the ad SDK's log writer: errors and info lines go to the Android log. */
package app.adutil;

import android.util.Log;

public class AdLogWriter {
    private static final String TAG = "Ads";

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }
}
