/* Stand-in for the media engine's data spec (what a transfer reads). */
package f0;

public final class k_2 {
}
