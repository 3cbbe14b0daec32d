/* Stand-in for the webview plugin's API registrar: w holds its instance manager (an f4.c_2). */
package f4;

public class b_2 {
    public final Object w;

    public b_2(Object w) {
        this.w = w;
    }
}
