/* Stand-in for the language runtime's result box: u is the value or the failure it holds. */
package h4;

public final class d_2 {
    public final Object u;

    public d_2(Object u) {
        this.u = u;
    }
}
