/* Stand-in for the media engine's track group: a is the number of tracks in it. */
package a0;

public final class W_2 {
    public final int a;

    public W_2(int a) {
        this.a = a;
    }
}
