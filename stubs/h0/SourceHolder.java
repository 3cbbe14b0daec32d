/* Stand-in for the player's media source holder: one playlist entry with its own uid. */
package h0;

import source.MediaSourceBase;

public final class SourceHolder {
    public final MediaSourceBase source;
    public final Object uid = new Object();

    public SourceHolder(MediaSourceBase source) {
        this.source = source;
    }
}
