/* Stand-in for the media engine's audio sink position tracker; J is the clock it reads. */
package j0;

public final class PositionTracker {
    public d0.n_2 J;
}
