/* Stand-in for the UI engine's reply callback: e gets the reply to a message the app sent. */
package R3;

public interface c_2 {
    void e(Object reply);
}
