/* Stand-in for the media engine's playlist shuffle order; the stand-in always plays in list order. */
package h0;

public final class ShuffleOrder {
}
