/* Stand-in for the webview plugin's host API of one class: a is the registrar it belongs to. */
package f4;

public class q_2 {
    public final b_2 a;

    public q_2(b_2 a) {
        this.a = a;
    }
}
