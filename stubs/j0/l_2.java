/* Stand-in for the media engine's audio sink write error. */
package j0;

public final class l_2 extends Exception {
}
