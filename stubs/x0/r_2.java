/* Stand-in for the media engine's load event info. */
package x0;

public final class r_2 {
}
