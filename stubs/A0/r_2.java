/* Stand-in for the media engine's track-info factory: builds one entry per track of a group. */
package A0;

public interface r_2 {
    com.google.common.collect.ImmutableList<j_2> d(int rendererIndex, a0.W_2 trackGroup, int[] formatSupports);
}
