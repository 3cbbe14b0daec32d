/* Stand-in for the media engine's live configuration of a media item (engine defaults). */
package media;

public final class LiveConfiguration {
    public LiveConfiguration(LiveConfigurationBuilder builder) {
    }
}
