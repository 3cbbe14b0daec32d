/* Stand-in for the work library's enqueue runnable: marks the chain enqueued and runs its work in order. */
package app.workutil;

import app.work.WorkItem;
import app.workimpl.WorkChain;

public class EnqueueTask implements Runnable {
    private final WorkChain chain;

    public EnqueueTask(WorkChain chain) {
        this.chain = chain;
    }

    @Override
    public void run() {
        if (chain.enqueued) return;
        chain.enqueued = true;
        for (WorkItem item : chain.items) item.work.run();
    }
}
