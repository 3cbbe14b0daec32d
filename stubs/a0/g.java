/* Stand-in for the media engine's audio attributes; the stand-in sink plays nothing, so it holds none. */
package a0;

public final class g {
}
