/* Stand-in for the media engine's media item: an id and where the media is. */
package media;

public final class MediaItem {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;

    public MediaItem(String mediaId, ClippingProperties clipping, LocalConfiguration localConfiguration, LiveConfiguration live, MediaMetadata metadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
    }
}
