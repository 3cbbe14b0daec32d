/* Stand-in for the media engine's audio capabilities; c is the default (stereo PCM only). */
package j0;

public final class e_2 {
    public static final e_2 c = new e_2();
}
