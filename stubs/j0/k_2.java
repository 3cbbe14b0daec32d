/* Stand-in for the media engine's audio sink configuration error. */
package j0;

public final class k_2 extends Exception {
}
