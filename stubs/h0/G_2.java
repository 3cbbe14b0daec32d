/* Stand-in for the media engine's internal player helpers. */
package h0;

public final class G_2 {
    // After the period with uid is gone, the first later window of the old timeline that the new
    // timeline still has, as an index in the new timeline; -1 if none.
    public static int G(a0.U_2 window, a0.Period period, int repeatMode, boolean shuffle, Object uid, a0_2 oldTimeline, a0_2 newTimeline) {
        for (int i = oldTimeline.b(uid) + 1; i > 0 && i < oldTimeline.o(); i++) {
            int index = newTimeline.b(oldTimeline.uids.get(i));
            if (index != -1) return index;
        }
        return -1;
    }
}
