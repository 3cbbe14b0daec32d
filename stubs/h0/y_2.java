/* Stand-in for the media engine player's component listener: u is the player it belongs to. */
package h0;

public final class y_2 {
    public final B_2 u;

    public y_2(B_2 u) {
        this.u = u;
    }
}
