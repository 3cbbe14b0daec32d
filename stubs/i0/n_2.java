/* Stand-in for the media engine's player id given to the audio sink. */
package i0;

public final class n_2 {
}
