/*
 * Stand-in for the media engine's media source: remembers the factory kind ("hls" or
 * "progressive"), the media item and the data source factory it would load through. It loads
 * nothing, so its duration is unknown (C.TIME_UNSET, Long.MIN_VALUE + 1).
 */
package source;

import media.MediaItem;

public final class MediaSourceBase {
    public final String kind;
    public final MediaItem mediaItem;
    public final Object dataSourceFactory;
    public final Object loadErrorPolicy;
    public final long durationUs = -9223372036854775807L;

    public MediaSourceBase(String kind, MediaItem mediaItem, Object dataSourceFactory, Object loadErrorPolicy) {
        this.kind = kind;
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorPolicy = loadErrorPolicy;
    }
}
