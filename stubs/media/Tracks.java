/* Stand-in for the media engine's current tracks: the groups of the playing item. */
package media;

import com.google.common.collect.ImmutableList;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(ImmutableList.of());
    public final ImmutableList<TracksGroup> groups;

    public Tracks(ImmutableList<TracksGroup> groups) {
        this.groups = groups;
    }
}
