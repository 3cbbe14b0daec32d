/* Stand-in for the work library's continuation: requests enqueued together on one controller. */
package app.workimpl;

import app.work.WorkItem;
import java.util.ArrayList;
import java.util.List;

public class WorkChain {
    public static final String TAG = "WorkContinuation";

    public final WorkController controller;
    public final List<WorkItem> items;
    public final List<String> ids = new ArrayList<>();
    public volatile boolean enqueued;

    public WorkChain(WorkController controller, List<WorkItem> items) {
        this.controller = controller;
        this.items = items;
        for (WorkItem item : items) ids.add(item.id);
    }
}
