/* Stand-in for a webview plugin instance made from one string by the host API in api. */
package f4;

public final class t_2 {
    public final String text;
    public final q_2 api;

    public t_2(String text, q_2 api) {
        this.text = text;
        this.api = api;
    }
}
