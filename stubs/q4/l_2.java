/* Stand-in for the language runtime's one-argument function. */
package q4;

public interface l_2 {
    Object a(Object p);
}
