/* Stand-in for the media engine's clock given to the audio sink. */
package d0;

public interface n_2 {
}
