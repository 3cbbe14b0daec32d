/* Stand-in for the webview plugin's result box that CallbackAdapter hands on: a is the result value. */
package f4;

public final class K_2 {
    public final Object a;

    public K_2(Object a) {
        this.a = a;
    }
}
