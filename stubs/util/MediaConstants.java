/* Stand-in for the media engine's small math helpers: ceilDivide rounds a positive quotient up. */
package util;

public final class MediaConstants {
    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
