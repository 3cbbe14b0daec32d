/* Stand-in for the UI engine's key event response: a says whether the engine handled the key. */
package G3;

public interface z_2 {
    void a(boolean handled);
}
