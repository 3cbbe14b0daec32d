/* Stand-in for the compat library's API 31 edge effect helper: pull and distance queries. */
package app.edge;

import android.widget.EdgeEffect;

public class EdgeEffectApi31Helper {
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }
}
