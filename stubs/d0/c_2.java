/* Stand-in for the media engine's one-argument consumer. */
package d0;

public interface c_2 {
    void accept(Object value);
}
