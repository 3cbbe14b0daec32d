/* Stand-in for the language runtime's no-argument function. */
package functions;

public interface Action {
    Object invoke();
}
