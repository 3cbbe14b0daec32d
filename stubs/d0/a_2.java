/* Stand-in for the media engine's assertions. */
package d0;

public final class a_2 {
    public static void j(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
