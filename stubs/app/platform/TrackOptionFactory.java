/* Stand-in for the media engine's track-option factory: one option per track of a group. */
package app.platform;

import com.google.common.collect.ImmutableList;
import media.TrackSet;

public interface TrackOptionFactory {
    ImmutableList<Object> createTrackOptions(int inputId, TrackSet group, int[] support);
}
