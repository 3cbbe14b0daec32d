/* Stand-in for the compat library's pre-API 31 edge effect helper: the plain pull. */
package app.edge;

import android.widget.EdgeEffect;

public class EdgeEffectApi21Helper {
    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
