/* Stand-in for the media engine's default (progressive and other formats) media source factory. */
package source;

import media.MediaItem;
import transport.ContextDataSourceFactory;

public final class DefaultSourceFactory {
    public final ContextDataSourceFactory dataSourceFactory;

    public DefaultSourceFactory(ContextDataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public MediaSourceBase createMediaSource(MediaItem item) {
        return new MediaSourceBase("progressive", item, dataSourceFactory, null);
    }
}
