/* Stand-in for the UI engine's display callback: receives a display's size and density. */
package app.callbacks;

public interface DisplayUpdater {
    void updateDisplayMetrics(int displayId, float width, float height, float density);
}
