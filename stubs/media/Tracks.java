/* Stand-in for the media engine's current tracks: the groups of the playing item. */
package media;

import collect.ImmutableSeq;
import collect.RegularImmutableSeq;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(RegularImmutableSeq.EMPTY);
    public final ImmutableSeq groups;

    public Tracks(ImmutableSeq groups) {
        this.groups = groups;
    }
}
