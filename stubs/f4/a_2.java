/* Stand-in for the webview plugin's channel error: u the code, v the message, w the details. */
package f4;

public class a_2 extends RuntimeException {
    public final String u;
    public final String v;
    public final String w;

    public a_2(String u, String v, String w) {
        super(v);
        this.u = u;
        this.v = v;
        this.w = w;
    }
}
