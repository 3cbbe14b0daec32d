/* Stand-in for a webview plugin instance made without arguments by the host API in api. */
package f4;

public final class p_2 {
    public final q_2 api;

    public p_2(q_2 api) {
        this.api = api;
    }
}
