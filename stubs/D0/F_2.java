/* Stand-in for the media engine's audio renderer event dispatcher: b is the player's component listener. */
package D0;

public final class F_2 {
    public final h0.y_2 b;

    public F_2(h0.y_2 b) {
        this.b = b;
    }
}
