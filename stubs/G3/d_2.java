/* Stand-in for the UI engine's view ids: y is the id of the view the engine draws in. */
package G3;

public final class d_2 {
    public static final int y = 0x0e0f0001;
}
