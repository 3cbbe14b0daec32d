/* Stand-in for the media engine's live configuration builder (engine defaults). */
package media;

public final class LiveConfigurationBuilder {
}
