/* Stand-in for the media engine's audio offload support; the stand-in sink offloads nothing. */
package j0;

public final class i_2 {
}
