/* Stand-in for the UI engine's message handler: o gets one message and its reply. */
package R3;

public interface b_2 {
    void o(Object message, A4.k_2 reply);
}
