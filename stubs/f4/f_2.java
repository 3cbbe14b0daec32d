/* Stand-in for the webview plugin's new-instance call record: v is the instance it is about. */
package f4;

public final class f_2 {
    public final Object v;

    public f_2(Object v) {
        this.v = v;
    }
}
