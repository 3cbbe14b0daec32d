/*
 * Tallies transfers into PlayerManager's atomic counters, counting starts, ends and transferred
 * bytes. A transfer whose isNetwork flag is false is skipped.
 */
package app.player;

import f0.B_2;

public final class NetworkStatsListener implements B_2 {
    @Override
    public final void a(f0.c_2 source, f0.k_2 dataSpec, boolean isNetwork) {
        if (isNetwork) PlayerManager.netEnded.incrementAndGet();
    }

    @Override
    public final void b(f0.c_2 source, f0.k_2 dataSpec) {}

    @Override
    public final void c(f0.c_2 source, f0.k_2 dataSpec, boolean isNetwork) {
        // Comparing netStarted with netEnded shows transfers not yet ended, e.g. 5 and 3 leave 2.
        if (isNetwork) PlayerManager.netStarted.incrementAndGet();
    }

    @Override
    public final void d(f0.c_2 source, f0.k_2 dataSpec, boolean isNetwork, int bytes) {
        // The atomic add keeps the total exact when several threads report bytes at once.
        if (isNetwork) PlayerManager.netBytes.addAndGet(bytes);
        if (isNetwork) PlayerManager.loadedBytes.addAndGet(bytes);
    }
}
