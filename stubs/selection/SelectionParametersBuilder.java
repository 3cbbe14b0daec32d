/* Stand-in for the media engine's track selection parameters builder; null starts from defaults. */
package selection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import media.TrackGroup;
import media.TrackSelectionOverride;

public final class SelectionParametersBuilder {
    String[] preferredAudioLanguages = new String[0];
    String preferredTextLanguage;
    public boolean selectUndeterminedTextLanguage;
    final Set<Integer> disabledTrackTypes = new HashSet<>();
    final Map<TrackGroup, TrackSelectionOverride> overrides = new LinkedHashMap<>();

    /**
     * Copying from existing parameters drops their viewport, which goes back to no limit, whereas
     * the engine's builder keeps the viewport settings.
     */
    public SelectionParametersBuilder(SelectionParameters from) {
        if (from == null) return;
        preferredAudioLanguages = from.preferredAudioLanguages.clone();
        preferredTextLanguage = from.preferredTextLanguage;
        selectUndeterminedTextLanguage = from.selectUndeterminedTextLanguage;
        disabledTrackTypes.addAll(from.disabledTrackTypes);
        overrides.putAll(from.overrides);
    }

    public SelectionParametersBuilder setPreferredAudioLanguages(String[] languages) {
        preferredAudioLanguages = languages.clone();
        return this;
    }

    public SelectionParametersBuilder setPreferredTextLanguage(String language) {
        preferredTextLanguage = language;
        return this;
    }

    public SelectionParametersBuilder setTrackTypeDisabled(int trackType, boolean disabled) {
        if (disabled) disabledTrackTypes.add(trackType);
        else disabledTrackTypes.remove(trackType);
        return this;
    }

    public SelectionParametersBuilder clearOverridesOfType(int trackType) {
        Iterator<TrackGroup> it = overrides.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().type == trackType) it.remove();
        }
        return this;
    }

    // One override per track type: setting one replaces any other of its type.
    public SelectionParametersBuilder setOverrideForType(TrackSelectionOverride override) {
        clearOverridesOfType(override.mediaTrackGroup.type);
        overrides.put(override.mediaTrackGroup, override);
        return this;
    }
}
