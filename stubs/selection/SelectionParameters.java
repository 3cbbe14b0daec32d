/* Stand-in for the media engine's track selection parameters: a copy of what a builder held. */
package selection;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import media.TrackGroup;
import media.TrackSelectionOverride;

public final class SelectionParameters {
    public final String[] preferredAudioLanguages;
    public final String preferredTextLanguage;
    public final boolean selectUndeterminedTextLanguage;
    public final Set<Integer> disabledTrackTypes;
    public final Map<TrackGroup, TrackSelectionOverride> overrides;
    // Added for the library roles: the viewport that PlatformChannelHandler.createTrackOptions (kind 0)
    // fits video tracks to; Integer.MAX_VALUE in either dimension means no viewport limit.
    public int viewportWidth = Integer.MAX_VALUE;
    public int viewportHeight = Integer.MAX_VALUE;
    public boolean viewportOrientationMayChange;

    public SelectionParameters(SelectionParametersBuilder builder) {
        preferredAudioLanguages = builder.preferredAudioLanguages.clone();
        preferredTextLanguage = builder.preferredTextLanguage;
        selectUndeterminedTextLanguage = builder.selectUndeterminedTextLanguage;
        disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
        overrides = Collections.unmodifiableMap(new LinkedHashMap<>(builder.overrides));
    }
}
