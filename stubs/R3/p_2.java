/* Stand-in for the UI engine's method reply: a is success, b not implemented, c an error. */
package R3;

public interface p_2 {
    void a(Object value);

    void b();

    void c(Object details, String code, String message);
}
