/* Stand-in for the media engine's timeline window; l is the default start position in microseconds. */
package a0;

public final class U_2 {
    public long l;
}
