/* Stand-in for the webview plugin's strong reference record: u is the instance identifier. */
package f4;

public final class h_2 {
    public final long u;

    public h_2(long u) {
        this.u = u;
    }
}
