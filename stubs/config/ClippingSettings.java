/* Stand-in for the media engine's clipping builder; the code never clips, so it holds nothing. */
package config;

public final class ClippingSettings {
}
