/* Stand-in for the media engine's text track option: one track of a group and the wanted language. */
package app.platform;

import media.TrackSet;

public final class TextTrackOption {
    public final int inputId;
    public final TrackSet group;
    public final int index;
    public final selection.SelectionParameters parameters;
    public final int support;
    public final String language;

    public TextTrackOption(int inputId, TrackSet group, int index, selection.SelectionParameters parameters,
            int support, String language) {
        this.inputId = inputId;
        this.group = group;
        this.index = index;
        this.parameters = parameters;
        this.support = support;
        this.language = language;
    }
}
