/* Stand-in for the language runtime's unit value, a. */
package h4;

public final class g {
    public static final g a = new g();
}
