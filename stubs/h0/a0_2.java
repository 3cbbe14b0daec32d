/* Stand-in for the media engine's playlist timeline: one window and one period per source holder. */
package h0;

import android.util.Pair;
import java.util.ArrayList;
import java.util.List;

public final class a0_2 {
    public final List<Object> uids = new ArrayList<>();

    public a0_2(List<SourceHolder> holders, ShuffleOrder shuffleOrder) {
        for (SourceHolder holder : holders) uids.add(holder.uid);
    }

    // Empty?
    public boolean p() {
        return uids.isEmpty();
    }

    // Window count.
    public int o() {
        return uids.size();
    }

    // Index of the period with this uid, or -1.
    public int b(Object uid) {
        return uids.indexOf(uid);
    }

    // The period uid and position for a window position.
    public Pair<Object, Long> i(a0.U_2 window, a0.Period period, int windowIndex, long positionUs) {
        return Pair.create(uids.get(windowIndex), positionUs);
    }

    // Fills in a window; the stand-in's windows all start at 0.
    public a0.U_2 m(int windowIndex, a0.U_2 window, long defaultPositionProjectionUs) {
        window.l = 0L;
        return window;
    }
}
