/* Stand-in for the media engine's video track option: one track of a group and how it fits. */
package app.platform;

import media.TrackSet;

public final class VideoTrackOption {
    public final int inputId;
    public final TrackSet group;
    public final int index;
    public final selection.SelectionParameters parameters;
    public final int support;
    public final int preferredSupport;
    public final boolean withinMaxSize;

    public VideoTrackOption(int inputId, TrackSet group, int index, selection.SelectionParameters parameters,
            int support, int preferredSupport, boolean withinMaxSize) {
        this.inputId = inputId;
        this.group = group;
        this.index = index;
        this.parameters = parameters;
        this.support = support;
        this.preferredSupport = preferredSupport;
        this.withinMaxSize = withinMaxSize;
    }
}
