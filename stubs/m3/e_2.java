/* Stand-in for the collections library's one-argument function. */
package m3;

public interface e_2 {
    Object apply(Object value);
}
