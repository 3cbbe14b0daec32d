/* Stand-in for the media engine's audio input format as the sink sees it; the stand-in supports none. */
package a0;

public final class r_2 {
}
