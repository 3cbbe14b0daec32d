/* Stand-in for the media engine's timeline period holder, filled by timelines; the stand-in timeline needs no period fields. */
package a0;

public final class Period {
}
