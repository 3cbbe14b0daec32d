/* Stand-in for the UI engine's standard message codec, handed to platform view factories. */
package R3;

public final class w_2 {
    public static final w_2 a = new w_2();
}
