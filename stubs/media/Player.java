/* Stand-in for the media engine's player interface; the code only uses it as a type. */
package media;

public interface Player {
}
