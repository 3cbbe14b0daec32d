/* Stand-in for the media library's utilities: the SDK level the device runs. */
package app.media;

import android.os.Build;

public class MediaUtil {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
