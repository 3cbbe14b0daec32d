/* Stand-in for the ad SDK's size converter: pixels to dp at the context's display density. */
package app.shared;

import android.content.Context;

public class SizeConverter {
    public int toDp(Context context, int pixels) {
        return Math.round(pixels / context.getResources().getDisplayMetrics().density);
    }
}
