/* Stand-in for the media engine's info on one track of a group, as PigeonChannelHandler.d builds it. */
package A0;

public final class j_2 {
    public final int rendererIndex;
    public final a0.W_2 group;
    public final int trackIndex;
    public final m_2 parameters;
    public final int support;

    public j_2(int rendererIndex, a0.W_2 group, int trackIndex, m_2 parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
