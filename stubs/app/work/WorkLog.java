/* Stand-in for the work library's logger: debug lines go to the Android log. */
package app.work;

import android.util.Log;

public class WorkLog {
    private static final WorkLog instance = new WorkLog();

    public static WorkLog get() {
        return instance;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
