/* Stand-in for the compat library's API 34 bundle helper: the typed getParcelable for Icon. */
package app.compat;

import android.graphics.drawable.Icon;
import android.os.Bundle;

public class IconApi34Helper {
    public static Object getIcon(String key, Bundle bundle) {
        return bundle.getParcelable(key, Icon.class);
    }
}
