/* Stand-in for the UI engine's reply to a message handed to a message handler: e sends the reply. */
package A4;

public interface k_2 {
    void e(Object reply);
}
