/* Stand-in for the UI engine's method call handler. */
package R3;

public interface o_2 {
    void onMethodCall(n_2 call, p_2 result);
}
