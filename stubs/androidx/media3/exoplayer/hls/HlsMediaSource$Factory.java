/* Stand-in for the media engine's HLS media source factory; d is its load error policy. */
package androidx.media3.exoplayer.hls;

import datasource.HttpDataSourceFactory;
import media.MediaItem;
import policy.LoadErrorPolicy;
import source.MediaSourceBase;

public final class HlsMediaSource$Factory {
    public final HttpDataSourceFactory dataSourceFactory;
    public LoadErrorPolicy d;

    public HlsMediaSource$Factory(HttpDataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public MediaSourceBase createMediaSource(MediaItem item) {
        return new MediaSourceBase("hls", item, dataSourceFactory, d);
    }
}
