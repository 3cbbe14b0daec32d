/* Stand-in for the UI engine's display listener: a DisplayUpdater that forwards to its target. */
package app.display;

import app.callbacks.DisplayUpdater;

public class DisplayMetricsSink implements DisplayUpdater {
    public final DisplayUpdater target;

    public DisplayMetricsSink(DisplayUpdater target) {
        this.target = target;
    }

    @Override
    public void updateDisplayMetrics(int displayId, float width, float height, float density) {
        target.updateDisplayMetrics(displayId, width, height, density);
    }
}
