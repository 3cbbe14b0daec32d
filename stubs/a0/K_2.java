/* Stand-in for the media engine's playback parameters (speed and pitch, engine defaults). */
package a0;

public final class K_2 {
}
